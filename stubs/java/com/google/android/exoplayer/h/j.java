package com.google.android.exoplayer.h;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultBandwidthMeter (shrunk name).
 */
public final class j {
}
