/*
 * Extension helpers that check and request storage and gallery permissions, picking the path by
 * Android API level, plus permission name constants. From R on, storage access means all-files
 * access (Environment.isExternalStorageManager) and is requested by opening a settings screen.
 * Below R it is the WRITE_EXTERNAL_STORAGE runtime permission, requested through a launcher, or
 * through the app details page when a rationale is due. Gallery checks add the partial
 * READ_MEDIA_VISUAL_USER_SELECTED grant on API 34 and up. Callers pass in ActivityResultLauncher
 * instances, which must already be registered, and handle the results themselves.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal

private const val TAG = "PermissionManager_"
const val WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
/**
 * Holds the same permission string as Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, which
 * the functions below use directly.
 */
const val READ_MEDIA_VISUAL_USER_SELECTED_PERMISSION = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
const val NOTIFICATION_PERMISSION = Manifest.permission.POST_NOTIFICATIONS

/**
 * Below M this returns true without any check, and from M up to Q it checks
 * WRITE_EXTERNAL_STORAGE. From R on only all-files access counts, so a granted
 * WRITE_EXTERNAL_STORAGE alone yields false there.
 */
fun Context.isStoragePermissionsGranted(): Boolean {
    return if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
        Environment.isExternalStorageManager()
    } else {
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.M)) {
            isPermissionGranted(arrayOf(WRITE_STORAGE_PERMISSION))
        } else {
            return true
        }
    }
}

/**
 * Builds the intent for the screen where the user grants storage access: from R on, the per-app
 * all-files access page addressed by a package URI, otherwise the app details page. Every call
 * clears AOAGlobal.AOA_POSSIBLE before either branch runs, and the function returns null when
 * building fails.
 */
fun Context.getAllFilesPermissionSettingIntent(): Intent? {
    AOAGlobal.AOA_POSSIBLE = false
    return if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
        try {
            Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(("package:$packageName").toUri())
        } catch (e: ActivityNotFoundException) {
            // The fallback intent is built but not returned
            try {
                Intent().setAction(ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            } catch (e: ActivityNotFoundException) {
            } catch (e: Exception) {
            }
            null
        } catch (e: Exception) {
            return null
        }
    } else {
        try {
            Intent(ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts("package", packageName, null)
            )
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}

/**
 * On R and above, when all-files access is missing, the settings intent goes through
 * storagePermissionSettingLauncher. If no activity handles the per-app page, it retries with the
 * general all-files list. In every other case, including R and above with access already held, it
 * takes the WRITE_EXTERNAL_STORAGE path.
 */
fun AppCompatActivity.requestStoragePermission(
    storagePermissionSettingLauncher: ActivityResultLauncher<Intent>,
    storagePermissionLauncher: ActivityResultLauncher<Array<String>>
) {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R) && !Environment.isExternalStorageManager()) {
        // A null intent means nothing is launched and the caller gets no result.
        getAllFilesPermissionSettingIntent()?.let {
            try {
                storagePermissionSettingLauncher.launch(it)
            } catch (e: ActivityNotFoundException) {
                try {
                    storagePermissionSettingLauncher.launch(Intent(ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    } else {
        // When a rationale is due, the user is sent to the app details page instead of seeing the
        // system dialog again.
        if (checkPermissionRationale(WRITE_STORAGE_PERMISSION)) {
            openSettingForPermission(storagePermissionSettingLauncher)
        } else {
            storagePermissionLauncher.launch(arrayOf(WRITE_STORAGE_PERMISSION))
        }
    }
}

/**
 * On API 34 and up, only the partial user-selected grant is checked. From M up to S_V2 it checks
 * WRITE_EXTERNAL_STORAGE, and below M it returns true without a check.
 */
fun Context.isGalleryPermissionGranted(): Boolean {
    return if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        isPermissionGranted(
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        )
    } else if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.TIRAMISU)) {
        false
    } else {
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.M)) {
            isPermissionGranted(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        } else {
            return true
        }
    }
}

/**
 * The caller supplies permissionDeniedCount, which decides between a new system request and
 * callback; the log names the callback path as opening settings. Example on API 34: a count of 0
 * or 1 launches the READ_MEDIA_VISUAL_USER_SELECTED request, and a count of 2 or more only invokes
 * callback.
 */
fun requestGalleryPermission(
    galleryPermissionLauncher: ActivityResultLauncher<Array<String>>,
    permissionDeniedCount: Int,
    callback: () -> Unit
) {
    log("request Gallery Permission --> ","requestGalleryPermission:-> Permission manager")
    log(TAG, "requestGalleryPermission:-> Permission manager")

    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        log(TAG, "VersionCode: UPSIDE_DOWN_CAKE")
        log(TAG, "permissionDeniedCount: $permissionDeniedCount")

        if (permissionDeniedCount >= 2) {
            log(TAG, "Open Setting for Gallery Permission")
            callback.invoke()
        } else {
            log(TAG, "Request partial gallery permission (READ_MEDIA_VISUAL_USER_SELECTED)")
            galleryPermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
        }

    } else if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.TIRAMISU)) {
        // On API 33 no system request is made; callback runs every time, whatever the count.
        callback.invoke()

    } else {
        if (permissionDeniedCount >= 2) {
            callback.invoke()
        } else {
            log("request Gallery Permission --> ","requestGalleryPermission:-> For lower versions")
            galleryPermissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }
}

/**
 * API 34 and up accepts either the partial grant or all-files access. API 33 needs all-files
 * access. Lower levels check WRITE_EXTERNAL_STORAGE directly through isPermissionGranted rather
 * than through isStoragePermissionsGranted.
 */
fun Activity.hasReadMediaImagesOrNormalGalleryAccess(): Boolean {
    return if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        hasReadMediaVisualUserSelected() || isStoragePermissionsGranted()
    } else if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.TIRAMISU)) {
        isStoragePermissionsGranted()
    } else {
        isPermissionGranted(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

}

fun Activity.hasReadMediaVisualUserSelected(): Boolean {
    return if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        isPermissionGranted(
            arrayOf(
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        )
    } else false
}

/**
 * Wraps Activity.shouldShowRequestPermissionRationale, which is true after an earlier denial that
 * was not made permanent. The permission defaults to write storage.
 */
fun Activity.checkPermissionRationale(permission: String = WRITE_STORAGE_PERMISSION): Boolean {
    return shouldShowRequestPermissionRationale(permission)
}

/**
 * Returns true as soon as any one permission in the array is granted, so this is an OR over the
 * array, not an AND. An empty array yields false.
 */
fun Context.isPermissionGranted(permissions: Array<String>): Boolean {
    permissions.forEach {
        if (ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        ) return true
    }
    return false
}

/**
 * Opens this app's details page in system settings through the given launcher. Any exception, such
 * as no activity to handle the intent, is printed and swallowed, so the launcher then reports
 * nothing.
 */
fun AppCompatActivity.openSettingForPermission(resultLauncher: ActivityResultLauncher<Intent>) {
    try {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).setData(
            Uri.fromParts("package", packageName, null)
        )
        resultLauncher.launch(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * True only on Q and below when WRITE_EXTERNAL_STORAGE is not granted.
 */
fun Context.isBelow11WithoutStoragePermission(): Boolean {
    return isVersionLessThanEqualTo(Build.VERSION_CODES.Q) && !isPermissionGranted(
        arrayOf(
            WRITE_STORAGE_PERMISSION
        )
    )
}
