package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.content.Context;
import android.net.Uri;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Takes the text of a Word file through Apache POI (.docx with XWPF, .doc with HWPF) and writes it
 * as TextFileReader writes a plain-text file.
 */
public class DocFileReader extends TextFileReader {
    private final boolean mDocx;

    public DocFileReader(Context context, boolean docx) {
        super(context);
        mDocx = docx;
    }

    @Override
    protected void createDocumentFromStream(Uri uri, PDDocument document, PDPageContentStream contentStream, PDType1Font pdFont, float fontSize, float currentX, float currentY, float fontLineSpacing, float lineWidth, PDRectangle pageSize, float r, float g, float b, InputStream inputStream) throws Exception {
        String text;
        if (mDocx) {
            try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(inputStream))) {
                text = extractor.getText();
            }
        } else {
            try (WordExtractor extractor = new WordExtractor(inputStream)) {
                text = extractor.getText();
            }
        }
        super.createDocumentFromStream(uri, document, contentStream, pdFont, fontSize, currentX, currentY, fontLineSpacing, lineWidth, pageSize, r, g, b, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }
}
