/*
 * BEFORE_SHOW runs the action first, AFTER_SHOW right after showing; the ON_CLOSE modes wait for
 * the ad to close, or close or fail.
 */
package com.mivorio.dev623845.app726252;

/**
 * When an interstitial helper runs its pending action.
 */
final class CallbackMode {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAIL = 3;

    private CallbackMode() {
    }
}
