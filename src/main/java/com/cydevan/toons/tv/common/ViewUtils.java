/*
 * Small static helpers. One formats a colour int as a hex string. The other defers work until a
 * view has a nonzero size, by waiting on the view tree's global layout callback.
 */
package com.cydevan.toons.tv.common;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Colour int as the "#AARRGGBB" string that Color.parseColor reads back, the form of the theme
     * colours.
     */
    public static String getHexString(int color) {
        // %08X pads to eight upper-case hex digits and prints a negative int as its unsigned bits.
        // For example, -13408615 (0xFF336699) becomes #FF336699.
        return String.format("#%08X", color);
    }

    /**
     * Runs the action once the view has been measured: at once if it already has a size, else
     * after its next layout.
     */
    public static void afterViewIsMeasuredDo(final View view, final Runnable action) {
        // A view whose width or height is zero counts as unmeasured, so the listener path is taken
        // even if layout has already run.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    // The listener is removed before the action runs, so the action fires once.
                    // Layouts that still leave the view at zero size keep the listener waiting.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    action.run();
                }
            }
        });
    }
}
