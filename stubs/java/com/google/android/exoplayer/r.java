package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's MediaCodecTrackRenderer (shrunk name): a renderer of the given
 * sample sources; see i_2.
 */
public abstract class r extends ab {
    final y[] sources;

    r(y... sources) {
        this.sources = sources;
    }

    /** MediaCodecTrackRenderer.DecoderInitializationException. */
    public static class a_2 extends Exception {
    }
}
