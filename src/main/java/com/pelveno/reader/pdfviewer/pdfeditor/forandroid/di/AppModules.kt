/*
 * Registers the app's dependency graph with Koin as three modules: shared singletons built from
 * the Android context, view model factories, and repository and use-case singletons. Each get() is
 * resolved by the parameter type of the constructor argument it fills, so a type needed in one
 * module may be declared in another. The modules must therefore be loaded into the same Koin
 * instance, and a missing registration fails only when that object is first requested.
 * androidContext() needs Koin to have been started with an Android context.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.di

import com.galvonor.view_model.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.belrivio.firebase.utils.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.rate_us.RateUsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.DatabaseManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.FilesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.ImagesLoader
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.presentation.viewmodels.PaywallViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.DeviceFilesUseCase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.FetchFilesUseCase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.FileFragmentsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.FileReadyViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.PdfToolsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.ReaderOptionsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language.LanguageViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.search.SearchViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each single is created lazily on first request, and that same instance is then shared by every
 * consumer.
 */
val appModules = module {
   single { ImagesLoader(androidContext()) }
   single { SharedPreferencesManager(androidContext()) }
   single { FilesManager(context = androidContext()) }
   single { DatabaseManager(context = androidContext()) }

   single { FirebaseRemoteConfigData() }
   // FirebaseAnalytics.getInstance already returns a process-wide instance; registering it lets
   // constructors receive it through get().
   single { FirebaseAnalytics.getInstance(androidContext()) }
}

/**
 * Each viewModel entry is a factory: Koin builds an instance per ViewModelStoreOwner, which keeps
 * it across configuration changes, and fills each get() from instances registered in the other
 * modules.
 */
val viewModelModules = module {
   viewModel { SplashViewModel(get(),get(),get(),get()) }
   viewModel { FileFragmentsViewModel(get()) }
   viewModel { LanguageViewModel(get(),get()) }
   viewModel { FileListingViewModel(get(),get(),get()) }
   viewModel { HomeViewModel(get(),get()) }
   viewModel { SearchViewModel(get(),get(),get()) }
   viewModel { ReadPdfViewModel(get(),get()) }
   viewModel { ReadOfficeFilesViewModel(get(),get()) }
   viewModel { PdfToolsViewModel(get(),get(),get()) }
   viewModel { FileReadyViewModel(get(),get(),get()) }
   viewModel { ReaderOptionsViewModel(get(),get()) }
   viewModel{RateUsViewModel(get())}
   viewModel{ MainViewModel(get()) }
   // Takes no injected arguments, so it depends on nothing in the graph.
   viewModel{ PaywallViewModel() }

}

/**
 * These singletons receive the application context plus other registered instances, and their
 * constructors run on first lookup, such as when a view model that needs them is created.
 */
val repositoryModules = module {

   single { RemoteConfigUseCase(androidContext(), get()) }
   // The four get() calls are resolved independently by parameter type, in constructor order.
   single { FilesRepository(androidContext(), get(), get(), get(), get()) }
   single { FetchFilesUseCase(androidContext(), get()) }
   single { DeviceFilesUseCase(androidContext(), get()) }
}
