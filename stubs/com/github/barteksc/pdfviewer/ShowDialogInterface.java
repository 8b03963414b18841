// Stand-in for the android-pdf-viewer fork's ShowDialogInterface: what the scroll handle reports.
package com.github.barteksc.pdfviewer;

public interface ShowDialogInterface {
    /** A tap on the scroll handle. */
    default void showDialog() {
    }

    default void fullScreen(boolean value) {
    }

    default void singleClick() {
    }
}
