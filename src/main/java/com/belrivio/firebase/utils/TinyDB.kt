package com.belrivio.firebase.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value store over the app's default SharedPreferences, one instance per process.
 */
class TinyDB private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, "")

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    companion object {
        @Volatile private var instance: TinyDB? = null

        fun getInstance(context: Context): TinyDB =
            instance ?: synchronized(this) { instance ?: TinyDB(context).also { instance = it } }
    }
}
