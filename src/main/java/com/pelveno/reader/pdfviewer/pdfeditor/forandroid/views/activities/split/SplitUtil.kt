/*
 * Top-level mutable state shared by the split screen: the cached page models, the selected pages
 * and a thumbnail position counter that starts at 0.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.SplitImagesModel

import java.util.ArrayList

var cacheSplitPagesList: ArrayList<SplitImagesModel> = arrayListOf()
var selectedPagesArrayList: ArrayList<PdfSelectionsModel> = arrayListOf()
var generatedThumbPos = 0
