package com.google.android.exoplayer.upstream;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r1's upstream.HttpDataSource, for its nested exception.
 */
public interface HttpDataSource {
    class InvalidResponseCodeException extends IOException {
        /**
         * Only a message here; ExoPlayer's exception also carries the response code.
         */
        public InvalidResponseCodeException(String message) {
            super(message);
        }
    }
}
