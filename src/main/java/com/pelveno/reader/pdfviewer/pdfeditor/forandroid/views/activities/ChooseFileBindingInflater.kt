/*
 * Holds the binding's inflate method as a function value, turning a LayoutInflater into this
 * screen's binding.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.view.LayoutInflater

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

internal val ChooseFileBindingInflater: (LayoutInflater) -> ActivityChooseFileBinding =
    ActivityChooseFileBinding::inflate
