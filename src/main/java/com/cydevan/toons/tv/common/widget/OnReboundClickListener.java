/*
 * Turns a view click into a call to onSingleClick, routed as a lambda through the inherited
 * reboundEvent.
 */
package com.cydevan.toons.tv.common.widget;

import android.view.View;

public abstract class OnReboundClickListener extends ReboundEventListener implements
        View.OnClickListener {
    @Override
    public void onClick(final View view) {
        reboundEvent(() -> onSingleClick(view));
    }

    public abstract void onSingleClick(View view);
}
