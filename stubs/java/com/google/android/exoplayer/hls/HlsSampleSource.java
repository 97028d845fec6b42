package com.google.android.exoplayer.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;

/**
 * Stand-in for ExoPlayer r1's hls.HlsSampleSource: the playlist's URI, which MediaPlayer plays
 * as HLS; see com.google.android.exoplayer.ExoPlayer.
 */
public final class HlsSampleSource implements SampleSource {
    private final HlsChunkSource chunkSource;

    /**
     * Every argument but chunkSource is ignored, so eventListener never hears load events.
     */
    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            Handler eventHandler, Object eventListener, int eventSourceId) {
        this.chunkSource = chunkSource;
    }

    @Override
    public Uri getUri() {
        return Uri.parse(chunkSource.playlist.baseUri);
    }
}
