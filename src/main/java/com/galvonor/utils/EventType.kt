/*
 * Selects the Timber priority that logEvent uses: verbose or warning.
 */
package com.galvonor.utils

enum class EventType {
    APPS_FLOW,
    SCREEN_FLOW
}
