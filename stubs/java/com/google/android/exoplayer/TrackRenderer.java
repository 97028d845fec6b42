package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's TrackRenderer; see ExoPlayer.
 */
public abstract class TrackRenderer {
}
