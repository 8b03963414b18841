package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The stored settings of the text-to-PDF tool, read from the default shared preferences as
 * TextToPDFUtils reads its own.
 */
public class TextToPdfPreferences {
    public static final String DEFAULT_PAGE_SIZE = "A4";
    private static final String PAGE_SIZE = "text_to_pdf_page_size";
    private final SharedPreferences mSharedPreferences;

    public TextToPdfPreferences(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getPageSize() {
        return mSharedPreferences.getString(PAGE_SIZE, DEFAULT_PAGE_SIZE);
    }
}
