package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's MediaCodecTrackRenderer: a renderer of the given sample sources;
 * see ExoPlayer.
 */
public abstract class MediaCodecTrackRenderer extends TrackRenderer {
    final SampleSource[] sources;

    MediaCodecTrackRenderer(SampleSource... sources) {
        this.sources = sources;
    }

    public static class DecoderInitializationException extends Exception {
    }
}
