/*
 * Supplies the fragment's host activity on demand, to be used as a view model store owner
 * producer.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity()
    }
}
