/*
 * Looks up the SharedPreferences registered in the Koin container that PdfViewUtils.getKoin
 * returns for the owner. OpenPdfActivity runs this once through its lazy prefs field to read each
 * file's saved page.
 */
package com.minobex.pdfreader.ui.openPdf;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import gd.Function0;

import hd.Lambda;
import hd.Reflection;

import x6.PdfViewUtils;

public final class SharedPreferencesProvider extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return PdfViewUtils.getKoin(this.owner).a.a().a(null, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null);
    }

    public SharedPreferencesProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.owner = componentCallbacks;
    }
}
