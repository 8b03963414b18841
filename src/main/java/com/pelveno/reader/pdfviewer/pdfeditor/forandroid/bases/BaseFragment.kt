/*
 * Base fragment that inflates its view binding through the constructor-supplied function and keeps
 * it only between onCreateView and onDestroyView. Once the view exists, it calls four optional
 * hooks in a fixed order with the non-null binding: bindViews, bindListeners, bindObservers, then
 * loadData. It also holds the attached Context and a one-second click throttle.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding>(
    val inflateFunction: (LayoutInflater, ViewGroup?, Boolean) -> VB
): Fragment() {

    var binding : VB?=null
    var lastClickTime: Long = 0
    var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }
    
    // this function is for safe click listener
    fun isFastClick(): Boolean {
        // A click counts as fast when it comes within 1000 ms of the last accepted one. Fast
        // clicks leave lastClickTime unchanged, so the window runs from the last accepted click:
        // accepted at 5000, then 5600 is rejected and 6100 is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attach-to-parent because the fragment manager adds the returned root
        // view itself.
        var inflate = inflateFunction(inflater,container,false)
        binding=inflate
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            bindViews(it)
            bindListeners(it)
            bindObservers(it)
            loadData(it)
        }
    }

    open fun bindViews(binding: VB) {}

    open fun bindListeners(binding: VB) {}

    open fun bindObservers(binding: VB) {}

    open fun loadData(binding: VB) {}
    
    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, binding is null, so later callers must handle
        // null.
        binding=null
    }
}
