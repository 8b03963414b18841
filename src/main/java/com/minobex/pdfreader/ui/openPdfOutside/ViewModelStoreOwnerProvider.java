/*
 * Builds a new ke.a_2 from the activity's ViewModelStore and the activity itself on each invoke().
 * PdfViewModelProvider receives it as the store source it passes to
 * CoroutineLauncher.getViewModel.
 */
package com.minobex.pdfreader.ui.openPdfOutside;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import gd.a_2;

import hd.h_2;

public final class ViewModelStoreOwnerProvider extends h_2 implements a_2 {
    public final ComponentActivity owner;

    public ViewModelStoreOwnerProvider(ComponentActivity componentActivity) {
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity componentActivity = this.owner;
        ViewModelStore viewModelStore = componentActivity.getViewModelStore();
        return new ke.a_2(viewModelStore, componentActivity);
    }
}
