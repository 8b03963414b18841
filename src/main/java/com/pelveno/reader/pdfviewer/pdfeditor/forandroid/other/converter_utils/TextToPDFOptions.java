package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

/**
 * What TextToPDFUtils needs to write one text file as a PDF: input uri, output name, page size,
 * font and colours, and an optional password. Built with Builder; unset values keep the defaults
 * (A4, Times Roman 12pt in black on a white page, no password).
 */
public class TextToPDFOptions {
    private final String mOutFileName;
    private final Uri mInFileUri;
    private final String mPageSize;
    private final String mFontFamily;
    private final int mFontSize;
    private final int mFontColor;
    private final int mPageColor;
    private final boolean mPasswordProtected;
    private final String mPassword;

    private TextToPDFOptions(Builder builder) {
        mOutFileName = builder.mFileName;
        mInFileUri = builder.mInFileUri;
        mPageSize = builder.mPageSize;
        mFontFamily = builder.mFontFamily;
        mFontSize = builder.mFontSize;
        mFontColor = builder.mFontColor;
        mPageColor = builder.mPageColor;
        mPasswordProtected = builder.mPasswordProtected;
        mPassword = builder.mPassword;
    }

    public String getOutFileName() {
        return mOutFileName;
    }

    public Uri getInFileUri() {
        return mInFileUri;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public String getFontFamily() {
        return mFontFamily;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public int getPageColor() {
        return mPageColor;
    }

    public boolean isPasswordProtected() {
        return mPasswordProtected;
    }

    public String getPassword() {
        return mPassword;
    }

    public static class Builder {
        private String mFileName;
        private Uri mInFileUri;
        private String mPageSize = TextToPdfPreferences.DEFAULT_PAGE_SIZE;
        private String mFontFamily = "TIMES_ROMAN";
        private int mFontSize = 12;
        private int mFontColor = Color.BLACK;
        private int mPageColor = Color.WHITE;
        private boolean mPasswordProtected = false;
        private String mPassword = "";

        public Builder(Context context) {
        }

        public Builder setFileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setInFileUri(Uri inFileUri) {
            mInFileUri = inFileUri;
            return this;
        }

        public Builder setPageSize(String pageSize) {
            mPageSize = pageSize;
            return this;
        }

        public TextToPDFOptions build() {
            return new TextToPDFOptions(this);
        }
    }
}
