/*
 * Gives every RecyclerView item the same left and right spacing and picks its top and bottom
 * spacing by row. Items in the first row get topSpacing, items in the last row get bottomSpacing,
 * and the rest use the rect's top and bottom. The layout manager is cast and kept once a
 * GridLayoutManager is found; any other manager leaves the span count at 1 and a first row of one
 * item. firstRowCount is state shared between getItemOffsets and isLastRow, and it is refreshed
 * whenever item 0 is measured.
 */
package com.cydevan.toons.tv.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import timber.log.Timber;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private Rect spacing;
    private int topSpacing;
    private final int bottomSpacing;

    private int firstRowCount;

    private GridLayoutManager layoutManager;

    public GridSpacingDecoration(Rect spacing, int topSpacing, int bottomSpacing) {
        this.spacing = spacing != null ? spacing : new Rect(0,0,0,0);
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    public void setTopSpacing(int spacing) {
        this.topSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition;

        int spanCount = 1;

        if (layoutManager == null) {
            try {
                layoutManager = (GridLayoutManager) parent.getLayoutManager();
            }
            catch (ClassCastException e) {
                Timber.d("Current LayoutManager isn't a GridLayoutManager, setting the default spanCount:%d", spanCount);
            }
        }

        itemPosition = parent.getChildAdapterPosition(view);

        if (layoutManager != null) {
            spanCount = layoutManager.getSpanCount();

            if (itemPosition == 0) {
                // With a span count of 3 and item 0 taking one span, the first row holds 3 items;
                // if item 0 spans all 3, the first row holds only it.
                firstRowCount = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(itemPosition);
            }
        }
        else {
            firstRowCount = 1;
        }

        outRect.left = spacing.left;
        outRect.right = spacing.right;

        // Until item 0 has been measured, firstRowCount keeps its last value, which starts at 0.
        if (itemPosition < firstRowCount) {
            outRect.top = topSpacing;
        }
        else {
            outRect.top = spacing.top;
        }

        if (isLastRow(itemPosition, parent.getAdapter().getItemCount(), spanCount)) {
            outRect.bottom = bottomSpacing;
        }
        else {
            outRect.bottom = spacing.bottom;
        }
    }

    /**
     * The last row holds whatever is left after the first row and the full rows. With 10 items, a
     * first row of 3 and 3 spans, (10 - 3) % 3 = 1, so only position 9 is in the last row; a
     * remainder of 0 means a full row of spanCount items.
     */
    private boolean isLastRow(int position, int itemCount, int spanCount) {

        int rowItemCount = (itemCount - firstRowCount) % spanCount;

        rowItemCount = rowItemCount > 0 ? rowItemCount : spanCount;

        return position >= itemCount - rowItemCount;
    }
}
