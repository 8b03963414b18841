/*
 * A Timber tree that turns every log call into a Firebase Analytics event instead of a log line.
 * The tag is lowercased with spaces replaced by underscores, then prefixed according to priority
 * and NotifyUtils.isFirstOpen to form the event name; the message, normalised the same way,
 * becomes the item name. Context and FilesRepository are injected through Koin, so Koin must be
 * started before this tree logs.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.os.Bundle
import android.util.Log.VERBOSE
import android.util.Log.WARN

import com.galvonor.utils.format
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository

import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class EventsTree : Timber.Tree(), KoinComponent {
    private val context: Context by inject()
    private val dataRepo: FilesRepository by inject()
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // A null tag falls back to pdf_event. For example, the tag "Home Screen" becomes
        // home_screen, so a verbose log outside the first open sends af_home_screen.
        val strTag = (tag?.lowercase(Locale.ROOT)?.replace(" ", "_")) ?: "pdf_event"
        // Hyphens are also replaced here, so "Open-File ok" becomes open_file_ok.
        val newMessage = message.lowercase(Locale.ROOT).replace(" ", "_").replace("-", "_")
        when (priority) {
            // Only VERBOSE gets the af prefix; every other priority, WARN included, gets sf, so
            // the WARN and else branches produce the same event name.
            VERBOSE -> {
                sendFirebaseEvent(
                    if (NotifyUtils.isFirstOpen) "fo_af_%s".format(
                        strTag
                    ) else "af_%s".format(
                        strTag
                    ), newMessage
                )
            }
            WARN -> {
                sendFirebaseEvent(
                    if (NotifyUtils.isFirstOpen) "fo_sf_%s".format(
                        strTag
                    ) else "sf_%s".format(
                        strTag
                    ), newMessage
                )
            }
            else -> {
                sendFirebaseEvent(
                    if (NotifyUtils.isFirstOpen) "fo_sf_%s".format(
                        strTag
                    ) else "sf_%s".format(
                        strTag
                    ), newMessage
                )
            }
        }
    }

    private fun sendFirebaseEvent(eventName: String, eventDescription: String) {
        try {
            val bundle = Bundle().apply {
                // Each event carries the values from context.getUniqueDeviceId() and
                // getUserCountry(context) alongside the normalised message.
                putString(FirebaseAnalytics.Param.ITEM_ID, context.getUniqueDeviceId())
                putString(FirebaseAnalytics.Param.ITEM_NAME, eventDescription)
                putString(FirebaseAnalytics.Param.LOCATION, getUserCountry(context))
            }
            // Any Exception thrown while building the bundle or logging the event is printed and
            // swallowed, so a log call does not throw to its caller.
            dataRepo.postFireBaseEvents().logEvent(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
