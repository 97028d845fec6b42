/*
 * Side-effect hook for the remote channel stream. Attached with doOnNext, it hands each channel
 * list the remote source emits to the local repository's storeChannels, before downstream
 * subscribers receive it.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.functions.Action1;

final class ChannelCacheSaver implements Action1<List<Channel>> {
    private final com.cydevan.toons.tv.data.local.ChannelRepository cache;

    private ChannelCacheSaver(com.cydevan.toons.tv.data.local.ChannelRepository cache) {
        this.cache = cache;
    }

    public static Action1<List<Channel>> create(com.cydevan.toons.tv.data.local.ChannelRepository cache) {
        return new ChannelCacheSaver(cache);
    }

    @Override
    public void call(List<Channel> channels) {
        // An exception thrown here turns into an onError on the channel stream.
        this.cache.storeChannels(channels);
    }
}
