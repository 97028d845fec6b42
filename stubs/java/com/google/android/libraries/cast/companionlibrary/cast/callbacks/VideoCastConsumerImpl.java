package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Stand-in for the Cast Companion Library's VideoCastConsumerImpl: cast events a screen can
 * override, each doing nothing by default.
 */
public class VideoCastConsumerImpl {
    /**
     * The only callback here; the library's class has many more.
     */
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }
}
