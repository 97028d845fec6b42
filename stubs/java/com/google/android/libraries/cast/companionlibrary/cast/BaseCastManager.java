package com.google.android.libraries.cast.companionlibrary.cast;

import android.app.Activity;

/**
 * Stand-in for the Cast Companion Library's BaseCastManager: a cast manager on a machine without
 * Google Play services and without cast devices.
 */
public abstract class BaseCastManager {

    /** Play services are not available here. */
    public static boolean checkGooglePlayServices(Activity activity) {
        // Always false, without the error dialog the library's check can show.
        return false;
    }

    /** No cast device is ever found, so no session is connected. */
    public boolean isConnected() {
        return false;
    }
}
