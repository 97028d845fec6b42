package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's MediaCodecSelector (shrunk name); see i_2.
 */
public final class q {
    /** DEFAULT */
    public static final q a = new q();

    private q() {
    }
}
