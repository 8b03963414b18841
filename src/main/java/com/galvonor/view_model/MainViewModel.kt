package com.galvonor.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The splash screen's view model from this module; Koin builds it with the application.
 */
class MainViewModel(application: Application) : AndroidViewModel(application)
