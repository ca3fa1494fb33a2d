/*
 * Settings for the launcher screen on top of DashboardActivity. Being a root screen, initActivity
 * shows no up button for it, and its content-ad slot is on.
 */
package com.mivorio.dev623845.app726252;

/**
 * The launcher dashboard: the root screen, without a home button, with the content-ad slot.
 */
public class HomeActivity extends DashboardActivity {
    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    protected boolean isHomeButtonHidden() {
        return true;
    }

    @Override
    protected boolean isContentAdEnabled() {
        return true;
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        // The action-bar title is the app name; DashboardTest checks it.
        return getString(R.string.app_name);
    }
}
