/*
 * Produces FilesFragment's FavViewModel when its lazy viewModel is first read. It passes the owner
 * fragment, the store producer and the FavViewModel class to LazyKt.getViewModel.
 */
package com.minobex.pdfreader.ui.files;

import androidx.fragment.app.Fragment;

import filelist.FavViewModel;

import functions.Function0;

import jvm.CallbackLambda;
import jvm.Reflection;

import lazyinit.LazyKt;

public final class ViewModelFactory extends CallbackLambda implements Function0 {
    public final Fragment owner;
    public final Function0 storeProducer;

    public ViewModelFactory(Fragment owner, ViewModelStoreProvider storeProducer) {
        super(0);
        this.owner = owner;
        this.storeProducer = storeProducer;
    }

    @Override
    public final Object invoke() {
        // The store producer is passed unevaluated, so it runs only at this point.
        return LazyKt.getViewModel(this.owner, this.storeProducer, Reflection.getOrCreateKotlinClass(FavViewModel.class));
    }
}
