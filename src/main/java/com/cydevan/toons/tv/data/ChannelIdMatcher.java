/*
 * Filter predicate that keeps a channel only when its id equals the id captured at creation. The
 * comparison is delegated to ChannelRepositoryImpl.matchesId.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import rx.functions.Func1;

final class ChannelIdMatcher implements Func1<Channel, Boolean> {
    private final String channelId;

    private ChannelIdMatcher(String channelId) {
        this.channelId = channelId;
    }

    public static Func1<Channel, Boolean> create(String channelId) {
        return new ChannelIdMatcher(channelId);
    }

    @Override
    public Boolean call(Channel channel) {
        return ChannelRepositoryImpl.matchesId(this.channelId, channel);
    }
}
