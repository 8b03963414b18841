/*
 * Zero-argument function that, when invoked, gets the container from the owner component and
 * returns the SharedPreferences instance held in its root scope, backing MyApplication's lazy
 * preferences.
 */
package com.minobex.pdfreader;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import gd.Function0;

import hd.CallbackLambda;
import hd.Reflection;

import x6.PdfViewUtils;

public final class PreferencesProvider extends CallbackLambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return PdfViewUtils.getKoin(this.owner).scopeRegistry.rootScope().get(null, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null);
    }

    public PreferencesProvider(ComponentCallbacks componentcallbacks) {
        super(0);
        this.owner = componentcallbacks;
    }
}
