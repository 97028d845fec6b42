/*
 * Binds an analytics URL to ChannelApiClient so that, once an access token is emitted, call sends
 * that URL's analytics request with the token and returns its Observable.
 */
package com.cydevan.toons.tv.data.remote;

import rx.functions.Func1;

final class AnalyticsCall implements Func1 {

    private final ChannelApiClient client;
    private final String url;

    private AnalyticsCall(ChannelApiClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public static Func1 create(ChannelApiClient client, String url) {
        return new AnalyticsCall(client, url);
    }

    @Override
    public Object call(Object token) {
        return client.sendAnalyticsEvent(url, (String) token);
    }
}
