package com.google.android.exoplayer.e;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.f_2;
import com.google.android.exoplayer.y;

/**
 * Stand-in for ExoPlayer r1's hls.HlsSampleSource (shrunk name): the playlist's URI, which
 * MediaPlayer plays as HLS; see com.google.android.exoplayer.i_2.
 */
public final class j implements y {
    private final c_2 chunkSource;

    public j(c_2 chunkSource, f_2 loadControl, int bufferSizeContribution, Handler eventHandler, Object eventListener, int eventSourceId) {
        this.chunkSource = chunkSource;
    }

    @Override
    public Uri getUri() {
        return Uri.parse(chunkSource.playlist.baseUri);
    }
}
