package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r1's extractor.ExtractorSampleSource: a single media file at a URI; see
 * com.google.android.exoplayer.ExoPlayer.
 */
public final class ExtractorSampleSource implements SampleSource {
    private final Uri uri;

    public static final class UnrecognizedInputFormatException extends IOException {
        public UnrecognizedInputFormatException() {
            super("Unrecognized input format");
        }
    }

    /**
     * Only uri is kept; settings made on dataSource, such as its user agent, never reach the
     * request.
     */
    public ExtractorSampleSource(Uri uri, DefaultHttpDataSource dataSource, DefaultAllocator allocator,
            int requestedBufferSize) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
