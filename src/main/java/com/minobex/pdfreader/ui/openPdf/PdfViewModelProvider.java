/*
 * Supplies the activity's PdfViewModel when its lazy field is first read. It calls
 * CoroutineLauncher.getViewModel for the PdfViewModel class, scoped to the owning activity, with
 * ViewModelFactoryProvider as the factory supplier.
 */
package com.minobex.pdfreader.ui.openPdf;

import androidx.activity.ComponentActivity;

import gd.Function0;

import hd.Lambda;
import hd.Reflection;

import o3.PdfViewModel;

import v0.CoroutineLauncher;

public final class PdfViewModelProvider extends Lambda implements Function0 {
    public final ComponentActivity owner;
    public final Function0 factoryProvider;

    public PdfViewModelProvider(ComponentActivity componentActivity, ViewModelFactoryProvider function0) {
        super(0);
        this.owner = componentActivity;
        this.factoryProvider = function0;
    }

    @Override
    public final Object invoke() {
        return CoroutineLauncher.getViewModel(this.owner, this.factoryProvider, Reflection.getOrCreateKotlinClass(PdfViewModel.class));
    }
}
