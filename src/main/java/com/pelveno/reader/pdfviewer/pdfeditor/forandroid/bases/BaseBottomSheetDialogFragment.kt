package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * View-binding bottom sheet: the binding lives from onCreateView to onDestroyView, and the hooks
 * run in onViewCreated in this order: onPreViewBindingCreated, onViewBindingCreated, bindViews,
 * bindListeners.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment() {

    var binding: VB? = null
    var mContext: Context? = null

    private var broadcastReceiver: BroadcastReceiver? = null

    /** AdaptySubscriptionManager broadcasts this action when the status flips; activation hides the ads. */
    private val subscriptionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.getBooleanExtra("extra_is_subscription_active", false)) binding?.hideAds()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(subscriptionReceiver, IntentFilter("subscription_status_changed"))
        onPreViewBindingCreated()
        onViewBindingCreated(savedInstanceState)
        binding?.apply {
            bindViews()
            bindListeners()
        }
    }

    override fun onDestroyView() {
        mContext?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(subscriptionReceiver) }
        unregisterReceiver()
        super.onDestroyView()
        binding = null
    }

    /** Local broadcasts with these actions reach onReceivedBroadcast until unregisterReceiver. */
    fun registerReceiver(vararg actions: String) {
        val context = mContext ?: return
        unregisterReceiver()
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                binding?.onReceivedBroadcast(intent)
            }
        }
        broadcastReceiver = receiver
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregisterReceiver() {
        val receiver = broadcastReceiver ?: return
        mContext?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        broadcastReceiver = null
    }

    open fun onPreViewBindingCreated() {}

    open fun onViewBindingCreated(savedInstanceState: Bundle?) {}

    open fun VB.bindViews() {}

    open fun VB.bindListeners() {}

    open fun VB.hideAds() {}

    open fun VB.onReceivedBroadcast(intent: Intent) {}
}
