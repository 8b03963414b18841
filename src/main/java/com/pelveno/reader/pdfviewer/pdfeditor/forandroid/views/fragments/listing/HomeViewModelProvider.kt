/*
 * Resolves the activity-level HomeViewModel through Koin, in the store of a supplied owner and the
 * fragment's scope. It is usually paired with an owner producer such as RequireActivityProvider,
 * so fragments can share the activity's instance.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class HomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The owner is produced once, so the store and the default extras both come from the same
        // owner.
        val owner = ownerProducer()
        return resolveViewModel(
            HomeViewModel::class,
            owner.viewModelStore,
            null,
            (extrasProducer?.invoke() ?: if (owner is ComponentActivity) {
                // An activity owner supplies its own default extras, for example when the owner
                // comes from requireActivity().
                owner.defaultViewModelCreationExtras
            } else {
                fragment.defaultViewModelCreationExtras
            }),
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
