/*
 * Sets a loaded image only on a view that still waits for it. A view reused for another file
 * carries that other file in its tag, so a late load for the old file is ignored.
 */
package com.mivorio.dev623845.app726252;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded drawable on a view that still waits for that file (its tag names the file).
 */
public final class ThumbnailLoadCallback {
    private final ImageView view;
    private final String fileName;

    public ThumbnailLoadCallback(ImageView view, String fileName) {
        this.view = view;
        this.fileName = fileName;
    }

    void onDrawableLoaded(BitmapDrawable drawable) {
        if (fileName.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag means a second load of the same file does not set the image again.
            view.setTag(null);
        }
    }
}
