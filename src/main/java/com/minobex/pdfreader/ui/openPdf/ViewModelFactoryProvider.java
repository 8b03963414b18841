/*
 * Builds a ViewModelFactory from the owning activity's ViewModelStore and the activity itself.
 * PdfViewModelProvider passes this supplier to CoroutineLauncher.getViewModel whenever the
 * activity first needs its PdfViewModel.
 */
package com.minobex.pdfreader.ui.openPdf;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import gd.Function0;

import hd.Lambda;

import ke.ViewModelFactory;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity owner;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity componentActivity = this.owner;
        ViewModelStore viewModelStore = componentActivity.getViewModelStore();
        return new ViewModelFactory(viewModelStore, componentActivity);
    }
}
