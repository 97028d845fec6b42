package com.tremorvideo.sdk.android.videoad;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Tremor Video ad SDK (an ad network, not rebuilt): it never has an ad, so a load
 * reports not ready and showing fails.
 */
public final class TremorVideo {
    private static TremorAdStateListener listener;

    private TremorVideo() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static void setAdStateListener(TremorAdStateListener stateListener) {
        listener = stateListener;
    }

    public static boolean isAdReady() {
        return false;
    }

    public static void loadAd() {
        if (listener != null) {
            // Reported at once on the caller's thread; the SDK answers after fetching.
            listener.adReady(false);
        }
    }

    public static boolean showAd(Activity activity, int placement) {
        return false;
    }
}
