/*
 * Grid layout manager that lays out an extra screen of content beyond the visible area and gives
 * loading rows the full width. Span sizes come from PreloadingSpanSizeLookup, which asks the
 * adapter for each position's view type.
 */
package com.cydevan.toons.tv.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydevan.toons.tv.common.widget.BaseAdapter;

import java.lang.ref.WeakReference;

public class PreloadingGridLayoutManager extends GridLayoutManager {

    public PreloadingGridLayoutManager(final Context context, final int spanCount, final SpanSizeLookup lookup) {
        super(context, spanCount);
        setSpanSizeLookup(lookup);
    }

    @Override
    protected int getExtraLayoutSpace(final RecyclerView.State state) {
        // Extra space equal to the inner height makes RecyclerView lay out about one more screen
        // of items beyond the visible area.
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public static class PreloadingSpanSizeLookup extends SpanSizeLookup {

        protected final int spanCount;
        /**
         * Held weakly so the lookup does not keep the adapter alive; once the adapter is collected
         * every item spans 1.
         */
        protected WeakReference<BaseAdapter> adapterRef;

        public PreloadingSpanSizeLookup(final BaseAdapter adapter, final int spanCount) {
            adapterRef = new WeakReference<>(adapter);
            this.spanCount = spanCount;

        }

        @Override
        public int getSpanSize(final int position) {
            if (adapterRef.get() == null) {
                return 1;
            }
            // A loading row spans the whole grid, and every other type takes a single column.
            switch (adapterRef.get().getItemViewType(position)) {
                case BaseAdapter.VIEW_TYPE_LOADING:
                    return spanCount;
                default:
                    return 1;
            }
        }
    }
}
