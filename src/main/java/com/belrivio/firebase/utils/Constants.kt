package com.belrivio.firebase.utils

const val PLAYER_LISTENER = "player_listener"

/**
 * Each action string is PLAYER_LISTENER plus a suffix, e.g. "player_listener_ACTION_PAUSE".
 */
const val ACTION_PAUSE = PLAYER_LISTENER + "_ACTION_PAUSE"
const val ACTION_PLAY = PLAYER_LISTENER + "_ACTION_PLAY"
const val ACTION_NEXT = PLAYER_LISTENER + "_ACTION_NEXT"
const val ACTION_PREV = PLAYER_LISTENER + "_ACTION_PREV"
const val ACTION_CANCEL = PLAYER_LISTENER + "_ACTION_CANCEL"
const val NOTIFICATION_CLICK = PLAYER_LISTENER + "_NOTI_CLICK"
