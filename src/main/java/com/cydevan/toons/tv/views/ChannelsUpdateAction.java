/*
 * Wraps a fragment in a raw RxJava Action1 so that a subscription can pass its values to that
 * fragment; create is the only way to build one.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.functions.Action1;

/**
 * Delivers each emitted channel list to the fragment's showChannels.
 */
final class ChannelsUpdateAction implements Action1 {
    private final ChannelsFragment2 fragment;

    private ChannelsUpdateAction(ChannelsFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChannelsFragment2 fragment) {
        return new ChannelsUpdateAction(fragment);
    }

    @Override
    public void call(Object channels) {
        // Action1 is raw, so the value arrives as an Object, and a value that is not a List throws
        // ClassCastException here.
        fragment.showChannels((List<Channel>) channels);
    }
}
