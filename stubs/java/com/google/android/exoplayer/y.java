package com.google.android.exoplayer;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer r1's SampleSource (shrunk name): where the media is; see i_2.
 */
public interface y {
    Uri getUri();
}
