package com.google.android.exoplayer;

import android.os.Handler;

/**
 * Stand-in for ExoPlayer r1's MediaCodecAudioTrackRenderer (shrunk name): the target of volume
 * messages; MediaPlayer plays the sound with the video; see i_2.
 */
public class p extends r {
    public p(y source, q mediaCodecSelector) {
        super(source);
    }

    public p(y[] sources, q mediaCodecSelector, Object drmSessionManager, boolean playClearSamplesWithoutKeys,
             Handler eventHandler, Object eventListener, com.google.android.exoplayer.a.a_2 audioCapabilities, int streamType) {
        super(sources);
    }

    public p(y source, q mediaCodecSelector, Object drmSessionManager, boolean playClearSamplesWithoutKeys,
             Handler eventHandler, Object eventListener, com.google.android.exoplayer.a.a_2 audioCapabilities, int streamType) {
        super(source);
    }
}
