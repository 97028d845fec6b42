package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

/**
 * Stand-in for ExoPlayer r1's DefaultLoadControl; MediaPlayer buffers for itself; see
 * ExoPlayer.
 */
public final class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator) {
    }
}
