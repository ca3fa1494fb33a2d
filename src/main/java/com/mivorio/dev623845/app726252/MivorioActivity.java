/*
 * Base flow for a screen. onCreate sets the theme before super.onCreate, then finishes the screen
 * when its gating setting is off; subclasses call initActivity to set the content and the action
 * bar. onResume calls refreshAds, which does nothing here unless a subclass overrides it. Screens
 * start other screens through launcher, which hands the start to the interstitial helper AdHelper
 * picks, so the new screen may open only after an ad.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: theme, content layout, action bar, the setting that gates a screen,
 * ad refresh and starting other screens through the interstitial helper.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * One Launcher per screen; it holds no state.
     */
    protected final Launcher launcher = new Launcher();

    /**
     * Starts a screen once the interstitial helper runs its pending action.
     */
    public static final class Launcher {
        public void start(final Activity activity, final Intent intent) {
            // When the intent starts depends on the helper's callback mode: at once, after the
            // show, or after the ad closes. In DashboardTest it starts only after the main looper
            // runs.
            AdHelper.getInterstitialHelper(activity).showWithCallback(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * A key names a boolean setting in the default preferences; "none" gates nothing.
     */
    public static final class SettingChecker {
        public boolean check(Activity activity, String key) {
            // A missing key reads as false, so a screen gated by an unset preference reads as off.
            return "none".equals(key)
                    || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate, or views created during creation don't get the
        // theme.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);

        // finish() does not stop onCreate: a subclass's onCreate still runs after this returns.
        if (!checkSetting()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAds();
    }

    /**
     * Content layout, action-bar title, and the up button unless this is a root screen.
     */
    protected void initActivity() {
        setContentLayout();

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            // Root screens get no up arrow; DashboardTest checks that the home screen has none.
            actionBar.setDisplayHomeAsUpEnabled(!isRootActivity());
        }
    }

    protected int getThemeStyle() {
        // No background image is set, so content screens take the style without one.
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected boolean isRootActivity() {
        return false;
    }

    /**
     * Picks the theme in getThemeStyle; the default false gives AppTheme.
     */
    protected boolean isContentActivity() {
        return false;
    }

    /**
     * Called from onCreate; returning false finishes the screen.
     */
    protected boolean checkSetting() {
        return true;
    }

    public void refreshAds() {
    }

    /**
     * Names relative to the package; IdResolver matches this screen's class against them.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();
}
