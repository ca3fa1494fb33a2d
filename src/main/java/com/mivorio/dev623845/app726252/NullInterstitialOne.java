/*
 * Interstitial helper that is permanently disabled: requestAd, showAd, isEnabled and isReady all
 * return false, discardAd does nothing, and getCallbackMode reports STATE_IDLE, so it never loads
 * or displays an ad.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;

public final class NullInterstitialOne extends InterstitialHelperBase {
    @Override
    protected final boolean showAd() {
        return false;
    }

    @Override
    protected final boolean requestAd(Activity parent) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final int getCallbackMode() {
        return AdStates.STATE_IDLE;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final void discardAd() {
    }
}
