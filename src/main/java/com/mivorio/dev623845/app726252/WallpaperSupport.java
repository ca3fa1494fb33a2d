/*
 * Asks the package manager whether any activity handles each intent before the app offers it.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper: a "set as" chooser target, and the system's
 * wallpaper screen as the fallback.
 */
final class WallpaperSupport {
    private WallpaperSupport() {
    }

    static boolean hasChooser() {
        // The image wildcard matches any handler registered for ACTION_ATTACH_DATA with an image
        // type.
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean isAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Call isAvailable first: startActivity throws ActivityNotFoundException when nothing
     * resolves.
     */
    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // Flags 0 means the default match; this needs MivorioApplication.onCreate to have run,
        // since getInstance is null before that.
        return MivorioApplication.getInstance().getPackageManager().resolveActivity(intent, 0) != null;
    }
}
