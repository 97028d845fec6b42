/*
 * Holds one static activity reference. setActivity replaces it and getActivity reads it. The field
 * starts null, so getActivity returns null until setActivity is first called.
 */
package com.cydevan.fusion;

import android.app.Activity;

/**
 * The activity the ad-network adapters show their ads over, handed over by
 * com.cydevan.rcs.Application.setActivity.
 */
public final class Globals {
    private static Activity activity;

    private Globals() {
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }
}
