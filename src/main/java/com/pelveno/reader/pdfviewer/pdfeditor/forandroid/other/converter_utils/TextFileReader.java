package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.content.Context;
import android.net.Uri;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Writes a plain-text file line by line, wrapping words at lineWidth and going on to a new page
 * of the same size when the bottom margin (as wide as the left one) is reached.
 */
public class TextFileReader extends FileReader {

    public TextFileReader(Context context) {
        super(context);
    }

    @Override
    protected void createDocumentFromStream(Uri uri, PDDocument document, PDPageContentStream contentStream, PDType1Font pdFont, float fontSize, float currentX, float currentY, float fontLineSpacing, float lineWidth, PDRectangle pageSize, float r, float g, float b, InputStream inputStream) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        PDPageContentStream stream = contentStream;
        float y = currentY;
        String line;
        while ((line = reader.readLine()) != null) {
            for (String part : wrap(encodable(pdFont, line.replace("\t", "    ")), pdFont, fontSize, lineWidth)) {
                if (y < currentX) {
                    // The caller's own close of the first stream then fails and is ignored.
                    stream.close();
                    PDPage page = new PDPage(pageSize);
                    document.addPage(page);
                    stream = new PDPageContentStream(document, page);
                    stream.setFont(pdFont, fontSize);
                    stream.setNonStrokingColor(r, g, b);
                    y = pageSize.getHeight() - currentX - fontLineSpacing;
                }
                stream.beginText();
                stream.newLineAtOffset(currentX, y);
                stream.showText(part);
                stream.endText();
                y -= fontLineSpacing;
            }
        }
        if (stream != contentStream) stream.close();
    }

    /** Characters the font can't encode are written as '?'. */
    private static String encodable(PDType1Font font, String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            try {
                font.encode(String.valueOf(c));
                out.append(c);
            } catch (Exception e) {
                out.append('?');
            }
        }
        return out.toString();
    }

    private static java.util.List<String> wrap(String text, PDType1Font font, float fontSize, float lineWidth) throws Exception {
        java.util.List<String> lines = new java.util.ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : text.split(" ", -1)) {
            String candidate = current.length() == 0 ? word : current + " " + word;
            if (current.length() > 0 && font.getStringWidth(candidate) / 1000 * fontSize > lineWidth) {
                lines.add(current.toString());
                current = new StringBuilder(word);
            } else {
                current = new StringBuilder(candidate);
            }
        }
        lines.add(current.toString());
        return lines;
    }
}
