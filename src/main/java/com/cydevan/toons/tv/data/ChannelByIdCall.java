package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import e.c.d_2;
import e.c_2;

/**
 * Captures the id at creation; loadCachedChannel runs with that id only when call is invoked.
 */
final class ChannelByIdCall implements d_2<c_2<Channel>> {
    private final String channelId;
    private final ChannelRepositoryImpl repository;

    private ChannelByIdCall(ChannelRepositoryImpl repository, String channelId) {
        this.repository = repository;
        this.channelId = channelId;
    }

    public static d_2<c_2<Channel>> create(ChannelRepositoryImpl repository, String channelId) {
        return new ChannelByIdCall(repository, channelId);
    }

    @Override
    public c_2<Channel> call() {
        return this.repository.loadCachedChannel(this.channelId);
    }
}
