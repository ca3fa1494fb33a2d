/*
 * Gives package code one place to reach the generated styleable array for AspectRatioImageView.
 */
package com.mivorio.dev623845.app726252;

final class ViewAttrs {
    private ViewAttrs() {
    }

    static final class Styleables {
        /**
         * 0 fit flags, 1 height ratio, 2 reference view id, 3 width ratio (res/values/attrs.xml).
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
