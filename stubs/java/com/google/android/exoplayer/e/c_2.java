package com.google.android.exoplayer.e;

import com.google.android.exoplayer.h.j;
import com.google.android.exoplayer.h.l;

/**
 * Stand-in for ExoPlayer r1's hls.HlsChunkSource (shrunk name): the playlist to play.
 */
public final class c_2 {
    final h playlist;

    public c_2(boolean isMaster, l dataSource, h playlist, b_2 trackSelector, j bandwidthMeter, com.google.android.exoplayer.e.l timestampAdjusterProvider) {
        this.playlist = playlist;
    }
}
