/*
 * Looks up the SharedPreferences instance in the root scope of the dependency container obtained
 * through PdfViewUtils.getKoin. FilesFragment calls it once through its lazy sharedPreferences
 * field, which showRateDialog reads for user_rated.
 */
package com.minobex.pdfreader.ui.files;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import functions.Function0;

import helpers.PdfViewUtils;

import jvm.CallbackLambda;
import jvm.Reflection;

public final class SharedPreferencesProvider extends CallbackLambda implements Function0 {
    public final ComponentCallbacks callbacks;

    public SharedPreferencesProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        // No qualifier or parameters are passed, so the binding is selected by type alone.
        return PdfViewUtils.getKoin(callbacks).scopeRegistry.getRootScope()
                .get(null, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null);
    }
}
