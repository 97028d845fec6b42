package com.google.android.exoplayer.d;

import android.net.Uri;

import com.google.android.exoplayer.h.i;
import com.google.android.exoplayer.h.k;
import com.google.android.exoplayer.y;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r1's extractor.ExtractorSampleSource (shrunk name): a single media file
 * at a URI; see com.google.android.exoplayer.i_2.
 */
public final class h implements y {
    private final Uri uri;

    /** ExtractorSampleSource.UnrecognizedInputFormatException. */
    public static final class e_2 extends IOException {
        public e_2() {
            super("Unrecognized input format");
        }
    }

    public h(Uri uri, k dataSource, i allocator, int requestedBufferSize) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
