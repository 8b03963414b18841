/*
 * Wraps the Play in-app update API: it lazily caches one AppUpdateManager, fetches AppUpdateInfo
 * asynchronously, and routes the result to a restart snackbar, an update flow, a custom bottom
 * sheet or caller callbacks. The cached manager and the single install listener are shared by
 * every entry point, so registerUpdateListener and unregisterUpdateListener go in pairs, and
 * unregistering also drops the manager so the next call builds a new one. A string update type is
 * mapped to a Play update type before any flow starts. A finished download is offered for
 * installation through showInAppUpdateSnackBar, either when a check finds it already downloaded or
 * when the listener reports it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.dorrodex.utils.log

object InAppUpdateUtil {

    private const val TAG = "InAppUpdateUtil"
    /**
     * Created on first use and reused; set back to null only by unregisterUpdateListener, and only
     * when a listener existed.
     */
    private var appUpdateManager: AppUpdateManager? = null


    /**
     * At most one install-state listener is held, and whether it is set is what stops
     * registerUpdateListener from registering twice.
     */
    private var listener: InstallStateUpdatedListener? = null


    /**
     * Returns the cached manager, creating it from the application context on the first call;
     * later calls ignore their context.
     */
    private fun getAppUpdateManager(context: Context): AppUpdateManager? {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(context.applicationContext)
        }
        return appUpdateManager
    }


    /**
     * FORCE and IMMEDIATE give IMMEDIATE, FLEXIBLE gives FLEXIBLE, NORMAL gives null so callers
     * launch no flow, and any unknown string also falls back to FLEXIBLE.
     */
    private fun determineUpdateType(updateType: String): Int? {
        return when (updateType) {
            InAppUpdateEnum.FORCE.type, InAppUpdateEnum.IMMEDIATE.type -> AppUpdateType.IMMEDIATE
            InAppUpdateEnum.FLEXIBLE.type -> AppUpdateType.FLEXIBLE
            InAppUpdateEnum.NORMAL.type -> null
            else -> AppUpdateType.FLEXIBLE
        }
    }


    /**
     * Fetches update info and takes one branch on success: a finished download on MAIN_SCREEN
     * shows the restart snackbar, an available update launches the mapped flow through the
     * launcher and then calls onStartUpdate, and anything else calls onFlexibleUpdate, which here
     * is the no-update callback. A cancelled check, a failed fetch and a SendIntentException all
     * end in failureUrl.
     */
    fun checkForUpdate(
        context: Context,
        view: View? = null,
        screenType: Int = UpdateScreenEnum.MAIN_SCREEN.value,
        inAppUpdateType: String = InAppUpdateEnum.NORMAL.type,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onStartUpdate: ((AppUpdateInfo) -> Unit)? = null,
        onFlexibleUpdate: (() -> Unit)? = null,
        failureUrl: (() -> Unit)? = null
    ) {
        logInAppUpdateAction("checkForUpdate: Starting update check")
        // Reassigns the shared field; it gets the same cached instance unless
        // unregisterUpdateListener cleared it.
        appUpdateManager = getAppUpdateManager(context)
        val appUpdateInfoTask: Task<AppUpdateInfo>? = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            logInAppUpdateAction("Update check successful")
            logInAppUpdateAction("Update availability: ${appUpdateInfo.updateAvailability()}")
            logInAppUpdateAction("Update priority: ${appUpdateInfo.updatePriority()}")
            logInAppUpdateAction("Update staleness days: ${appUpdateInfo.clientVersionStalenessDays()}")
            logInAppUpdateAction("Update available version code: ${appUpdateInfo.availableVersionCode()}")
            // On any screen other than MAIN_SCREEN, a finished download falls through to the
            // availability check instead of showing the snackbar.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && screenType == UpdateScreenEnum.MAIN_SCREEN.value) {
                logInAppUpdateAction("Update downloaded, showing Snack bar")
                showInAppUpdateSnackBar(view)
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                logInAppUpdateAction("Update available")
                // With a null type (NORMAL) nothing is launched, yet onStartUpdate below still
                // fires.
                determineUpdateType(inAppUpdateType)?.let { determinedUpdateType ->
                    try {
                        // This only starts the Play update screen; its outcome arrives later
                        // through activityResultLauncher, not through this method.
                        appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            activityResultLauncher,
                            AppUpdateOptions.newBuilder(determinedUpdateType)
                                .setAllowAssetPackDeletion(true).build()
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        logInAppUpdateAction("Error starting update flow: ${e.message}")
                        failureUrl?.invoke()
                    }
                }
                onStartUpdate?.invoke(appUpdateInfo)
            } else {
                logInAppUpdateAction("No update available")
                onFlexibleUpdate?.invoke()
            }
        }?.addOnCanceledListener {
            // The handlers hang off the same task, which completes once, so only one of success,
            // cancel or failure runs per check.
            logInAppUpdateAction("Update check canceled")
            failureUrl?.invoke()
        }?.addOnFailureListener { exception ->
            logInAppUpdateAction("Update check failed: ${exception.message}")
            failureUrl?.invoke()
        }
    }


    /**
     * Same check as checkForUpdate, but an available update first shows
     * InAppUpdateBottomSheetDialog and starts the flow only from the dialog's callback. With no
     * appUpdateInfoModel no dialog is built, yet onUpdateAvailable still fires.
     */
    fun Context.checkForUpdateWithDialog(
        view: View? = null,
        fromScreen: Int = UpdateScreenEnum.MAIN_SCREEN.value,
        updateType: String = InAppUpdateEnum.NORMAL.type,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onUpdateAvailable: ((AppUpdateInfo) -> Unit)? = null,
        onUpdateNotAvailable: (() -> Unit)? = null,
        onUpdateFailed: (() -> Unit)? = null,
        appUpdateInfoModel: InAppUpdateInfoModel? = null
    ) {
        logInAppUpdateAction("dialog: checkForUpdate: Starting update check")
        appUpdateManager = getAppUpdateManager(this)
        val appUpdateInfoTask: Task<AppUpdateInfo>? = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            logInAppUpdateAction("dialog: Update check successful")
            logInAppUpdateAction("dialog: Update availability: ${appUpdateInfo.updateAvailability()}")
            logInAppUpdateAction("dialog: Update priority: ${appUpdateInfo.updatePriority()}")
            logInAppUpdateAction("dialog: Update staleness days: ${appUpdateInfo.clientVersionStalenessDays()}")
            logInAppUpdateAction("dialog: Update available version code: ${appUpdateInfo.availableVersionCode()}")

            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && fromScreen == UpdateScreenEnum.MAIN_SCREEN.value) {
                logInAppUpdateAction("dialog: Update downloaded, showing Snack bar")
                showInAppUpdateSnackBar(view)
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                logInAppUpdateAction("Update available")
                logInAppUpdateAction("Reader to show in app custom dialog")

                var customDialog: InAppUpdateBottomSheetDialog? = null
                appUpdateInfoModel?.let { dialogModel ->
                    val activity = this as? Activity ?: return@addOnSuccessListener
                    // The trailing lambda runs only if the dialog invokes it, so the flow start
                    // and its SendIntentException handling happen after this handler has returned.
                    customDialog = InAppUpdateBottomSheetDialog(activity, dialogModel) {
                        determineUpdateType(updateType)?.let { determinedUpdateType ->
                            try {
                                appUpdateManager?.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    activityResultLauncher,
                                    AppUpdateOptions.newBuilder(determinedUpdateType)
                                        .setAllowAssetPackDeletion(true).build()
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                                logInAppUpdateAction("dialog: Error starting update flow: ${e.message}")
                                onUpdateFailed?.invoke()
                            }
                        }
                    }
                }
                // customDialog stays null when appUpdateInfoModel is null, so nothing is shown in
                // that case.
                customDialog?.show()
                logInAppUpdateAction("In app custom dialog showed")

                // Fires right after show(), before the user has answered the dialog.
                onUpdateAvailable?.invoke(appUpdateInfo)
            } else {
                logInAppUpdateAction("dialog: No update available")
                onUpdateNotAvailable?.invoke()
            }
        }?.addOnCanceledListener {
            logInAppUpdateAction("dialog: Update check canceled")
            onUpdateFailed?.invoke()
        }?.addOnFailureListener { exception ->
            logInAppUpdateAction("dialog: Update check failed: ${exception.message}")
            onUpdateFailed?.invoke()
        }
    }


    /**
     * Restarts a flow only when the info reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS; any other
     * state does nothing and calls no callback. The default NORMAL type maps to null, so callers
     * must pass another type for anything to resume. A cancelled fetch has no handler here.
     */
    fun Context.resumeUpdate(
        updateType: String = InAppUpdateEnum.NORMAL.type,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onResumeFailed: (() -> Unit)? = null
    ) {
        appUpdateManager = getAppUpdateManager(this)
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                logInAppUpdateAction("Resuming update")
                try {
                    determineUpdateType(updateType)?.let { determinedUpdateType ->
                        appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            activityResultLauncher,
                            AppUpdateOptions.newBuilder(determinedUpdateType)
                                .setAllowAssetPackDeletion(true).build()
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    logInAppUpdateAction("Error resuming update flow: ${e.message}")
                    onResumeFailed?.invoke()
                }
            }
        }?.addOnFailureListener { exception ->
            logInAppUpdateAction("Error checking update info: ${exception.message}")
            onResumeFailed?.invoke()
        }
    }


    /**
     * Registers the install-state listener once; later calls, even with another view, keep the
     * first listener and the view it captured until unregisterUpdateListener clears it. On
     * DOWNLOADED that captured view gets the restart snackbar, while every other state is only
     * logged.
     */
    fun Context.registerUpdateListener(view: View? = null) {
        log("disposeInAppUpdateLog", "Registering listener start")
        appUpdateManager = getAppUpdateManager(this)
        if (listener == null) {  // Prevent re-initialization
            log("disposeInAppUpdateLog", "Initializing...")
            listener = InstallStateUpdatedListener { state ->
                when (state.installStatus()) {
                    InstallStatus.DOWNLOADING -> logInAppUpdateAction("UpdateListener=> DOWNLOADING")
                    InstallStatus.INSTALLING -> logInAppUpdateAction("UpdateListener=> INSTALLING")
                    InstallStatus.INSTALLED -> logInAppUpdateAction("UpdateListener=> INSTALLED")
                    InstallStatus.FAILED -> logInAppUpdateAction("UpdateListener=> FAILED")
                    InstallStatus.CANCELED -> logInAppUpdateAction("UpdateListener=> 8")
                    InstallStatus.DOWNLOADED -> {
                        logInAppUpdateAction("UpdateListener=> DOWNLOADED")
                        showInAppUpdateSnackBar(view)
                    }

                    else -> logInAppUpdateAction("UpdateListener => Other status: ${state.installStatus()}")
                }
            }
            // listener was assigned just above, so the non-null assertion holds here.
            appUpdateManager?.registerListener(listener!!)
            log("disposeInAppUpdateLog", "Listener Registered")
        } else {
            log("disposeInAppUpdateLog", "Already Initialized")
        }
    }


    /**
     * Does nothing for a null view. The click action fetches the manager again because
     * unregisterUpdateListener may have cleared the field after the snackbar appeared;
     * completeUpdate then installs the downloaded update and restarts the app.
     */
    private fun showInAppUpdateSnackBar(view: View?) {
        view?.let {
            try {
                it.showSnackBar {
                    // Restart the app
                    appUpdateManager = getAppUpdateManager(it.context)
                    appUpdateManager?.completeUpdate()
                }
            } catch (e: Exception) {
                logInAppUpdateAction(e.message.toString())
            }
        }
    }


    /**
     * Acts only if a listener exists: it unregisters it and clears both fields, so the next entry
     * point creates a new manager and registerUpdateListener can register again.
     */
    fun unregisterUpdateListener() {
        log("disposeInAppUpdateLog", "unregisterUpdateListener")
        listener?.let {
            appUpdateManager?.unregisterListener(it)
            appUpdateManager = null
            listener = null
        }
    }

    /**
     * Every message, routine progress included, is written at error level under TAG.
     */
    fun logInAppUpdateAction(msg: String) {
        Log.e(TAG, msg)
    }

}
