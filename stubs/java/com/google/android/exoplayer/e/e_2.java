package com.google.android.exoplayer.e;

import java.util.List;

/**
 * Stand-in for ExoPlayer r1's hls.HlsMasterPlaylist (shrunk name); field b holds the URIs of the
 * separate audio renditions.
 */
public final class e_2 extends h {
    /** audios */
    public final List<String> b;

    e_2(String baseUri, List<String> audios) {
        super(baseUri);
        this.b = audios;
    }
}
