/*
 * Lists five native ad template choices, from READER_TOP through EXIT_SHEET, in declaration order.
 */
package com.dorrodex.ad_sdks

enum class XMediatorNativeTemplate {
    READER_TOP,
    HOME_INLINE,
    HOME_MAIN_MEDIA,
    LANGUAGE,
    EXIT_SHEET,
}
