/*
 * Name parts that the underscore infix joins into single event strings.
 */
package com.galvonor.utils

enum class EventKeys {
    PREMIUM_PURCHASED,
    PREMIUM_CONTINUE,
    PREMIUM_SCREEN,
    ANNUAL,
    BI_ANNUAL,
    CLICKED,
    SHOWN,
    CLOSED,
    CONTINUE
}
