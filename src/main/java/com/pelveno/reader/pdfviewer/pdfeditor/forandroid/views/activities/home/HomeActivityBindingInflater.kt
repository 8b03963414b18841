/*
 * Inflates the home activity's view binding, usable wherever a (LayoutInflater) ->
 * ActivityHomeBinding function is expected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.view.LayoutInflater

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

/**
 * Binding inflater for [HomeActivity].
 */
internal object HomeActivityBindingInflater : (LayoutInflater) -> ActivityHomeBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityHomeBinding.inflate(inflater)
}
