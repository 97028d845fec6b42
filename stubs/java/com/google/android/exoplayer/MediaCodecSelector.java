package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's MediaCodecSelector; see ExoPlayer.
 */
public final class MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();

    private MediaCodecSelector() {
    }
}
