package com.google.android.exoplayer.upstream;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultAllocator; MediaPlayer buffers for itself.
 */
public final class DefaultAllocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
