/*
 * Sets up the application process in onCreate, in a fixed order. It stores the application context
 * in a static field. On API 28 and later it gives WebView a separate data directory in secondary
 * processes. It registers callbacks, builds and closes a dependency container under a lock, and
 * plants a logging tree. It then creates an AppOpenManager and applies the saved night mode. Any
 * exception in these steps is logged instead of crashing startup. getDefaultLanguage reports the
 * device's default locale.
 */
package com.minobex.pdfreader;

import a3.AdsInitializer;
import a3.Callbacks;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import androidx.activity.m_2;
import androidx.appcompat.widget.r1_2;

import com.akexorcist.localizationactivity.ui.LocalizationApplication;
import com.minobex.pdfreader.aoa.AppOpenManager;
import com.minobex.pdfreader.util.EventsTree;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R;

import d3.AdSettings;

import e.NightModeSetter;

import hd.KotlinIntrinsics;

import java.util.Locale;

import jf.AppLogger;

import ne.KoinApplication;

import wc.Lazy;

import x5.AdRequest;

import x8.LazyKt;

public final class MyApplication extends LocalizationApplication {
    public static Context appContext;
    /**
     * Resolved through PreferencesProvider the first time getValue is called, which happens in the
     * last step of onCreate, so the container must be ready by then.
     */
    public final Lazy preferencesLazy = LazyKt.lazy(1, new PreferencesProvider(this));

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Static reads; the values are not used.
            int defaultMode = NightModeSetter.DEFAULT_MODE;
            int widgetDefault = r1_2.a;
            appContext = getApplicationContext();
            // Application.getProcessName and WebView.setDataDirectorySuffix both exist only from
            // API 28. A suffix is set only when the process name differs from the package name, so
            // the main process keeps the default WebView directory.
            if (Build.VERSION.SDK_INT >= 28) {
                String currentPackageName = Application.getProcessName();
                if (!KotlinIntrinsics.areEqual(getPackageName(), currentPackageName)) {
                    WebView.setDataDirectorySuffix(currentPackageName);
                }
            }
            m_2.u(this, new Callbacks());
            AdsInitializer adsInitializer = new AdsInitializer(this);
            LazyKt lazyThreadSafetyMode = LazyKt.LOCK;
            // The container is initialised, started, configured by AdsInitializer and closed, all
            // while holding the same lock object, so concurrent callers cannot interleave these
            // steps.
            synchronized (lazyThreadSafetyMode) {
                KoinApplication init = KoinApplication.Companion.init();

                lazyThreadSafetyMode.start(init);
                adsInitializer.init(init);
                init.close();
            }
            AppLogger.instance.plant(new EventsTree());
            AdSettings adSettings = new AdSettings(2, 1);


            // The ad unit id comes from a string resource and is checked non-null before it is
            // handed to AppOpenManager.
            String string = getString(R.string.admob_aoa_id);
            KotlinIntrinsics.checkNotNullExpressionValue(string, "getString(R.string.admob_aoa_id)");
            AdRequest test_aoa_id = new AdRequest(new AdRequest.Builder());
            new AppOpenManager(this, adSettings, string, test_aoa_id, UnitSupplier.instance);
            // The stored int under key_theme is passed straight to the night-mode setter; when
            // nothing is saved, -100 is used.
            NightModeSetter.setDefaultNightMode(((SharedPreferences) this.preferencesLazy.getValue()).getInt("key_theme", -100));
        } catch (Exception e) {
            AppLogger.instance.error(e);
        }
    }

    @Override
    public final Locale getDefaultLanguage(Context context) {
        // Throws if context is null; otherwise the context is ignored and the JVM's current
        // default Locale is returned.
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        return Locale.getDefault();
    }
}
