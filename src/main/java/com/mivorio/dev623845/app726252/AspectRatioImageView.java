/*
 * Sizes an image view so the drawable keeps its intrinsic proportions. The constructor reads a fit
 * bit mask, an optional reference-view id and two ratios from XML attributes once. onMeasure
 * subtracts padding from the offered size and may cap that space by a fraction of an ancestor's
 * size. It then derives the missing dimension from the drawable's intrinsic width and height and
 * hands exact specs to ImageView.
 */
package com.mivorio.dev623845.app726252;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final double widthRatio;
    private final double heightRatio;
    private final int referenceViewId;
    private final boolean heightFromWidth;
    private final boolean widthFromHeight;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.Styleables.AspectRatioImageView, defStyleAttr, 0);

        // Bit 0 of the fit attribute derives height from width and bit 1 derives width from
        // height; a value of 3 sets both, which scales the image to fit inside both limits.
        heightFromWidth = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & (1 << 0)) == (1 << 0);
        widthFromHeight = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & (1 << 1)) == (1 << 1);

        // -1 means there is no reference view. Both ratios default to 1, and with both at 1 the
        // ancestor lookup in onMeasure is skipped.
        referenceViewId = a.getResourceId(R.styleable.AspectRatioImageView_referenceView, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        // Room left for the image content after padding; this is negative when the padding exceeds
        // the offered size.
        double limitWidth = widthSize - paddingWidth;
        double limitHeight = heightSize - paddingHeight;

        // Walks up the parents until one has the reference id; if none matches, the loop ends at a
        // null parent and the limits stay unchanged.
        if (referenceViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            View parent = (View) getParent();

            while (parent != null) {
                if (parent.getId() == referenceViewId) {
                    ViewGroup.LayoutParams lpRef = parent.getLayoutParams();

                    if (lpRef != null) {
                        // A fixed layout size wins over the measured one, so an ancestor sized by
                        // match_parent or wrap_content contributes its last measured size.
                        // Example: width 400 with widthRatio 0.5 and 20 px of padding gives w =
                        // 180.
                        double w = (lpRef.width > 0 ? lpRef.width : parent.getMeasuredWidth())
                                * widthRatio - paddingWidth;
                        double h = (lpRef.height > 0 ? lpRef.height : parent.getMeasuredHeight())
                                * heightRatio - paddingHeight;

                        // The reference can only shrink a limit, never grow it, and a non-positive
                        // result is ignored.
                        if (w > 0 && limitWidth > w) {
                            limitWidth = w;
                        }

                        if (h > 0 && limitHeight > h) {
                            limitHeight = h;
                        }
                    }

                    break;
                } else {
                    parent = (View) parent.getParent();
                }
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            if (heightFromWidth && widthFromHeight) {
                double dw = d.getIntrinsicWidth();
                double dh = d.getIntrinsicHeight();

                // A drawable that reports no positive intrinsic size gets the default measurement.
                if (dw <= 0 || dh <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // The smaller scale keeps the image inside both limits. Example: a 200x100
                // drawable in 300x300 of room gives min(1.5, 3) = 1.5, so the content is 300x150.
                // abs keeps the scale positive when a limit has gone negative.
                double scale = Math.min(Math.abs(limitWidth / dw), Math.abs(limitHeight / dh));

                // Adding 0.5 rounds to the nearest pixel before the int cast. Padding is added
                // back because the specs cover the whole view.
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) (dw * scale + 0.5) + paddingWidth,
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (dh * scale + 0.5) +
                        paddingHeight, MeasureSpec.EXACTLY));
            } else if (heightFromWidth) {
                double dw = d.getIntrinsicWidth();

                if (dw <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // The width spec passes through unchanged. Height is the width limit times the
                // drawable's height-to-width ratio: a 300 limit and a 200x100 drawable give 150
                // plus vertical padding.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (limitWidth *
                        d.getIntrinsicHeight() / dw + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
            } else if (widthFromHeight) {
                double dh = d.getIntrinsicHeight();

                if (dh <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // This mirrors the branch above. Example: a 300 height limit and a 200x100
                // drawable give 600 plus horizontal padding.
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) (limitHeight *
                        d.getIntrinsicWidth() / dh + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                // With no fit bits set, ImageView measures as usual, as it does below when there
                // is no drawable.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
