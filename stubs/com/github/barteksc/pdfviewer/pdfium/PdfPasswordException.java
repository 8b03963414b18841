// Stand-in for pdfium-android's PdfPasswordException: a PDF needs a password, or the given one is wrong.
package com.github.barteksc.pdfviewer.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
