package com.google.android.exoplayer.i;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.h.l;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ExoPlayer r1's util.ManifestFetcher (shrunk name): reads and parses the playlist
 * at a URL on a worker thread and answers on the given looper.
 */
public final class j<T> {
    private final String url;
    private final l dataSource;
    private final com.google.android.exoplayer.e.i parser;

    /** ManifestFetcher.ManifestCallback. */
    public interface b_2<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    public j(String url, l dataSource, com.google.android.exoplayer.e.i parser) {
        this.url = url;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    /** singleLoad */
    public void a(Looper looper, final b_2<T> callback) {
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
