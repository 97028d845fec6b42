package com.google.android.exoplayer;

import android.content.Context;

import java.util.Collections;

/**
 * Stand-in for the ExoPlayer r1 demo's HLS renderer builder that the app keeps under this shrunk
 * name: hands the player the stream URL, requested with the given user agent.
 */
public class m implements l.f_2 {
    private final Context context;
    private final String userAgent;
    private final String url;

    public m(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void a(l player) {
        player.a(context, url, Collections.singletonMap("User-Agent", userAgent));
    }
}
