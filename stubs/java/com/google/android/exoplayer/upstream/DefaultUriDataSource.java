package com.google.android.exoplayer.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultUriDataSource: opens content URIs through the
 * content resolver and any other URI (http, https, file) as a URL.
 */
public final class DefaultUriDataSource {
    private final Context context;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.context = context;
    }

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter transferListener, String userAgent) {
        this.context = context;
    }

    public InputStream open(String uri) throws IOException {
        Uri parsed = Uri.parse(uri);
        if (ContentResolver.SCHEME_CONTENT.equals(parsed.getScheme())) {
            return context.getContentResolver().openInputStream(parsed);
        }
        // A bare path fails here as a malformed URL; ExoPlayer's class reads it as a local file.
        return new URL(uri).openStream();
    }
}
