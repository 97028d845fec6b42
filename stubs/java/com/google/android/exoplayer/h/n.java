package com.google.android.exoplayer.h;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r1's upstream.HttpDataSource (shrunk name), for its nested exception.
 */
public interface n {
    /** HttpDataSource.InvalidResponseCodeException. */
    class c_2 extends IOException {
        public c_2(String message) {
            super(message);
        }
    }
}
