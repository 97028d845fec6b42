/*
 * Fades a target view's background between the colors of neighbouring ViewPager pages as the user
 * swipes, and passes every pager callback on to an optional wrapped listener. onPageScrolled
 * caches the RGBA components of the page pair it is blending, and rebuilds them only when the
 * left-hand page changes. onPageScrollStateChanged drops that cache once the pager goes idle.
 * colors is indexed by page position, so it needs one entry per page.
 */
package com.cydevan.toons.tv.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ColorBlendPageListener implements ViewPager.OnPageChangeListener {
    private float[] startComponents;
    private float[] endComponents;
    private int blendPosition;
    /**
     * One drawable is reused for every frame: its color is changed in place and it is set as the
     * background again.
     */
    private final ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
    private ViewPager.OnPageChangeListener pageListener;
    private View targetView;
    private int[] colors;

    public ColorBlendPageListener(ViewPager.OnPageChangeListener pageListener, View targetView, int[] colors) {
        this.pageListener = pageListener;
        this.targetView = targetView;
        this.colors = colors;
    }

    /**
     * A settled page picks up the new array at once, but a blend already in progress keeps its
     * cached endpoints until the page pair changes or the pager goes idle.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Clearing both arrays makes the next scroll read fresh endpoints from colors, even
            // when it starts from the same position as the last one.
            startComponents = endComponents = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // An offset of 0 means the pager has settled on a page, which then shows its own color.
        // Otherwise colors must have an entry for position + 1.
        if (positionOffset > 0) {
            // A scroll that moves on to another pair of pages takes that pair's endpoints.
            if (endComponents == null && startComponents == null || position != blendPosition) {
                blendPosition = position;
                int startColor = colors[position];
                int endColor = colors[position + 1];

                startComponents = toColorComponents(startColor);
                endComponents = toColorComponents(endColor);
            }

            // Each channel is blended linearly and truncated to int: with a start red of 200, an
            // end red of 0 and an offset of 0.25, red is 200 - 200 * 0.25 = 150.
            int resultRed = (int) (startComponents[0] - (startComponents[0] - endComponents[0]) * positionOffset);
            int resultGreen = (int) (startComponents[1] - (startComponents[1] - endComponents[1]) * positionOffset);
            int resultBlue = (int) (startComponents[2] - (startComponents[2] - endComponents[2]) * positionOffset);
            int resultAlpha = (int) (startComponents[3] - (startComponents[3] - endComponents[3]) * positionOffset);

            backgroundDrawable.setColor(Color.argb(resultAlpha, resultRed, resultGreen, resultBlue));
            targetView.setBackground(backgroundDrawable);
        } else {
            backgroundDrawable.setColor(colors[position]);
            targetView.setBackground(backgroundDrawable);
        }

        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Splits an ARGB int into floats ordered [red, green, blue, alpha], so index 3 holds alpha,
     * matching the argument order of the Color.argb call above.
     */
    private float[] toColorComponents(int color) {
        return new float[]{ (color >> 16) & 0xff, (color >> 8) & 0xff, (color >> 0) & 0xff, (color >> 24) & 0xff };
    }
}
