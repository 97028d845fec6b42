package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's TrackRenderer (shrunk name); see i_2.
 */
public abstract class ab {
}
