/*
 * Holds the update details parsed from JSON with Gson: a version name plus optional release notes
 * given as a list of lines for each language code. Each property takes its value from the JSON key
 * named in its SerializedName annotation.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate

import com.google.gson.annotations.SerializedName

/**
 * whatsNew is nullable, so a payload without release notes still yields a model, with whatsNew set
 * to null.
 */
data class InAppUpdateInfoModel(
    @SerializedName("versionName") var versionName: String, @SerializedName("whatsNew") var whatsNew: WhatsNew?,
) {
    /**
     * Any language key missing from the JSON leaves its list null. The "in" key maps to indo
     * because "in" is a Kotlin keyword.
     */
    data class WhatsNew(
        @SerializedName("en") var en: List<String>?,
        @SerializedName("ar") var ar: List<String>?,
        @SerializedName("zh") var zh: List<String>?,
        @SerializedName("cs") var cs: List<String>?,
        @SerializedName("da") var da: List<String>?,
        @SerializedName("nl") var nl: List<String>?,
        @SerializedName("fr") var fr: List<String>?,
        @SerializedName("de") var de: List<String>?,
        @SerializedName("el") var el: List<String>?,
        @SerializedName("iw") var iw: List<String>?,
        @SerializedName("hi") var hi: List<String>?,
        @SerializedName("in") var indo: List<String>?,
        @SerializedName("it") var it: List<String>?,
        @SerializedName("ja") var ja: List<String>?,
        @SerializedName("ko") var ko: List<String>?,
        @SerializedName("ms") var ms: List<String>?,
        @SerializedName("fa") var fa: List<String>?,
        @SerializedName("pl") var pl: List<String>?,
        @SerializedName("pt") var pt: List<String>?,
        @SerializedName("ro") var ro: List<String>?,
        @SerializedName("ru") var ru: List<String>?,
        @SerializedName("es") var es: List<String>?,
        @SerializedName("th") var th: List<String>?,
        @SerializedName("tr") var tr: List<String>?,
        @SerializedName("ur") var ur: List<String>?,
        @SerializedName("uz") var uz: List<String>?,
        @SerializedName("vi") var vi: List<String>?,
    )

}
