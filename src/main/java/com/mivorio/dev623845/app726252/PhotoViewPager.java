/*
 * ViewPager with the two standard constructors; the one with attributes is used when the pager is
 * inflated from layout XML.
 */
package com.mivorio.dev623845.app726252;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer whenever another page is selected.
     */
    Object d;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
