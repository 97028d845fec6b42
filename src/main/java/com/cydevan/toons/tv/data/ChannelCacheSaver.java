package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import e.c.b_2;

import java.util.List;

/**
 * Writes each channel list it receives to the local cache; it keeps no state besides the cache
 * reference.
 */
final class ChannelCacheSaver implements b_2<List<Channel>> {
    private final com.cydevan.toons.tv.data.local.ChannelRepository cache;

    private ChannelCacheSaver(com.cydevan.toons.tv.data.local.ChannelRepository cache) {
        this.cache = cache;
    }

    public static b_2<List<Channel>> create(com.cydevan.toons.tv.data.local.ChannelRepository cache) {
        return new ChannelCacheSaver(cache);
    }

    @Override
    public void call(List<Channel> channels) {
        this.cache.storeChannels(channels);
    }
}
