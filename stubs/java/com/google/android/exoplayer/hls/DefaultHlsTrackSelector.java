package com.google.android.exoplayer.hls;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r1's hls.DefaultHlsTrackSelector; MediaPlayer picks the renditions
 * itself.
 */
public final class DefaultHlsTrackSelector {
    private DefaultHlsTrackSelector() {
    }

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }

    public static DefaultHlsTrackSelector newAudioInstance() {
        return new DefaultHlsTrackSelector();
    }
}
