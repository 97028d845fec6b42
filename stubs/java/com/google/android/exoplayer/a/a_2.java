package com.google.android.exoplayer.a;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r1's audio.AudioCapabilities (shrunk name); see
 * com.google.android.exoplayer.i_2.
 */
public final class a_2 {
    private a_2() {
    }

    /** getCapabilities */
    public static a_2 a(Context context) {
        return new a_2();
    }
}
