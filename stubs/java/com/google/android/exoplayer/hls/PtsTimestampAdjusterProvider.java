package com.google.android.exoplayer.hls;

/**
 * Stand-in for ExoPlayer r1's hls.PtsTimestampAdjusterProvider.
 */
public final class PtsTimestampAdjusterProvider {
}
