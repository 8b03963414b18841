/*
 * Wraps FragmentFileListingBinding.inflate as a singleton function object with the
 * (LayoutInflater, ViewGroup?, Boolean) signature, so it can be passed wherever such an inflater
 * function is expected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.view.LayoutInflater
import android.view.ViewGroup

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

internal object FileListingBindingInflater : (
    LayoutInflater, ViewGroup?, Boolean
) -> FragmentFileListingBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentFileListingBinding {
        return FragmentFileListingBinding.inflate(inflater, parent, attachToParent)
    }

}
