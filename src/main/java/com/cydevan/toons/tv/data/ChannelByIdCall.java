/*
 * Supplies the deferred body of a single-channel lookup. It holds the repository and the requested
 * id, and on each subscription returns the repository's cache-first search for that id.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import rx.Observable;
import rx.functions.Func0;

final class ChannelByIdCall implements Func0<Observable<Channel>> {
    private final String channelId;
    private final ChannelRepositoryImpl repository;

    private ChannelByIdCall(ChannelRepositoryImpl repository, String channelId) {
        this.repository = repository;
        // The id must be non-null if the search falls through to the channel list, because
        // matchesId calls equals on it.
        this.channelId = channelId;
    }

    public static Func0<Observable<Channel>> create(ChannelRepositoryImpl repository, String channelId) {
        return new ChannelByIdCall(repository, channelId);
    }

    @Override
    public Observable<Channel> call() {
        return this.repository.loadCachedChannel(this.channelId);
    }
}
