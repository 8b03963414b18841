/*
 * Key names for values passed between screens. The FROM_ entries name the screen or flow that led
 * here. Others carry file data such as paths, lists, positions and passwords, or flags for ads,
 * the splash screen, rating and the paywall.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class IntentKeys {
    FROM_OPS_MANAGER,
    FROM_SCREEN,
    FROM_SPLASH,
    FROM_PAYWALL,
    FROM_PDF_VIEW,
    SHOWN_INTERSTITIAL_AD,
    FILE_PATH,
    PATH,
    LIST,
    FROM_LISTING_OPTIONS_MERGE,
    POSITION,
    PASSWORD,
    TOOL_TYPE,
    FROM_IMG2PDF,
    FROM_LANGUAGES,
    FROM_FILE_READY,
    FROM_FILE_MANAGER,
    FROM_CONVERT_PDF,
    FROM_THEMES,
    FROM_EXTERNAL_STORAGE,
    FROM_EXTERNAL_SHORTCUT,
    PDF_MODEL,
    FILE_TYPE,
    IS_TEXT,
    SHOWN_SPLASH_AD,
    RATING,
    FROM_CORRUPT_OPEN,
    FROM_SPLIT_FINAL,
    FIRST_OPEN,
    SHOW_PAYWALL
}
