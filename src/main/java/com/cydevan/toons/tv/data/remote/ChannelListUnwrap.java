/*
 * A stateless, shared flatMap step that casts a ChannelListResponse and, through
 * ChannelApiClient.toChannels, turns it into a one-item Observable of its channel list.
 */
package com.cydevan.toons.tv.data.remote;

import com.cydevan.toons.tv.model.response.ChannelListResponse;

import rx.functions.Func1;

final class ChannelListUnwrap implements Func1 {

    private static final ChannelListUnwrap INSTANCE = new ChannelListUnwrap();

    private ChannelListUnwrap() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ChannelApiClient.toChannels((ChannelListResponse) response);
    }
}
