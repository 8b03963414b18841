/*
 * Builds the ViewModelProviderImpl that FilesFragment's view model lookup uses. The object
 * returned by owner.R() is used both as the ViewModelStoreOwner whose store is read and as the
 * FragmentActivity passed along.
 */
package com.minobex.pdfreader.ui.files;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.Function0;

import jvm.CallbackLambda;

import viewmodels.ViewModelProviderImpl;

public final class ViewModelStoreProvider extends CallbackLambda implements Function0 {
    public final Fragment owner;

    public ViewModelStoreProvider(Fragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner storeOwner = this.owner.R();

        FragmentActivity owner = this.owner.R();

        // Because the store comes from R() and not from the fragment itself, the view model's
        // lifetime follows that owner's store.
        ViewModelStore store = storeOwner.getViewModelStore();

        return new ViewModelProviderImpl(store, owner);
    }
}
