/*
 * Adapts a Tappx banner to the Google Mobile Ads mediation banner interface. loadBanner reads the
 * app key from the server parameters, passes it through t together with a new AdRequest, builds a
 * TappxBanner sized from the mediation configuration and starts loading. The inner Listener turns
 * Tappx banner events into calls on the mediation load callback and, after success, on the display
 * callback it returns. The banner field is shared: getView returns it, and each accepted load
 * destroys the previous banner first.
 */
package com.tappx.sdk.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.tappx.closebutton.t;
import com.tappx.closebutton.u;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.util.Locale;

public class AdmobBannerRenderer implements MediationBannerAd {

    /**
     * Key under which the mediation server parameters Bundle carries the app key.
     */
    private static final String SERVER_PARAMETER = "parameter";
    private static final String DOMAIN = "com.tappx.mediation.google";
    /**
     * Codes sent in AdError under DOMAIN; getError maps NO_FILL to 2, NETWORK_ERROR to 3 and any
     * other Tappx error to 4.
     */
    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;

    private TappxBanner banner;

    /**
     * Destroys the banner from an earlier load and clears the field, so getView returns null until
     * a new banner is built.
     */
    private void checkDestroyCurrentAd() {
        if (banner != null) banner.destroy();
        banner = null;
    }

    @Override
    public View getView() {
        return banner;
    }

    public void loadBanner(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        Bundle serverParameters = mediationBannerAdConfiguration.getServerParameters();
        String appKey = serverParameters.getString(SERVER_PARAMETER);

        // A null or empty key fails with code 1 before any request or banner is created.
        if (appKey == null || appKey.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            mediationAdLoadCallback.onFailure(new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Invalid server parameter", DOMAIN));
            return;
        }

        AdRequest request = new AdRequest();
        // The request is marked with the mediator name before it goes to t.a with the key, and the
        // same request is later passed to loadAd.
        request.mediator("googlead");

        t resolver = new t();

        appKey = resolver.a(appKey, request);

        // The key t.a returns replaces the original; a null or empty result fails with code 1 and
        // the message "Missing App key".
        if (appKey == null || appKey.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            mediationAdLoadCallback.onFailure(new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN));
            return;
        }

        // The old banner is destroyed only after both checks pass, so a rejected load leaves the
        // previous banner in place.
        checkDestroyCurrentAd();
        Context context = mediationBannerAdConfiguration.getContext();

        banner = new TappxBanner(context, appKey);
        u converter = new u();
        banner.setAdSize(converter.c(mediationBannerAdConfiguration.getAdSize()));
        // The listener is attached before loadAd, so the load result reaches this mediation
        // callback.
        banner.setListener(new Listener(mediationAdLoadCallback));
        banner.loadAd(request);
        Log.v("Tappx", "Loading " + getClass().getSimpleName());
    }

    private AdError getError(TappxAdError e) {
        switch (e) {
            case NO_FILL:
                return new AdError(ERROR_CODE_NO_FILL, "No Fill", DOMAIN);
            case NETWORK_ERROR:
                return new AdError(ERROR_CODE_NETWORK_ERROR, "Network error", DOMAIN);
            default:
                // Uses the enum constant's text lower-cased with Locale.US, so the message does
                // not vary with the device locale.
                return new AdError(ERROR_UNDEFINED, e.toString().toLowerCase(Locale.US), DOMAIN);
        }
    }

    /**
     * displayListener stays null until onBannerLoaded stores what onSuccess returns, so click and
     * expand events arriving earlier are dropped.
     */
    private final class Listener implements TappxBannerListener {

        private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback;
        private MediationBannerAdCallback displayListener;

        public Listener(MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
            this.callback = callback;
        }

        @Override
        public void onBannerLoaded(TappxBanner tappxBanner) {
            // onSuccess hands this renderer to the mediation SDK, which then reads the banner
            // through getView, and returns the callback for later events.
            this.displayListener = callback.onSuccess(AdmobBannerRenderer.this);
            // An impression is reported once, as soon as the load succeeds.
            this.displayListener.reportAdImpression();
        }

        @Override
        public void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
            callback.onFailure(getError(tappxAdError));
        }

        @Override
        public void onBannerClicked(TappxBanner tappxBanner) {
            if (this.displayListener != null) {
                this.displayListener.reportAdClicked();
            }
        }

        @Override
        public void onBannerExpanded(TappxBanner tappxBanner) {
            if (this.displayListener != null) {
                this.displayListener.onAdOpened();
            }
        }

        @Override
        public void onBannerCollapsed(TappxBanner tappxBanner) {
            this.displayListener.onAdClosed();
        }
    }
}
