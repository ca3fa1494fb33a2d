/*
 * Static ad wiring for the app's screens. setupAdLayout tries the fixed banner list in order for a
 * screen's content slot, then makes sure an interstitial is loading. getInterstitialHelper builds
 * the interstitial list on its first call and picks a helper by its enabled flag. That list lives
 * in a static field, so the first caller's context sets it up and every later call reuses it;
 * DashboardTest sets it back to null before each test so each test gets a fresh list.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills the content-ad slots from the banner helpers and holds the interstitial helpers.
 */
final class AdHelper {
    /**
     * Order is priority: the first helper that is available and whose showBanner returns true
     * fills the slot.
     */
    private static final BannerHelperBase[] BANNER_HELPERS = {
            new NullBannerOne(), new NullBannerTwo(), new NullBannerThree(), new NullBannerFour()
    };
    /**
     * Null until the first getInterstitialHelper call; setting it back to null makes the next call
     * build a new list.
     */
    static InterstitialHelperBase[] interstitialHelpers;

    private AdHelper() {
    }

    /**
     * The first interstitial helper whose adapter is on, else the last one, which never shows.
     */
    static InterstitialHelperBase getInterstitialHelper(Context context) {
        if (interstitialHelpers == null) {
            // Built once, with the unit id read from the first caller's context; later contexts
            // reuse this array unchanged.
            interstitialHelpers = new InterstitialHelperBase[] {
                    new AdMobInterstitial(context.getString(R.string.admob_interstitial_unit_id)),
                    new NullInterstitialOne(), new NullInterstitialTwo(), new NullInterstitialThree()
            };
        }

        for (InterstitialHelperBase helper : interstitialHelpers) {
            if (helper.isEnabled()) {
                return helper;
            }
        }

        return interstitialHelpers[interstitialHelpers.length - 1];
    }

    /**
     * Shows the first available banner in the slot, or hides the slot, and has an interstitial
     * requested unless one is ready.
     */
    static void setupAdLayout(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout != null) {
            boolean shown = false;

            // The loop stops at the first banner shown; a helper that is available but whose
            // showBanner returns false lets the next one try.
            for (int i = 0; i < BANNER_HELPERS.length && !shown; i += 1) {
                shown = BANNER_HELPERS[i].isAvailable()
                        && BANNER_HELPERS[i].showBanner(activity, layout, 0);
            }

            // With no banner shown the slot is GONE, so it takes no space in the layout.
            layout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        // Runs even when layout is null, so a screen without a slot still gets an interstitial
        // requested.
        InterstitialHelperBase helper = getInterstitialHelper(activity);

        if (!helper.isReady()) {
            helper.requestAd(activity);
        }
    }

    /**
     * No frequency cap or consent form waits on the dashboard here.
     */
    static void onDashboardCreated() {
    }

    /**
     * The next interstitial is requested by the next screen's ad setup, so nothing waits here.
     */
    static void onInterstitialFinished() {
    }

    /**
     * The app stores no consent, so only non-personalized ads are requested.
     */
    static boolean canShowPersonalizedAds() {
        return false;
    }
}
