/*
 * Turns an input file, found by its content URI, into text on an open PDF page. read opens the URI
 * through the context's content resolver and hands the stream, with the caller's layout values, to
 * the subclass's createDocumentFromStream. It then closes the stream. Any failure is logged and
 * rethrown unchecked, so the caller's own error handling decides the result.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.content.Context;
import android.net.Uri;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.InputStream;

import timber.log.Timber;

public abstract class FileReader {
    Context mContext;

    public FileReader(Context context) {
        mContext = context;
    }

    /**
     * Subclasses receive the layout the caller already worked out: start position, line step,
     * usable width, page size, and text colour as 0–1 components.
     */
    protected abstract void createDocumentFromStream(Uri uri, PDDocument document, PDPageContentStream contentStream, PDType1Font pdFont, float fontSize, float currentX, float currentY, float fontLineSpacing, float lineWidth, PDRectangle pageSize, float r, float g, float b, InputStream inputStream) throws Exception;

    void read(Uri uri, PDDocument document, PDPageContentStream contentStream, PDType1Font pdFont, float fontSize, float currentX, float currentY, float fontLineSpacing, float lineWidth, PDRectangle pageSize, float r, float g, float b) {
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            // A null stream ends the read quietly, so the caller goes on to save a document with
            // no added text.
            if (inputStream == null) {
                return;
            }
            createDocumentFromStream(uri, document, contentStream, pdFont, fontSize, currentX, currentY, fontLineSpacing, lineWidth, pageSize, r, g, b, inputStream);
            inputStream.close();
        } catch (Exception e) {
            Timber.tag("FileReader").e(e, "read: ");
            // Rethrown so the conversion fails instead of saving a blank or partial PDF.
            throw new IllegalStateException(e);
        }
    }
}
