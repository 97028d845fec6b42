package com.google.android.exoplayer.e;

/**
 * Stand-in for ExoPlayer r1's hls.PtsTimestampAdjusterProvider (shrunk name).
 */
public final class l {
}
