/*
 * Supplies a SharedPreferences.Editor from the root scope of the dependency container reached
 * through PdfViewUtils.getKoin. It runs on the first read of FilesFragment's lazy editor, with no
 * qualifier and no parameters.
 */
package com.minobex.pdfreader.ui.files;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import functions.Function0;

import helpers.PdfViewUtils;

import jvm.CallbackLambda;
import jvm.Reflection;

public final class SharedPreferencesEditorProvider extends CallbackLambda implements Function0 {
    public final ComponentCallbacks callbacks;

    public SharedPreferencesEditorProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        // The lookup is by type alone, so whichever Editor binding the root scope has is returned.
        return PdfViewUtils.getKoin(callbacks).scopeRegistry.getRootScope()
                .get(null, Reflection.getOrCreateKotlinClass(SharedPreferences.Editor.class), null);
    }
}
