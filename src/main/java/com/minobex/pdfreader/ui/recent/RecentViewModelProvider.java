/*
 * Supplies the FavViewModel for RecentFragment's lazy delegate. Each invoke resolves a
 * FavViewModel for the stored fragment through LazyKt.resolveViewModel, using the stored
 * ViewModelStoreProvider as the source of the store owner.
 */
package com.minobex.pdfreader.ui.recent;

import androidx.fragment.app.Fragment;

import runtime.CallbackLambda;
import runtime.Reflection;

import favorites.FavViewModel;

import functions.Function0;

import inject.LazyKt;

public final class RecentViewModelProvider extends CallbackLambda implements Function0 {
    public final Fragment fragment;
    public final Function0 storeProvider;

    public RecentViewModelProvider(Fragment fragment, ViewModelStoreProvider storeProvider) {
        super(0);
        this.fragment = fragment;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;
        Function0 function0 = this.storeProvider;
        // Runs only when the lazy delegate first needs its value.
        return LazyKt.resolveViewModel(fragment, function0, Reflection.getKotlinClass(FavViewModel.class));
    }
}
