/*
 * Lists three states a callback can report: subscribed, not subscribed and dismissed.
 */
package com.galvonor.utils

enum class CallbackStates {
    SUBSCRIBED,
    NOT_SUBSCRIBED,
    DISMISSED
}
