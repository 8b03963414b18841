/*
 * Gathers device and app details for a user sync. Identifiers come back as empty defaults.
 * Metadata combines the OS release, a normalised manufacturer and model label, the app's version
 * name and the primary locale tag. Missing values become empty strings instead of nulls, and a
 * package that is not found gives an empty version.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

internal object UserSyncDeviceCollector {

    /**
     * Returns both IDs empty, because no advertising identifier is read here.
     */
    fun collectIds(): UserSyncIds =
        UserSyncIds()

    fun collectMetadata(context: Context): UserSyncMetadata {
        val appContext = context.applicationContext
        val osVersion = Build.VERSION.RELEASE.orEmpty()
        val model = deviceModelLabel()
        val appVersion = readVersionName(appContext)
        val language = readLocaleTag(appContext)
        return UserSyncMetadata(
            os = "android",
            osVer = osVersion,
            model = model,
            appVer = appVersion,
            lang = language,
        )
    }

    private fun deviceModelLabel(): String {
        val maker = Build.MANUFACTURER.orEmpty().trim()
        val model = Build.MODEL.orEmpty().trim()
        // Without a manufacturer the model is returned as is, spaces included
        if (maker.isEmpty()) {
            return model
        }
        // The case-insensitive prefix check keeps the maker from appearing twice: maker samsung
        // with model Samsung Galaxy S21 gives Samsung_Galaxy_S21.
        val combined = if (model.startsWith(maker, ignoreCase = true)) {
            model
        } else {
            "$maker $model"
        }
        return underscoreSpaces(combined)
    }

    /** Replaces every ASCII space with an underscore (`Google Pixel` → `Google_Pixel`). */
    private fun underscoreSpaces(value: String): String =
        value.replace(' ', '_')

    private fun readVersionName(context: Context): String {
        @Suppress("DEPRECATION")
        return try {
            // API 33 and later need the PackageInfoFlags overload, while older releases use the
            // int-flag call whose deprecation is suppressed above.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0L),
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            info.versionName.orEmpty()
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
    }

    private fun readLocaleTag(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val country = locale.country
        val language = locale.language.lowercase(Locale.ROOT)
        // Gives a lowercase tag such as en-us, or only the language when the locale has no
        // country.
        return if (country.isEmpty()) {
            language
        } else {
            "$language-${country.lowercase(Locale.ROOT)}"
        }
    }
}
