/*
 * On each invoke, asks the root scope of the container that PdfViewUtils.getContainer returns for
 * the given component for a SharedPreferences instance, passing null for both the first and last
 * arguments of get.
 */
package com.minobex.pdfreader.ui.recent;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import runtime.CallbackLambda;
import runtime.Reflection;

import functions.Function0;

import support.PdfViewUtils;

public final class SharedPrefsProvider extends CallbackLambda implements Function0 {
    public final ComponentCallbacks callbacks;

    public SharedPrefsProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        return PdfViewUtils.getContainer(componentCallbacks).registry.getRootScope().get(null, Reflection.getKotlinClass(SharedPreferences.class), null);
    }
}
