package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

val Context.uniqueDeviceIdString: String
    @SuppressLint("HardwareIds")
    get() {
        // Reads ANDROID_ID, which since Android 8 differs per app signing key and per user.
        return Settings.Secure.getString(contentResolver,Settings.Secure.ANDROID_ID)
    }
