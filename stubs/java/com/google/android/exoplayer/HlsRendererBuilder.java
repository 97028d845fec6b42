package com.google.android.exoplayer;

import android.content.Context;

import java.util.Collections;

/**
 * Stand-in for the ExoPlayer r1 demo's HLS renderer builder (HlsRendererBuilder) that the app
 * keeps in this package: hands the player the stream URL, requested with the given user agent.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {
    private final Context context;
    private final String userAgent;
    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.prepareStream(context, url, Collections.singletonMap("User-Agent", userAgent));
    }
}
