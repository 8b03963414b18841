/*
 * Supplies a function object that turns a LayoutInflater into an ActivityImageFiltersBinding by
 * calling the binding's generated inflate method.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.view.LayoutInflater

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

internal object ActivityImageFiltersBindingInflater : (LayoutInflater) -> ActivityImageFiltersBinding {
    override fun invoke(p1: LayoutInflater): ActivityImageFiltersBinding {
        return ActivityImageFiltersBinding.inflate(p1)
    }
}
