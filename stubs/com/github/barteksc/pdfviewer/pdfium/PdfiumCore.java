// Stand-in for pdfium-android's PdfiumCore: opens, measures and renders PDF pages through pdfbox-android.
package com.github.barteksc.pdfviewer.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {
    private final int densityDpi;

    public PdfiumCore(Context context) {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /** Reads the whole descriptor from its start; the descriptor stays open for its owner to close. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        if (fd == null) throw new IOException("No file descriptor");
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        in.getChannel().position(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        // Copies the whole file into memory; the library instead hands the descriptor to pdfium.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return PdfDocument.open(bytes.toByteArray(), password);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.getPageCount();
    }

    /** Pages need no opening with pdfbox; the index is handed back as pdfium does. */
    public long openPage(PdfDocument doc, int pageIndex) {
        // Opens nothing and returns the index itself, where the library returns a native page
        // pointer.
        return pageIndex;
    }

    public long[] openPage(PdfDocument doc, int fromIndex, int toIndex) {
        long[] pages = new long[Math.max(0, toIndex - fromIndex + 1)];
        for (int i = 0; i < pages.length; i++) pages[i] = fromIndex + i;
        return pages;
    }

    /** Page width in pixels at the screen's density. */
    public int getPageWidth(PdfDocument doc, int index) {
        // Needs no earlier openPage call; the library returns 0 for a page it has not opened.
        return (int) (doc.getPageSizePoints(index)[0] * densityDpi / 72f);
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return (int) (doc.getPageSizePoints(index)[1] * densityDpi / 72f);
    }

    /**
     * Draws the page into the given area of the bitmap. Where the graphics layer cannot render
     * (a limited host), the area keeps what the caller painted there.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        float[] size = doc.getPageSizePoints(pageIndex);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(startX, startY);
            canvas.clipRect(0, 0, drawSizeX, drawSizeY);
            // The renderer first clears the page area with this paint.
            Paint background = new Paint();
            background.setColor(Color.WHITE);
            new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, background, canvas,
                    drawSizeX / size[0], drawSizeY / size[1]);
        } catch (Throwable e) {
            android.util.Log.w("PdfiumCore", "render failed: " + e);
        }
    }

    public void closePage(PdfDocument doc, int pageIndex) {
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.close();
        } catch (IOException ignored) {
        }
    }
}
