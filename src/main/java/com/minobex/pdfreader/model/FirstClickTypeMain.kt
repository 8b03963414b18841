/*
 * Declares three constants that name kinds of first click. No behavior is attached to them.
 */
package com.minobex.pdfreader.model

enum class FirstClickTypeMain {
    BOTTOM_NAVIGATION, FAB_CLICK, SEARCH_BTN,
}
