/*
 * A Robolectric shadow for WallpaperManager, used through @Config(shadows = ...), that replaces
 * only setStream. The stream is never read, and each call sends one ACTION_WALLPAPER_CHANGED
 * broadcast through the application.
 */
package com.mivorio.dev623845.app726252;

import android.app.WallpaperManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * Test double for the device's wallpaper service: setStream announces the change as the device
 * does. (Robolectric's own wallpaper shadow does not load on SDK 35.)
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceDouble {
    @Implementation
    protected void setStream(InputStream data) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    }
}
