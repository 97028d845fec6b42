package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;

/**
 * Stand-in for ExoPlayer r1's MediaCodecAudioTrackRenderer: the target of volume messages;
 * MediaPlayer plays the sound with the video; see ExoPlayer.
 */
public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_VOLUME = 1;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        super(source);
    }

    /**
     * Every argument but the sources is ignored, so eventListener hears nothing; ExoPlayer's
     * renderer decodes the audio itself and reports to that listener.
     */
    public MediaCodecAudioTrackRenderer(SampleSource[] sources, MediaCodecSelector mediaCodecSelector,
             Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
             Object eventListener, AudioCapabilities audioCapabilities, int streamType) {
        super(sources);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
             Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
             Object eventListener, AudioCapabilities audioCapabilities, int streamType) {
        super(source);
    }
}
