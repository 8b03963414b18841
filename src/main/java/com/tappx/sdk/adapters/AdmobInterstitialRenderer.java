/*
 * Adapts a Tappx interstitial to the Google Mobile Ads mediation interstitial interface.
 * loadInterstitial checks the app key from the server parameters, passes it through t with a new
 * AdRequest, and starts loading a TappxInterstitial whose Listener forwards the load result to the
 * mediation load callback. After a successful load, showAd displays the ad if it reports ready,
 * and shown, click and dismiss events go to the display callback that onSuccess returned. The
 * interstitial field is replaced on each accepted load and destroyed on the next load or when the
 * renderer is finalized.
 */
package com.tappx.sdk.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.tappx.closebutton.t;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import java.util.Locale;

public class AdmobInterstitialRenderer implements MediationInterstitialAd {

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

    private TappxInterstitial interstitial;

    /**
     * Destroys the interstitial from an earlier load and clears the field so it no longer refers
     * to that ad.
     */
    private void checkDestroyCurrentAd() {
        if (interstitial != null) interstitial.destroy();
        interstitial = null;
    }

    /**
     * When the renderer is finalized, any interstitial it still holds is destroyed as well.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        checkDestroyCurrentAd();
    }

    public void loadInterstitial(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Bundle serverParameters = mediationInterstitialAdConfiguration.getServerParameters();

        String appKey = serverParameters.getString(SERVER_PARAMETER);

        // A null or empty key fails with code 1 before any request or interstitial is created.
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

        // The old interstitial is destroyed only after both checks pass, so a rejected load keeps
        // the previous one.
        checkDestroyCurrentAd();
        Context context = mediationInterstitialAdConfiguration.getContext();

        interstitial = new TappxInterstitial(context, appKey);
        // The listener is attached before loadAd, so the load result reaches this mediation
        // callback.
        interstitial.setListener(new Listener(mediationAdLoadCallback));
        interstitial.loadAd(request);
        Log.v("Tappx", "Loading " + getClass().getSimpleName());
    }

    @Override
    public void showAd(Context context) {
        // If the Tappx ad does not report ready, the call does nothing and no display event
        // follows.
        if (interstitial.isReady()) {
            interstitial.show();
        }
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
     * displayListener stays null until onInterstitialLoaded stores what onSuccess returns; shown,
     * click and dismiss events arriving before then are dropped.
     */
    private final class Listener implements TappxInterstitialListener {

        private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback;
        private MediationInterstitialAdCallback displayListener;

        public Listener(MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
            this.callback = callback;
        }

        @Override
        public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
            // No impression is reported at load time; it is reported only when the ad is actually
            // shown.
            this.displayListener = callback.onSuccess(AdmobInterstitialRenderer.this);
        }

        @Override
        public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {
            callback.onFailure(getError(tappxAdError));
        }

        @Override
        public void onInterstitialShown(TappxInterstitial tappxInterstitial) {
            // The impression is reported before onAdOpened, and both need a display callback from
            // a successful load.
            if (this.displayListener != null) {
                this.displayListener.reportAdImpression();
            }
            if (this.displayListener != null) {
                this.displayListener.onAdOpened();
            }
        }

        @Override
        public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
            if (this.displayListener != null) {
                this.displayListener.reportAdClicked();
            }
        }

        @Override
        public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
            if (this.displayListener != null) {
                this.displayListener.onAdClosed();
            }
        }
    }
}
