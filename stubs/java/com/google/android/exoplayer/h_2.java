package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's ExoPlaybackException (shrunk name); see i_2.
 */
public class h_2 extends Exception {
    public h_2(Throwable cause) {
        super(cause);
    }
}
