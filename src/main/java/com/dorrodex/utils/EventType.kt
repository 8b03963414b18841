/*
 * Declares two fixed event type constants, APPS_FLOW and SCREEN_FLOW.
 */
package com.dorrodex.utils

enum class EventType { APPS_FLOW, SCREEN_FLOW }
