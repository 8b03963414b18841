// Stand-in for android-pdf-viewer's DefaultLinkHandler: the viewer stand-in follows no links, so it only names its view.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Follows no links: unlike the library's DefaultLinkHandler, it handles no link taps and opens no
 * URI or page.
 */
public class DefaultLinkHandler {
    final PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
