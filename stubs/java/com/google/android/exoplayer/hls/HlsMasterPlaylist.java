package com.google.android.exoplayer.hls;

import java.util.List;

/**
 * Stand-in for ExoPlayer r1's hls.HlsMasterPlaylist; audios holds the separate audio
 * renditions.
 */
public final class HlsMasterPlaylist extends HlsPlaylist {
    /**
     * Holds whole #EXT-X-MEDIA lines as strings, unlike ExoPlayer, which keeps parsed Variant
     * entries.
     */
    public final List<String> audios;

    HlsMasterPlaylist(String baseUri, List<String> audios) {
        super(baseUri);
        this.audios = audios;
    }
}
