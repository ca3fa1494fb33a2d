/*
 * Wraps an AdMob InterstitialAd behind the InterstitialHelperBase hooks. requestAd builds an ad
 * request, creates a fresh ad on the application context and starts loading it. The listener
 * clears the shared interstitialAd field when the ad closes or fails to load. isReady and showAd
 * both need a loaded ad in that field, so they stay false until a later request finishes loading.
 * The "admob" adapter flag gates both requesting and showing.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;

/**
 * Interstitial helper backed by an AdMob InterstitialAd. The ad object is created per request and
 * dropped on close, on load failure and in discardAd().
 */
public final class AdMobInterstitial extends InterstitialHelperBase {
    /**
     * Null while no ad is held; replaced by each started request and cleared by the listener and
     * discardAd.
     */
    InterstitialAd interstitialAd;
    String adUnitId;

    public AdMobInterstitial(String unitId) {
        adUnitId = unitId;
    }

    @Override
    protected final boolean showAd() {
        // Shows the ad only when the helper is enabled and the ad has loaded, and then returns
        // true; in every other case nothing is shown and false is returned.
        boolean isOpening = false;
        if (isEnabled()) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                isOpening = true;
                interstitialAd.show();
            }
        }
        return isOpening;
    }

    /**
     * Adds each id in list to builder and returns that same builder. A null builder comes back as
     * null, and list must not be null when builder is set.
     */
    private static AdRequest.Builder addTestDevices(AdRequest.Builder builder, List<String> list) {
        if (builder != null) {
            if (!list.isEmpty()) {
                for (int n = 0; n < list.size(); ++n) {
                    builder.addTestDevice(list.get(n));
                }
            }
        }
        return builder;
    }

    @Override
    protected final boolean requestAd(Activity parent) {
        if (parent != null && isEnabled()) {
            // While an ad is still loading the call does nothing, so an ad is never replaced
            // mid-load; an idle or already loaded ad is replaced by a new one.
            if (interstitialAd == null || !interstitialAd.isLoading()) {
                {
                    AdRequest.Builder reqb = new AdRequest.Builder();

                    reqb.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                    reqb = addTestDevices(reqb, Arrays.asList("C3A07D917FB812C0D983BB0E8D5D9AF5", "54ECB63777CA3A9837821C6F65597541", "39AC1E0681DF6192A1296E1C7D59C841", "EE6ADD045A3DB3B101625D6445959A80", "62D023E4E59CB4BA182D1FE9D285D0E5", "227AC149C3E11155016989EEA03C7765", "40D0E80D3564CD8BAB1502DD480FCC84", "E478379C828DDE4B9ED70FA2DF3EA108", "C51A0605F37ACDBBE2B50644DF698F1B"));

                    // Without consent only non-personalized ads are requested
                    if (!AdHelper.canShowPersonalizedAds()) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        reqb.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }

                    AdRequest adRequest = reqb.build();
                    interstitialAd = new InterstitialAd(parent.getApplicationContext());
                    interstitialAd.setAdUnitId(adUnitId);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Clearing the ad makes isReady() false and lets the next
                            // requestAd call build a new one.
                            interstitialAd = null;
                            appContext = null;
                            AdMobInterstitial.this.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            // Dropping the failed ad keeps isReady false and lets the next
                            // requestAd start a new load.
                            interstitialAd = null;
                            AdMobInterstitial.this.onAdFailed();
                        }
                    }
                    );
                    interstitialAd.loadAd(adRequest);
                }
            }
        }

        // Returns true whether or not a load was started.
        return true;
    }

    @Override
    protected final boolean isEnabled() {
        // A missing flag counts as enabled, so only an explicit false turns this helper off.
        Boolean enabled = AppConfig.getInstance().adapterFlags.get("admob");
        return (enabled == null ? true : enabled.booleanValue());
    }

    @Override
    protected final int getCallbackMode() {
        return AdStates.STATE_ACTIVE;
    }

    @Override
    public final String getHelperKey() {
        return "admob";
    }

    @Override
    protected final boolean isReady() {
        return (interstitialAd != null && interstitialAd.isLoaded());
    }

    @Override
    protected final void discardAd() {
        interstitialAd = null;
    }
}
