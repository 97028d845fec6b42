/*
 * Adapts BaseAdapter item clicks: each onItemClicked hands a lambda that calls onSingleItemClick
 * with the position and view to the inherited reboundEvent.
 */
package com.cydevan.toons.tv.common.widget;

import android.view.View;

public abstract class OnReboundItemClickListener extends ReboundEventListener implements
        BaseAdapter.OnItemClickListener {

    @Override
    public void onItemClicked(final int position, final View capturedView) {
        reboundEvent(() -> onSingleItemClick(position, capturedView));
    }

    public abstract void onSingleItemClick(int position, View capturedView);
}
