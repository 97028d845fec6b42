package com.google.android.gms.cast;

/**
 * Stand-in for Play services cast's ApplicationMetadata: the receiver application a cast session
 * connected to. No device is ever found here, so none is built.
 */
public final class ApplicationMetadata {
    /**
     * Private, so unlike Play services' class no instance or accessor exists.
     */
    private ApplicationMetadata() {
    }
}
