package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import e.c.e_2;
import e.c_2;

import java.util.List;

/**
 * Stateless, so one shared instance is reused; the list is passed on as an Iterable.
 */
final class ChannelsToObservable implements e_2<List<Channel>, c_2<Channel>> {
    private static final ChannelsToObservable INSTANCE = new ChannelsToObservable();

    private ChannelsToObservable() {
    }

    public static e_2<List<Channel>, c_2<Channel>> getInstance() {
        return INSTANCE;
    }

    @Override
    public c_2<Channel> call(List<Channel> channels) {
        return c_2.a((Iterable<Channel>) channels);
    }
}
