package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils;

import android.content.Context;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.ExtensionsKtKt;

import java.io.File;

/**
 * Text helpers of the converters. The default storage location is the app's folder in the public
 * Documents directory (getPdfDir), where the other tools save too, ending with a separator.
 */
public class StringUtils {
    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNotEmpty(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }

    public String getDefaultStorageLocation(Context context) {
        File dir = new File(ExtensionsKtKt.getPdfDir(context));
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
