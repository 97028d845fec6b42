package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ExoPlayer r1's util.ManifestFetcher: reads and parses the playlist at a URL on a
 * worker thread and answers on the given looper.
 */
public final class ManifestFetcher<T> {
    private final String url;
    private final DefaultUriDataSource dataSource;
    private final HlsPlaylistParser parser;

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    public ManifestFetcher(String url, DefaultUriDataSource dataSource, HlsPlaylistParser parser) {
        this.url = url;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    /**
     * Each call starts a new bare thread for one read; ExoPlayer's class runs the load through its
     * Loader. An exception other than IOException ends the thread with no callback.
     */
    public void singleLoad(Looper looper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(looper);
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    InputStream input = dataSource.open(url);
                    final T manifest = (T) parser.parse(url, input);
                    handler.post(new Runnable() {
                        public void run() {
                            callback.onSingleManifest(manifest);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            callback.onSingleManifestError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
