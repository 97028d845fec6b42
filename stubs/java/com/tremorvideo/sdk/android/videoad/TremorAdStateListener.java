package com.tremorvideo.sdk.android.videoad;

/**
 * Stand-in for the Tremor Video ad SDK (not served): the ad state callbacks.
 */
public interface TremorAdStateListener {
    void adStart();

    void adComplete(boolean completed, int errorCode);

    void adReady(boolean ready);

    void leftApp();
}
