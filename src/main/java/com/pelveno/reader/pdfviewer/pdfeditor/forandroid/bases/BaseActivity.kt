/*
 * Gives activities a fixed startup path: onCreate locks portrait, calls onPreViewBindingCreated,
 * inflates VB with the constructor function, sets it as content, registers the subscription
 * receiver, then runs onViewBindingCreated and the binding hooks bindViews, bindListeners,
 * bindObservers and loadData in that order. The binding is the state every callback shares,
 * because the broadcast receivers and the permission launchers all call VB extension hooks, so
 * they depend on onCreate having assigned it. Lifecycle events are forwarded to the onCreated to
 * onDestroyed hooks, and both local broadcast receivers are unregistered in onDestroy before super
 * runs.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.belrivio.firebase.utils.ACTION_CANCEL
import com.belrivio.firebase.utils.ACTION_NEXT
import com.belrivio.firebase.utils.ACTION_PAUSE
import com.belrivio.firebase.utils.ACTION_PLAY
import com.belrivio.firebase.utils.ACTION_PREV
import com.belrivio.firebase.utils.NOTIFICATION_CLICK
import com.belrivio.firebase.utils.PLAYER_LISTENER
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.PermissionBottomSheetLowerVersions
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isGalleryPermissionGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.openSettingForPermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.requestGalleryPermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.requestStoragePermission
import org.koin.android.ext.android.inject

private const val TAG = "BaseActivity_"

/**
 * Abstract base activity that encapsulates much of the boilerplate in view binding
 * and LifecycleEventObserver.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {

    /**
     * Assigned once per onCreate; reading it before that throws
     * UninitializedPropertyAccessException, which is why the receivers are registered only after
     * it is set.
     */
    lateinit var binding: VB
        private set

    val sharedPreferencesManager: SharedPreferencesManager by inject()

    /**
     * True only from onResume until the next onPause; it starts false and is publicly writable.
     */
    var mIsActivityResume = false

    /**
     * Receiver from the latest registerReceiver call, kept so a later call or onDestroy can
     * unregister it; null before the first call and after onDestroy.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /** AdaptySubscriptionManager broadcasts this action with this extra when the status flips. */
    private val subscriptionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A missing extra reads as false, and the default onSubscriptionStatusChanged ignores
            // false, so such a broadcast changes nothing unless a subclass overrides the hook.
            binding.onSubscriptionStatusChanged(intent.getBooleanExtra("extra_is_subscription_active", false))
        }
    }

    /**
     * Both storage launchers ignore what they return and share onStoragePermissionResult, so the
     * dialog path and the settings path are both judged by the permission state read afterwards.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onStoragePermissionResult() }

    private val storagePermissionSettingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onStoragePermissionResult() }

    /**
     * The grant flag is passed through as is, so this hook sees denials too, unlike the storage
     * path.
     */
    val notificationPermissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            binding.onNotificationPermissionGranted(isGranted)
        }

    /**
     * Counts as granted if any requested permission was granted: with two permissions, one granted
     * and one denied, any gives true; an empty result map gives false.
     */
    val galleryPermissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            binding.handleGalleryPermissionResult(result.values.any { it })
        }

    /**
     * The settings screen returns no permission result, so the current state is read again with
     * isGalleryPermissionGranted.
     */
    val galleryPermissionSettingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            binding.handleGalleryPermissionResult(isGalleryPermissionGranted())
        }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is added inside onCreate, so ON_CREATE reaches it only after this method
        // returns. onCreated therefore runs after onViewBindingCreated.
        lifecycle.addObserver(object : LifecycleEventObserver {
            // ON_ANY falls into the empty else branch, so only the six concrete events reach the
            // hooks.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> onCreated()
                    Lifecycle.Event.ON_START -> onStarted()
                    Lifecycle.Event.ON_RESUME -> onResumed()
                    Lifecycle.Event.ON_PAUSE -> onPaused()
                    Lifecycle.Event.ON_STOP -> onStopped()
                    Lifecycle.Event.ON_DESTROY -> onDestroyed()
                    else -> {}
                }
            }
        })
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This runs before setContentView, so binding is not set yet here.
        onPreViewBindingCreated(savedInstanceState)
        // binding is set before onViewBindingCreated, so it and the hooks after it can use it.
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // Registered after binding is assigned because the receiver calls a binding hook; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(subscriptionReceiver, IntentFilter("subscription_status_changed"))
        onViewBindingCreated(savedInstanceState)
        // These four hooks run once per onCreate in this order, so listeners can rely on views set
        // up by bindViews, and loadData runs last with listeners and observers in place.
        binding.bindViews()
        binding.bindListeners()
        binding.bindObservers()
        binding.loadData()
    }

    override fun onResume() {
        super.onResume()
        mIsActivityResume = true
    }

    override fun onPause() {
        super.onPause()
        mIsActivityResume = false
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a binding hook of a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(subscriptionReceiver)
        broadcastReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        broadcastReceiver = null
        super.onDestroy()
    }

    /**
     * The system back press goes only to onBackPress, which does nothing unless a subclass
     * overrides it.
     */
    override fun onBackPressed() {
        // super.onBackPressed is never called, so the activity does not finish on back unless the
        // override finishes it itself.
        onBackPress()
    }

    open fun onBackPress() {

    }

    /**
     * Local broadcasts with these actions reach onReceivedBroadcast until the activity is
     * destroyed. The player's actions are PLAYER_LISTENER plus a suffix, so registering
     * PLAYER_LISTENER takes all of them.
     */
    fun registerReceiver(vararg actions: String) {
        val filter = IntentFilter()
        actions.forEach { action ->
            filter.addAction(action)
            if (action == PLAYER_LISTENER) {
                listOf(ACTION_PAUSE, ACTION_PLAY, ACTION_NEXT, ACTION_PREV, ACTION_CANCEL, NOTIFICATION_CLICK)
                    .forEach { filter.addAction(it) }
            }
        }
        // The previous receiver is dropped first, so only the latest call's actions are delivered:
        // calling with A and then with B stops delivery of A.
        broadcastReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // LocalBroadcastManager delivers on the main thread, so the hook can touch views
                // directly.
                binding.onReceivedBroadcast(intent)
            }
        }
        broadcastReceiver = receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    fun isSubscriptionActive(): Boolean = AdaptySubscriptionManager.isSubscriptionActiveNow()

    /** All-files access on R and above, the storage permission below; the result goes to onPermissionGranted. */
    fun launchStoragePermission() {
        requestStoragePermission(storagePermissionSettingLauncher, storagePermissionLauncher)
    }

    /** Below Android 11 the lower-versions sheet asks first; Allow launches the request. */
    fun handleStoragePermissionBelow11() {
        // When the callback gets false nothing is requested and no permission hook runs.
        PermissionBottomSheetLowerVersions { allow ->
            if (allow) launchStoragePermission()
        }.show(supportFragmentManager, "PermissionBottomSheetLowerVersions")
    }

    /** After two denials the app settings page opens instead of the system dialog. */
    fun handleGalleryPermissionRequest(permissionDeniedCount: Int) {
        requestGalleryPermission(galleryPermissionResultLauncher, permissionDeniedCount) {
            openSettingForPermission(galleryPermissionSettingResultLauncher)
        }
    }

    private fun onStoragePermissionResult() {
        // Only a grant is reported; a denial from either storage launcher reaches no hook.
        if (isStoragePermissionsGranted()) binding.onPermissionGranted()
    }

    protected open fun onPreViewBindingCreated(savedInstanceState: Bundle?) {

    }

    protected open fun onViewBindingCreated(savedInstanceState: Bundle?) {

    }

    /**
     * The hooks are extensions on VB so overrides reach the views without naming binding each
     * time; all of them default to doing nothing.
     */
    open fun VB.bindViews() {}

    open fun VB.bindListeners() {}

    open fun VB.bindObservers() {}

    open fun VB.loadData() {}

    /**
     * Does nothing by default; it is called from onSubscriptionStatusChanged when a subscription
     * becomes active.
     */
    open fun VB.hideAds() {}

    open fun VB.onReceivedBroadcast(intent: Intent) {}

    /** Only activation hides the ads; losing the subscription leaves the views as they are. */
    open fun VB.onSubscriptionStatusChanged(isActive: Boolean) {
        if (isActive) hideAds()
    }

    open fun VB.onPermissionGranted() {}

    open fun VB.onNotificationPermissionGranted(isGranted: Boolean) {}

    open fun VB.handleGalleryPermissionResult(isGranted: Boolean) {}

    /**
     * Overrides must call super, which CallSuper lets lint check; the base bodies are empty.
     */
    @CallSuper
    protected open fun onCreated() {

    }

    @CallSuper
    protected open fun onStarted() {

    }

    @CallSuper
    protected open fun onResumed() {

    }

    @CallSuper
    protected open fun onPaused() {

    }

    @CallSuper
    protected open fun onStopped() {

    }

    @CallSuper
    protected open fun onDestroyed() {

    }
}
