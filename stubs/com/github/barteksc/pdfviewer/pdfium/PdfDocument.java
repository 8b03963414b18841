// Stand-in for pdfium-android's PdfDocument: an open PDF held by pdfbox-android.
package com.github.barteksc.pdfviewer.pdfium;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

/**
 * Opens a pdfbox document itself; the library's PdfDocument is only a holder that
 * PdfiumCore.newDocument fills with native pointers.
 */
public class PdfDocument {
    final PDDocument document;

    private PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** Opens a file for the viewer; a missing or wrong password becomes a PdfPasswordException. */
    public static PdfDocument open(File file, String password) throws IOException {
        return open((Object) file, password);
    }

    static PdfDocument open(Object source, String password) throws IOException {
        String pw = password == null ? "" : password;
        try {
            return new PdfDocument(source instanceof File
                    ? PDDocument.load((File) source, pw) : PDDocument.load((byte[]) source, pw));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException("Password required or incorrect password.");
        }
    }

    int getPageCount() {
        return document.getNumberOfPages();
    }

    /** The page's visible size in points, width and height swapped for a quarter-turned page. */
    float[] getPageSizePoints(int index) {
        PDPage page = document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new float[]{box.getHeight(), box.getWidth()}
                : new float[]{box.getWidth(), box.getHeight()};
    }

    void close() throws IOException {
        document.close();
    }
}
