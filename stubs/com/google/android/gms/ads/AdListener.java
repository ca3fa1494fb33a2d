// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here); only what the app calls.
package com.google.android.gms.ads;

/**
 * Told what happens to an ad; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
