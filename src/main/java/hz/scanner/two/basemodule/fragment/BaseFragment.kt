package hz.scanner.two.basemodule.fragment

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
    
    // this function is for safe click listener
    fun isFastClick(): Boolean {
        // Taps within 1000 ms of the last accepted tap count as fast. Only accepted taps reset the
        // timer.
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
        // attachToRoot is false because the fragment attaches the returned root itself.
        var inflate = inflateFunction(inflater,container,false)
        binding=inflate
        return inflate.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is null between onDestroyView and the next onCreateView.
        binding=null
    }
}
