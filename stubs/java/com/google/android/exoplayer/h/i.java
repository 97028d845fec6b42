package com.google.android.exoplayer.h;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultAllocator (shrunk name); MediaPlayer buffers for
 * itself.
 */
public final class i {
    public i(int individualAllocationSize) {
    }
}
