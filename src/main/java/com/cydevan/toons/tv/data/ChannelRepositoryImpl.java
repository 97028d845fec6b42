/*
 * Serves channels cache-first. A subscription checks the local repository and falls back to a
 * single shared remote load only if the cache emits nothing; each list from that load is written
 * to the cache as it arrives. Single-channel lookups try the cache by id, then search the full
 * channel list.
 */
package com.cydevan.toons.tv.data;

import android.graphics.Point;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.Observable;

public class ChannelRepositoryImpl implements ChannelRepository {
    private final com.cydevan.toons.tv.data.local.ChannelRepository cache;
    private Observable<List<Channel>> channels;
    private final com.cydevan.toons.tv.data.remote.ChannelRepository remote;

    public ChannelRepositoryImpl(com.cydevan.toons.tv.data.local.ChannelRepository cache, com.cydevan.toons.tv.data.remote.ChannelRepository remote, Point screenSize, int titleHeight, int columns) {
        this.cache = cache;
        this.remote = remote;
        // The remote stream is built once here. With share(), concurrent subscribers use one
        // remote subscription, and a new one starts after all of them have unsubscribed.
        this.channels = remote.loadChannels(titleHeight, columns, screenSize).doOnNext(ChannelCacheSaver.create(this.cache)).share();
    }

    final Observable<List<Channel>> loadCachedChannels() {
        // switchIfEmpty subscribes to the remote stream only when the cache completes without
        // emitting.
        return this.cache.getChannels().switchIfEmpty(this.channels);
    }

    @Override
    public Observable<List<Channel>> getChannels() {
        return Observable.defer(CachedChannelsCall.create(this));
    }

    final Observable<Channel> loadCachedChannel(String channelId) {
        // If neither the cache nor the channel list holds the id, first() ends the stream with a
        // NoSuchElementException.
        return this.cache.getChannel(channelId).switchIfEmpty(
                getChannels()
                        .flatMap(ChannelsToObservable.getInstance())
                        .filter(ChannelIdMatcher.create(channelId))
                        .first());
    }

    @Override
    public Observable<Channel> getChannel(String channelId) {
        return Observable.defer(ChannelByIdCall.create(this, channelId));
    }

    static Boolean matchesId(String channelId, Channel channel) {
        // channelId must not be null. A channel whose id is null simply fails to match.
        return channelId.equals(channel.getId());
    }
}
