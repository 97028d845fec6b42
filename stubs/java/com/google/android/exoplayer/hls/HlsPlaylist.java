package com.google.android.exoplayer.hls;

/**
 * Stand-in for ExoPlayer r1's hls.HlsPlaylist: a playlist and the URI it was read from, which
 * MediaPlayer plays; see com.google.android.exoplayer.ExoPlayer.
 */
public class HlsPlaylist {
    final String baseUri;

    HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
