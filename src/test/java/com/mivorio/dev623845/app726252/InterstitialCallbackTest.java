/*
 * Unit tests of InterstitialHelperBase.showWithCallback using a stub helper that records "show"
 * and "action" in a list, so their order can be compared as a string. The stub's shows flag drives
 * both showAd's result and isReady. The first test covers the modes that run the action without
 * waiting, plus the case where nothing is shown. The second calls onAdFailed and onAdClosed by
 * hand to check when the waiting modes release the action, and that it runs only once.
 */
package com.mivorio.dev623845.app726252;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCallbackTest {
    /** A helper whose ad shows or not, in a given callback mode; it logs what happens. */
    static final class Helper extends InterstitialHelperBase {
        /**
         * Entries in call order; toString gives the bracketed list the asserts compare.
         */
        final List<String> log = new ArrayList<String>();
        final int mode;
        final boolean shows;

        Helper(int mode, boolean shows) {
            this.mode = mode;
            this.shows = shows;
        }

        /**
         * Each call makes a new Runnable, but all of them log to this helper's list.
         */
        Runnable action() {
            return new Runnable() {
                @Override
                public void run() {
                    log.add("action");
                }
            };
        }

        @Override
        protected boolean showAd() {
            log.add("show");
            // The return value tells the base class whether an ad is on screen; false makes it run
            // the action at once.
            return shows;
        }

        @Override
        protected int getCallbackMode() {
            return mode;
        }

        @Override
        protected boolean requestAd(Activity context) {
            // Requests always succeed and the helper is always enabled, so only the mode and shows
            // vary between cases.
            return true;
        }

        @Override
        protected boolean isEnabled() {
            return true;
        }

        @Override
        protected boolean isReady() {
            return shows;
        }

        @Override
        protected void discardAd() {
        }
    }

    private static Helper shown(int mode) {
        Helper helper = new Helper(mode, true);
        // True because shows is true; the helper is then in whatever waiting state its mode sets.
        assertTrue(helper.showWithCallback(helper.action()));
        return helper;
    }

    @Test
    public void actionRunsBeforeOrRightAfterTheShowWhenTheModeSaysSo() {
        assertEquals("[action, show]", shown(CallbackMode.BEFORE_SHOW).log.toString());
        assertEquals("[show, action]", shown(CallbackMode.AFTER_SHOW).log.toString());

        // Nothing shown: the action runs at once whatever the mode.
        Helper notShown = new Helper(CallbackMode.ON_CLOSE, false);
        assertFalse(notShown.showWithCallback(notShown.action()));
        // The show is tried first even in ON_CLOSE mode, and its failure releases the action at
        // once.
        assertEquals("[show, action]", notShown.log.toString());
    }

    @Test
    public void onCloseModesWaitForTheCloseAndOnlyOneForAFailure() {
        Helper onClose = shown(CallbackMode.ON_CLOSE);
        // ON_CLOSE ignores a failure: the action stays pending until a close.
        onClose.onAdFailed();
        assertEquals("[show]", onClose.log.toString());
        onClose.onAdClosed();
        // A second close adds nothing, so the log holds a single action.
        onClose.onAdClosed();
        assertEquals("[show, action]", onClose.log.toString());

        Helper onCloseOrFail = shown(CallbackMode.ON_CLOSE_OR_FAIL);
        assertEquals("[show]", onCloseOrFail.log.toString());
        onCloseOrFail.onAdFailed();
        // ON_CLOSE_OR_FAIL releases the action on a failure, the waiting state AdStates names
        // STATE_ACTIVE.
        assertEquals("[show, action]", onCloseOrFail.log.toString());
    }
}
