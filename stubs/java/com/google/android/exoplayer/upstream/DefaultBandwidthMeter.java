package com.google.android.exoplayer.upstream;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultBandwidthMeter.
 */
public final class DefaultBandwidthMeter {
}
