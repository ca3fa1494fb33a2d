/*
 * Compile-time switches and the share intent used by the dashboard menu.
 */
package com.mivorio.dev623845.app726252;

import android.content.Context;
import android.content.Intent;

final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {
    }

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }

    /**
     * A chooser that shares the app's name and its store link.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The format string gets the app name and the package name; DashboardTest expects the text
        // to end with "id=" and the package.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));

        // The chooser wraps the send intent, so the user always picks the target; DashboardTest
        // reads the send intent back from EXTRA_INTENT.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
