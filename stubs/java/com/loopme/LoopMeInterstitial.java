package com.loopme;

import android.content.Context;

/**
 * Stand-in for the LoopMe ad SDK (an ad network, not rebuilt): each getInstance hands out a new
 * interstitial that never gets an ad, so each load reports no fill to its listener.
 */
public class LoopMeInterstitial {

    public interface Listener {
        void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

        void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);
    }

    private Listener listener;

    private LoopMeInterstitial() {
    }

    public static LoopMeInterstitial getInstance(String appKey, Context context) {
        return new LoopMeInterstitial();
    }

    public void useMobileNetworkForCaching(boolean use) {
    }

    public boolean isReady() {
        return false;
    }

    public void load() {
        if (listener != null) {
            // The failure comes at once on the caller's thread inside load; the SDK reports after
            // its request.
            listener.onLoopMeInterstitialLoadFail(this, new LoopMeError("No ads found"));
        }
    }

    public void show() {
    }

    public void dismiss() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
