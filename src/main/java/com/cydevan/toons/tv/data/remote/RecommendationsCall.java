package com.cydevan.toons.tv.data.remote;

import rx.functions.Func1;

/**
 * Holds the video id and query until the token arrives. The video id fills the {videoId} path
 * segment of the endpoint.
 */
final class RecommendationsCall implements Func1 {

    private final ChannelApiClient client;
    private final String videoId;
    private final String body;

    private RecommendationsCall(ChannelApiClient client, String videoId, String body) {
        this.client = client;
        this.videoId = videoId;
        this.body = body;
    }

    public static Func1 create(ChannelApiClient client, String videoId, String body) {
        return new RecommendationsCall(client, videoId, body);
    }

    @Override
    public Object call(Object token) {
        return client.requestRecommendations(videoId, body, (String) token);
    }
}
