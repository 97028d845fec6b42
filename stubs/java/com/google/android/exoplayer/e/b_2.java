package com.google.android.exoplayer.e;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r1's hls.DefaultHlsTrackSelector (shrunk name); MediaPlayer picks the
 * renditions itself.
 */
public final class b_2 {
    private b_2() {
    }

    /** newDefaultInstance */
    public static b_2 a(Context context) {
        return new b_2();
    }

    /** newAudioInstance */
    public static b_2 a() {
        return new b_2();
    }
}
