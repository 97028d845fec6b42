package com.google.android.exoplayer;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer r1's SampleSource: where the media is; see ExoPlayer.
 */
public interface SampleSource {
    Uri getUri();
}
