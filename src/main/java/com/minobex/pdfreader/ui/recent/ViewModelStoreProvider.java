/*
 * Builds the ViewModelOwner against which RecentViewModelProvider resolves the FavViewModel. The
 * store and the FragmentActivity both come from the fragment's R(). The view model therefore lives
 * in that activity's ViewModelStore, not in one belonging to the fragment.
 */
package com.minobex.pdfreader.ui.recent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import runtime.CallbackLambda;
import runtime.KotlinIntrinsics;

import viewmodel.ViewModelOwner;

import functions.Function0;

public final class ViewModelStoreProvider extends CallbackLambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner storeOwner = this.fragment.R();
        FragmentActivity activity = this.fragment.R();
        // A null store fails the intrinsic check before any ViewModelOwner is built.
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        KotlinIntrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
        return new ViewModelOwner(viewModelStore, activity);
    }
}
