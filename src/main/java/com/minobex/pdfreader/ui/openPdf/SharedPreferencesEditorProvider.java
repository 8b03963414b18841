/*
 * Looks up the SharedPreferences.Editor registered in the Koin container that PdfViewUtils.getKoin
 * returns for the owner. OpenPdfActivity runs this once through its lazy prefsEditor field and
 * reuses the editor for every page save.
 */
package com.minobex.pdfreader.ui.openPdf;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import gd.Function0;

import hd.Lambda;
import hd.Reflection;

import x6.PdfViewUtils;

public final class SharedPreferencesEditorProvider extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return PdfViewUtils.getKoin(this.owner).a.a().a(null, Reflection.getOrCreateKotlinClass(SharedPreferences.Editor.class), null);
    }

    public SharedPreferencesEditorProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.owner = componentCallbacks;
    }
}
