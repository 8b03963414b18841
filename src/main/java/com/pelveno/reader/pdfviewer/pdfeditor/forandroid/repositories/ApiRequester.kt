/*
 * Sends form responses over HTTP. BuildUrl builds a form address from a form id plus URL-encoded
 * entry parameters, and postRequest opens a POST connection to that URL and reports the outcome to
 * a callback. The parameters travel in the query string, and no request body is written.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class ApiRequester {

    /**
     * Calls responseParser once, with true only for HTTP 200. parsed is set before the callback
     * runs, so an exception thrown inside the callback does not trigger a second call with false.
     * A failure while opening or connecting still reports false.
     */
    fun <T> postRequest(buildUrl: BuildUrl, responseParser: (Boolean) -> T) {
        var parsed = false
        try {
            val url = URL(buildUrl.url)
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                doOutput = true
                requestMethod = "POST"
            }
            val responseCode: Int = connection.responseCode
            println("ApiResponse: url: ${buildUrl.url}")
            println("ApiResponse: responseCode: $responseCode")
            try {
                parsed = true
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseParser(true)
                } else {
                    responseParser(false)
                }
            } finally {
                connection.disconnect()
            }
        } catch (ex: Exception) {
            println("ApiResponse: ex: ${ex.message}")
            if (!parsed) responseParser(false)
        }
    }

    class BuildUrl {
        private var urlBuilder = ""

        /**
         * Assigning a form id appends the formatted base address and a '?' instead of replacing
         * it, so set it once and before any addUrl call. Reading strips the trailing '&'. For
         * example, url = "abc" then addUrl("1", "a b") reads as
         * .../e/abc/formResponse?entry.1=a+b.
         */
        var url: String
            get() = urlBuilder.removeSuffix("&")
            set(formId) {
                urlBuilder += BASE_URL.format(formId) + "?"
            }


        fun addUrl(key: String, value: String) {
            urlBuilder += ENTRY + key + "=" + toEncodedString(value) + "&"
        }

        private fun toEncodedString(text: String): String {
            return try {
                URLEncoder.encode(text, "UTF-8")
            } catch (ex: UnsupportedEncodingException) {
                text
            }
        }
    }

    companion object {
        private const val BASE_URL =
            "https://docs.google.com/forms/d/e/%s/formResponse"
        const val ENTRY = "entry."

        const val SLOW_APP_RESPONSE = "Slow app response"
        const val FILE_CANNOT_BE_OPENED = "File can't be opened"
        const val LARGE_FILE_SIZES = "Large files creating issue"
        const val TIPS_TUTORIALS = "Tips & Tutorials"
        const val ADD_MORE_FEATURES = "Request feature"
        const val IMPROVE_UI = "Improve UI"
        const val CRASHES_BUGS = "Crashes & Bugs"
        const val OTHER_SUGGESTIONS = "Others issues"
    }
}
