/*
 * RxJava filter predicate that returns ChannelsFragment2.isNotFeatured for each channel, boxed as
 * an Object because the raw Func1 type is used.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Channel;

import rx.functions.Func1;

/**
 * Stateless single instance that keeps every channel except the featured one.
 */
final class ChannelFilterFunc implements Func1 {
    private static final ChannelFilterFunc instance = new ChannelFilterFunc();

    private ChannelFilterFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object channel) {
        // Casts to Channel, so a non-Channel emission throws ClassCastException.
        return ChannelsFragment2.isNotFeatured((Channel) channel);
    }
}
