/*
 * Supplies the activity's PdfViewModel. invoke() hands the activity, the store-owner provider and
 * the PdfViewModel class to CoroutineLauncher.getViewModel, and the activity passes this provider
 * to the factory behind its viewModel field.
 */
package com.minobex.pdfreader.ui.openPdfOutside;

import androidx.activity.ComponentActivity;

import gd.a_2;

import helpers.CoroutineLauncher;

import hd.h_2;
import hd.q_2;

import viewmodel.PdfViewModel;

public final class PdfViewModelProvider extends h_2 implements a_2 {
    public final ComponentActivity activity;
    public final a_2 storeProvider;

    public PdfViewModelProvider(ComponentActivity componentActivity, ViewModelStoreOwnerProvider storeOwnerProvider) {
        super(0);
        this.activity = componentActivity;
        this.storeProvider = storeOwnerProvider;
    }

    @Override
    public final Object invoke() {
        return CoroutineLauncher.getViewModel(this.activity, this.storeProvider, q_2.a(PdfViewModel.class));
    }
}
