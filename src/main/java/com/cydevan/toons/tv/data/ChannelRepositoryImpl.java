package com.cydevan.toons.tv.data;

import android.graphics.Point;

import com.cydevan.toons.tv.model.entities.Channel;

import e.c_2;

import java.util.List;

/**
 * Combines a local cache with a remote source; the remote chain is built once in the constructor
 * and reused by every later call.
 */
public class ChannelRepositoryImpl implements ChannelRepository {
    private final com.cydevan.toons.tv.data.local.ChannelRepository cache;
    private c_2<List<Channel>> channels;
    private final com.cydevan.toons.tv.data.remote.ChannelRepository remote;

    public ChannelRepositoryImpl(com.cydevan.toons.tv.data.local.ChannelRepository cache, com.cydevan.toons.tv.data.remote.ChannelRepository remote, Point imageSize, int itemsCount, int maxMediaItemsCount) {
        this.cache = cache;
        this.remote = remote;
        // ChannelCacheSaver hands each list from this chain to cache.storeChannels.
        this.channels = remote.loadChannels(itemsCount, maxMediaItemsCount, imageSize).a(ChannelCacheSaver.create(this.cache)).f();
    }

    final c_2<List<Channel>> loadCachedChannels() {
        return this.cache.getChannels().c(this.channels);
    }

    @Override
    public c_2<List<Channel>> getChannels() {
        // Passes a factory, so loadCachedChannels runs in CachedChannelsCall.call rather than
        // here.
        return c_2.a(CachedChannelsCall.create(this));
    }

    final c_2<Channel> loadCachedChannel(String channelId) {
        // channelId must be non-null, since matchesId calls equals on it.
        return this.cache.getChannel(channelId).c(
                getChannels()
                        .d(ChannelsToObservable.getInstance())
                        .c(ChannelIdMatcher.create(channelId))
                        .c());
    }

    @Override
    public c_2<Channel> getChannel(String channelId) {
        return c_2.a(ChannelByIdCall.create(this, channelId));
    }

    /**
     * False when the channel's id is null; throws if channelId is null.
     */
    static Boolean matchesId(String channelId, Channel channel) {
        return channelId.equals(channel.getId());
    }
}
