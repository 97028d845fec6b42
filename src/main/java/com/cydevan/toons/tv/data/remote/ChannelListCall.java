/*
 * Holds the channel query body until the access token arrives; call then passes the body and token
 * to ChannelApiClient.requestChannels and returns the resulting Observable.
 */
package com.cydevan.toons.tv.data.remote;

import rx.functions.Func1;

final class ChannelListCall implements Func1 {

    private final ChannelApiClient client;
    private final String body;

    private ChannelListCall(ChannelApiClient client, String body) {
        this.client = client;
        this.body = body;
    }

    public static Func1 create(ChannelApiClient client, String body) {
        return new ChannelListCall(client, body);
    }

    @Override
    public Object call(Object token) {
        return client.requestChannels(body, (String) token);
    }
}
