// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here); only what the app calls.
package com.google.ads.mediation.admob;

/**
 * The AdMob mediation adapter; the app only names its class as the key of its request extras.
 */
public final class AdMobAdapter {
}
