/*
 * Grid layout manager that can raise its column count so each item's width comes close to a width
 * taken from settings. On attach it keeps a weak reference to the RecyclerView and recomputes the
 * span count. If the view has no width yet, a one-shot global layout listener repeats the
 * computation after layout. Every path applies the count through setSpanCount, which keeps the
 * field and the superclass in step.
 */
package com.mivorio.dev623845.app726252;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * The last span count applied through setSpanCount.
     */
    protected int spanCount;
    /**
     * The span count that the reference grid width was chosen for.
     */
    protected final int referenceSpanCount;
    /**
     * Weak, so the manager does not keep a view alive. It is cleared on detach, and while it is
     * empty computeSpanCount returns its argument unchanged.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<RecyclerView>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        referenceSpanCount = spanCount;
    }

    /**
     * The search only goes upward from the argument, so the result is never below it.
     */
    protected final int computeSpanCount(int spanCount) {
        final RecyclerView parent = this.recyclerView.get();
        if (parent == null) {
            return spanCount;
        }

        // Width 0 means layout has not happened yet. The listener retries after layout, and the
        // input is returned until then.
        if (parent.getWidth() == 0) {
            final ViewTreeObserver viewTreeObserver = parent.getViewTreeObserver();

            viewTreeObserver.addOnGlobalLayoutListener(new SpanUpdateListener(parent));

            return spanCount;
        }

        Context context = parent.getContext();
        final boolean autoColumnsEnabled = ColumnSettings.isAutoColumnsEnabled(context);

        if (autoColumnsEnabled) {
            int uiWidth = parent.getWidth();
            // The reference grid width is split over the span count given at construction, using
            // integer division.
            int desiredItemWidth = ColumnSettings.getReferenceGridWidth(context) / referenceSpanCount;
            int matchingSpanCount = spanCount;

            int lastDeltaToDesiredItemWidth = Integer.MAX_VALUE;
            int bestDeltaToDesiredItemWidth = Integer.MAX_VALUE;

            // try the current span count and up to eight larger ones, and keep the one whose item
            // width is closest to the desired one
            for (int i = 0; i < 9; i += 1) {
                int candidateSpanCount = spanCount + i;
                int itemWidth = uiWidth / candidateSpanCount;
                int deltaToDesiredItemWidth = Math.abs(itemWidth - desiredItemWidth);

                // The loop stops early once the delta grows again. Example: width 1080, desired
                // 200 and a start of 3 give widths 360, 270, 216, 180 with deltas 160, 70, 16, 20,
                // so it keeps 5 and breaks at 6.
                if (deltaToDesiredItemWidth < bestDeltaToDesiredItemWidth) {
                    bestDeltaToDesiredItemWidth = deltaToDesiredItemWidth;
                    matchingSpanCount = candidateSpanCount;
                } else if (deltaToDesiredItemWidth > lastDeltaToDesiredItemWidth) {
                    break;
                }

                lastDeltaToDesiredItemWidth = deltaToDesiredItemWidth;
            }

            return matchingSpanCount;
        } else {
            return spanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        this.recyclerView = new WeakReference<RecyclerView>(view);
        // The computation starts from the last span count applied, not necessarily the
        // constructor's value.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);

        this.recyclerView = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        this.spanCount = spanCount;
    }

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // removeGlobalOnLayoutListener is the pre-Jelly Bean name of the same call. Removing
            // the listener first makes it run once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The count goes to whatever GridLayoutManager the view holds now, computed by the
            // outer manager from its own stored count.
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();

            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
