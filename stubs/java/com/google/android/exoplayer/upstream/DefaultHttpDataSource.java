package com.google.android.exoplayer.upstream;

/**
 * Stand-in for ExoPlayer r1's upstream.DefaultHttpDataSource; MediaPlayer fetches the media
 * itself.
 */
public final class DefaultHttpDataSource {
    /**
     * Both arguments are ignored; ExoPlayer's class uses them for its HTTP requests.
     */
    public DefaultHttpDataSource(String userAgent, Object contentTypePredicate) {
    }
}
