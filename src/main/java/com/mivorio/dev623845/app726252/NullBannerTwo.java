/*
 * Banner helper with no effect: isAvailable, hideBanner and showBanner all return false and
 * getBannerHeight returns 0, so the arguments passed to it are never used.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerTwo extends BannerHelperBase {
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final int getBannerHeight() {
        return 0;
    }

    @Override
    protected final boolean hideBanner(Activity parent, View target) {
        return false;
    }

    @Override
    public final boolean showBanner(Activity activity, ViewGroup viewGroup, int topMargin) {
        return false;
    }
}
