package com.google.android.exoplayer.e;

/**
 * Stand-in for ExoPlayer r1's hls.HlsPlaylist (shrunk name): a playlist and the URI it was read
 * from, which MediaPlayer plays; see com.google.android.exoplayer.i_2.
 */
public class h {
    final String baseUri;

    h(String baseUri) {
        this.baseUri = baseUri;
    }
}
