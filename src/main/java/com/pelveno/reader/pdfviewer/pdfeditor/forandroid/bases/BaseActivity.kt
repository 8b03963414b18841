package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private const val TAG = "BaseActivity_"

/**
 * Abstract base activity that encapsulates much of the boilerplate in data binding
 * and LifecycleEventObserver.
 */
abstract class BaseActivity<DB : ViewDataBinding> : AppCompatActivity() {

    private var _binding: DB? = null
    open val binding get() = _binding

    @get:LayoutRes
    protected abstract val layoutResId: Int

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is added inside onCreate, so ON_CREATE reaches it only after this method
        // returns. onCreated therefore runs after setUp.
        lifecycle.addObserver(object : LifecycleEventObserver {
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
        // Every subclass is locked to portrait before its layout is inflated.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This runs before setContentView, so binding is still null here.
        onPreCreated()
        // binding is set before setUp, so setUp and the hooks after it can use it.
        _binding = DataBindingUtil.setContentView(this, layoutResId)
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding?.lifecycleOwner = this
        setUp(savedInstanceState)
    }

    /**
     * An empty body with no super call means the system back press does nothing unless a subclass
     * overrides it.
     */
    override fun onBackPressed() {
    }

    @CallSuper
    protected open fun onPreCreated() {

    }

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

    protected abstract fun setUp(savedInstanceState: Bundle?)
}
