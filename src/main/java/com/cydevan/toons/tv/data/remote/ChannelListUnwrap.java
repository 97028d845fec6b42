package com.cydevan.toons.tv.data.remote;

import com.cydevan.toons.tv.model.response.ChannelListResponse;

/**
 * Stateless, so one shared instance serves every call. It expects a ChannelListResponse.
 */
final class ChannelListUnwrap implements e.c.e_2 {

    private static final ChannelListUnwrap INSTANCE = new ChannelListUnwrap();

    private ChannelListUnwrap() {
    }

    public static e.c.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ChannelApiClient.toChannels((ChannelListResponse) response);
    }
}
