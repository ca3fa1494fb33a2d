/*
 * Contract every banner helper keeps: AdHelper checks isAvailable first and calls showBanner only
 * then, taking its return value as whether the slot is filled.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BannerHelperBase {
    protected abstract boolean isAvailable();

    protected abstract int getBannerHeight();

    protected abstract boolean hideBanner(Activity parent, View target);

    public abstract boolean showBanner(Activity activity, ViewGroup viewGroup, int topMargin);
}
