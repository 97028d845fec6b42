package com.google.android.exoplayer.h;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultHttpDataSource (shrunk name); MediaPlayer fetches
 * the media itself.
 */
public final class k {
    public k(String userAgent, Object contentTypePredicate) {
    }
}
