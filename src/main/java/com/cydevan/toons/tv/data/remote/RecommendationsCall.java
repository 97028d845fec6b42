package com.cydevan.toons.tv.data.remote;

import rx.functions.Func1;

/**
 * Holds the channel id and query until the token arrives. The channel id fills the {videoId} path
 * segment of the endpoint.
 */
final class RecommendationsCall implements Func1 {

    private final ChannelApiClient client;
    private final String channelId;
    private final String body;

    private RecommendationsCall(ChannelApiClient client, String channelId, String body) {
        this.client = client;
        this.channelId = channelId;
        this.body = body;
    }

    public static Func1 create(ChannelApiClient client, String channelId, String body) {
        return new RecommendationsCall(client, channelId, body);
    }

    @Override
    public Object call(Object token) {
        return client.requestRecommendations(channelId, body, (String) token);
    }
}
