package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's DefaultLoadControl (shrunk name); MediaPlayer buffers for itself;
 * see i_2.
 */
public final class f_2 {
    public f_2(com.google.android.exoplayer.h.i allocator) {
    }
}
