/*
 * Builds a PDF from a text or Word file in several steps. It makes a one-page document and fills
 * an optional background colour. It sets the font and colour, then passes the drawing position and
 * margins to a file reader chosen by extension. It closes the stream, optionally encrypts the
 * document, and saves it under the stored output folder. The result path, or null on any failure,
 * is passed to the callback. The per-install owner password is created lazily and kept in the
 * default shared preferences.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.core.util.Consumer;

import com.belrivio.firebase.services.FileContentUtilsKt;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;
import java.util.UUID;

public class TextToPDFUtils {
    /**
     * Keys in the default shared preferences: one holds the generated owner password, the other
     * the output folder.
     */
    public static final String MASTER_PWD_STRING = "master_password";
    public static final String STORAGE_LOCATION = "storage_location";
    /**
     * Matched exactly in addContentToDocument, so the leading dot and lowercase must agree;
     * ".DOCX" falls through to the text reader.
     */
    public static final String docExtension = ".doc";
    public static final String docxExtension = ".docx";
    public static final String txtExtension = ".txt";
    private final Activity mContext;
    /**
     * One text reader is reused for every non-Word input, while a Word reader is built anew on
     * each call.
     */
    private final TextFileReader mTextFileReader;
    private final SharedPreferences mSharedPreferences;

    public TextToPDFUtils(Activity context) {
        mContext = context;
        mTextFileReader = new TextFileReader(mContext);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * The owner password set on the PDFs this app protects. It is made at random on first use and
     * kept in the settings, so it differs from one install to another.
     */
    public static String getMasterPassword(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String masterPassword = preferences.getString(MASTER_PWD_STRING, null);
        // A value is generated only when none is stored; later calls reuse it, so every protected
        // PDF from this install shares one owner password.
        if (masterPassword == null) {
            masterPassword = UUID.randomUUID().toString();
            preferences.edit().putString(MASTER_PWD_STRING, masterPassword).apply();
        }
        return masterPassword;
    }

    public void createPdfFromTextFile(TextToPDFOptions options, String fileExtension, androidx.core.util.Consumer<String> onSuccess) {
        try {
            // Owner password for encryption, made at random for this install when none is stored.
            String masterPwd = getMasterPassword(mContext);
            FileContentUtilsKt.log("FileIssue", "masterPwd loaded");
            PDRectangle pageSizeRect = getPageSize(options.getPageSize());
            PDDocument document = new PDDocument();
            PDPage page = new PDPage(pageSizeRect);
            document.addPage(page);
            FileContentUtilsKt.log("FileIssue", "pageSize: " + pageSizeRect);
            // The folder and name are joined with nothing between them, so the stored location
            // must end with a path separator.
            String storageLocation = mSharedPreferences.getString(STORAGE_LOCATION, StringUtils.getInstance().getDefaultStorageLocation(mContext));
            String finalOutput = storageLocation + options.getOutFileName() + ".pdf";
            options.getPageColor();
            PDPageContentStream contentStream = new PDPageContentStream(document, page);
            PDType1Font font = getFont(options.getFontFamily());
            float fontSize = options.getFontSize();
            contentStream.setFont(font, fontSize);
            int fontColor = options.getFontColor();
            // Color.red/green/blue give 0–255 and PDF colours take 0–1; for example 0xFF336699
            // yields 51/255 = 0.2, 0.4 and 0.6.
            float mRed = Color.red(fontColor) / 255f;
            float mGreen = Color.green(fontColor) / 255f;
            float mBlue = Color.blue(fontColor) / 255f;
            contentStream.setNonStrokingColor(mRed, mGreen, mBlue);
            float xPosition = 50;
            // Sets the top margin to 50 points, the same as the left one; on A4 (841.89 high) the
            // start is 791.89.
            float yPosition = pageSizeRect.getHeight() - xPosition;
            float fontLineSpacing = fontSize + 5;
            // -1 (white) means no background fill is needed
            if (options.getPageColor() != -1) {
                // The fill is drawn before any text so it sits underneath. The colour is then set
                // back so the text keeps the font colour.
                int pageColor = options.getPageColor();
                contentStream.setNonStrokingColor(Color.red(pageColor) / 255f, Color.green(pageColor) / 255f, Color.blue(pageColor) / 255f);
                contentStream.addRect(0, 0, pageSizeRect.getWidth(), pageSizeRect.getHeight());
                contentStream.fill();
                contentStream.setNonStrokingColor(mRed, mGreen, mBlue);
            }
            // Moves down one line step so the first baseline sits below the margin; with a 12 pt
            // font the step is 17, and A4 starts at 774.89.
            yPosition -= fontLineSpacing;
            // The usable width leaves 50-point margins on both sides; for example A4's 595.28
            // becomes 495.28.
            addContentToDocument(options, fileExtension, document, contentStream, font, fontSize, xPosition, yPosition, fontLineSpacing, pageSizeRect.getWidth() - 100, pageSizeRect, mRed, mGreen, mBlue);
            try {
                // The content stream has to be closed before the document is protected and saved,
                // so that its drawing is included.
                contentStream.close();
            } catch (Exception ignore) {
            }
            if (options.isPasswordProtected()) {
                // With the default AccessPermission, the user password set in the options opens
                // the file. The install's master password is the owner password, and the key
                // length is 128 bits.
                AccessPermission ap = new AccessPermission();
                StandardProtectionPolicy protectionPolicy = new StandardProtectionPolicy(options.getPassword(), masterPwd, ap);
                protectionPolicy.setEncryptionKeyLength(128);
                document.protect(protectionPolicy);
            }
            document.save(finalOutput);
            document.close();
            System.out.println("FileIssue: finalOutput: " + finalOutput);
            // Only reached after a successful save; any exception reports null instead.
            onSuccess.accept(finalOutput);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("FileIssue: ex: " + ex.getMessage());
            onSuccess.accept(null);
        }
    }

    private void addContentToDocument(TextToPDFOptions options, String fileExtension, PDDocument document, PDPageContentStream contentStream, PDType1Font pdFont, float fontSize, float currentX, float currentY, float fontLineSpacing, float lineWidth, PDRectangle pageSize, float r, float g, float b) throws IOException {
        // A null extension adds no content, yet a blank page is still saved and reported.
        if (fileExtension == null) return;
        switch (fileExtension) {
            case docExtension:
            case docxExtension: {
                // Both Word extensions use DocFileReader; the flag is true only for ".docx". A
                // failing reader throws unchecked, which reaches the outer catch and reports null.
                new DocFileReader(mContext, docxExtension.equals(fileExtension)).read(options.getInFileUri(), document, contentStream, pdFont, fontSize, currentX, currentY, fontLineSpacing, lineWidth, pageSize, r, g, b);
                break;
            }
            default: {
                mTextFileReader.read(options.getInFileUri(), document, contentStream, pdFont, fontSize, currentX, currentY, fontLineSpacing, lineWidth, pageSize, r, g, b);
                break;
            }
        }
    }

    private PDRectangle getPageSize(String pageSize) {
        // Case is ignored; null or an unrecognised name gives A4.
        if (pageSize == null) return PDRectangle.A4;

        switch (pageSize.toUpperCase()) {
            case "A0":
                return PDRectangle.A0;
            case "A1":
                return PDRectangle.A1;
            case "A2":
                return PDRectangle.A2;
            case "A3":
                return PDRectangle.A3;
            case "A4":
                return PDRectangle.A4;
            case "LETTER":
                return PDRectangle.LETTER;
            case "LEGAL":
                return PDRectangle.LEGAL;
            default:
                return PDRectangle.A4;
        }
    }

    private PDType1Font getFont(String fontFamily) {
        // Case is ignored; null, "TIMES_ROMAN" or any other name gives Times Roman.
        if (fontFamily == null) return PDType1Font.TIMES_ROMAN;

        switch (fontFamily.toUpperCase()) {
            case "COURIER":
                return PDType1Font.COURIER;
            case "HELVETICA":
                return PDType1Font.HELVETICA;
            case "TIMES_ROMAN":
            default:
                return PDType1Font.TIMES_ROMAN;
        }
    }
}
