/*
 * Defers the cached-channel lookup. Each time the wrapped Observable is subscribed, RxJava's defer
 * calls this function, which returns the repository's cache-first channel stream.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

final class CachedChannelsCall implements Func0<Observable<List<Channel>>> {
    private final ChannelRepositoryImpl repository;

    private CachedChannelsCall(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    public static Func0<Observable<List<Channel>>> create(ChannelRepositoryImpl repository) {
        return new CachedChannelsCall(repository);
    }

    @Override
    public Observable<List<Channel>> call() {
        // This runs once per subscription, not when getChannels is called, so every subscriber
        // gets a fresh cache check.
        return this.repository.loadCachedChannels();
    }
}
