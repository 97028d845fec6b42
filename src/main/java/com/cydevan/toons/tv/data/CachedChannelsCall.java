package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import e.c.d_2;
import e.c_2;

import java.util.List;

/**
 * Factory that defers loadCachedChannels until call runs, so each call builds a fresh chain.
 */
final class CachedChannelsCall implements d_2<c_2<List<Channel>>> {
    private final ChannelRepositoryImpl repository;

    private CachedChannelsCall(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    public static d_2<c_2<List<Channel>>> create(ChannelRepositoryImpl repository) {
        return new CachedChannelsCall(repository);
    }

    @Override
    public c_2<List<Channel>> call() {
        return this.repository.loadCachedChannels();
    }
}
