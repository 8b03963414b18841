/*
 * Fetches a SharedPreferences.Editor from the dependency container returned by
 * PdfViewUtils.getKoin for the given owner, each time invoke() runs. The activity uses it for its
 * prefsEditor field.
 */
package com.minobex.pdfreader.ui.openPdfOutside;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import gd.a_2;

import hd.h_2;
import hd.q_2;

import utils.PdfViewUtils;

public final class SharedPrefsEditorProvider extends h_2 implements a_2 {
    public final ComponentCallbacks owner;

    public SharedPrefsEditorProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.owner = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return PdfViewUtils.getKoin(this.owner).a.a().a(null, q_2.a(SharedPreferences.Editor.class), null);
    }
}
