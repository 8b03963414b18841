/*
 * Holds per-placement ad settings that Gson reads from or writes to JSON, one property per key.
 * Each property is mapped through @SerializedName, so the key string, not the Kotlin property
 * name, decides which JSON value fills it. Keys must match exactly, including case and spelling
 * such as "Splash_int" or "Exel_backpress_int". Renaming a property is therefore harmless, while
 * editing a key string changes which value is read. Every constructor parameter has a default, so
 * Kotlin also emits a no-argument constructor. Gson uses that constructor and then fills only the
 * keys present in the input, so any key missing from the JSON keeps the default written here.
 */
package com.belrivio.firebase.utils

import com.google.gson.annotations.SerializedName

/**
 * Defaults differ by placement. Most entries use RemoteAdDetails() as is. premiumScreenFO and
 * languageScreenFO pass priority = 1, and eyeProtect and editPDF pass false as the first argument.
 * The convert, split and edit PDF interstitials, plus the PDF and office file-manager open
 * interstitials, pass true and 8, while the Word file-manager open entry keeps the plain default.
 * When a key is present, Gson builds that nested object itself rather than starting from the
 * default given here. For example, a "premium_screen_fo" object without a priority gets
 * RemoteAdDetails' own priority default, not 1.
 */
data class RemoteAdSettings(
    @SerializedName("region_info")
    val regionInfo: RegionInfo = RegionInfo(),
    @SerializedName("Splash_int")
    val splashInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("splash_app_open_ad")
    val splashAppOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("premium_screen_fo")
    val premiumScreenFO: RemoteAdDetails = RemoteAdDetails(priority = 1),
    @SerializedName("language_screen_fo")
    val languageScreenFO: RemoteAdDetails = RemoteAdDetails(priority = 1),
    @SerializedName("language_native")
    val languageNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("language_int")
    val languageInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("subscription_screen")
    val subscriptionScreen: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("subscription_dialog")
    val subscriptionDialog: RemoteAdDetails = RemoteAdDetails(),


    @SerializedName("app_open")
    val appOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("app_open_splash")
    val appOpenAdSplash: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("eye_protect")
    val eyeProtect: RemoteAdDetails = RemoteAdDetails(false),
    @SerializedName("edit_pdf")
    val editPDF: RemoteAdDetails = RemoteAdDetails(false),
    @SerializedName("fcm")
    val fcm: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Exit_native")
    val exitNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_native_position")
    val homeNativePosition: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_native")
    val homeNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_native_2")
    val homeNative2: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_interstitial")
    val homeInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("recent_native")
    val recentNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("bookmark_native")
    val bookmarkNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("more_native")
    val moreNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("pdf_tools_interstitial")
    val pdfToolsInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("convert_pdf_interstitial")
    val convertPdfInterstitial: RemoteAdDetails = RemoteAdDetails(true, 8),

    @SerializedName("split_pdf_interstitial")
    val splitPdfInterstitial: RemoteAdDetails = RemoteAdDetails(true, 8),

    @SerializedName("edit_pdf_interstitial")
    val editPdfInterstitial: RemoteAdDetails = RemoteAdDetails(true, 8),

    @SerializedName("pdf_native_position")
    val pdfNativePosition: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_top_native")
    val pdfTopNative: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_backpress_int")
    val pdfBpInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_backpress2_int")
    val pdfBp2Int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_file_manager_open_int")
    val pdfFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(true, 8),

    @SerializedName("PDF_file_manager_backpress_int")
    val pdfFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("office_native_position")
    val officeNativePosition: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("office_top_native")
    val officeTopNative: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("office_backpress_int")
    val officeBpInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("office_backpress2_int")
    val officeBp2Int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("office_file_manager_open_int")
    val officeFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(true, 8),

    @SerializedName("office_file_manager_backpress_int")
    val officeFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_top_native")
    val wordTopNative: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_backpress_int")
    val wordBpInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_backpress2_int")
    val wordBp2Int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_file_manager_open_int")
    val wordFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_file_manager_backpress_int")
    val wordFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Excel_top_native")
    val Excel_top_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Exel_backpress_int")
    val Exel_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Exel_backpress2_int")
    val Exel_backpress2_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_top_native")
    val PPT_top_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_backpress_int")
    val PPT_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_backpress2_int")
    val PPT_backpress2_int: RemoteAdDetails = RemoteAdDetails(),

)
