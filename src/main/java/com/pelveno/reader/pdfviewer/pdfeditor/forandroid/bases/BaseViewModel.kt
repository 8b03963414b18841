package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import androidx.lifecycle.ViewModel

/** Common parent of the app's view models. */
abstract class BaseViewModel : ViewModel()
