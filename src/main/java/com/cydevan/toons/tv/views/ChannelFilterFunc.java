package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Channel;

/**
 * Stateless single instance that keeps every channel except the featured one.
 */
final class ChannelFilterFunc implements e.c.e_2 {
    private static final ChannelFilterFunc instance = new ChannelFilterFunc();

    private ChannelFilterFunc() {
    }

    public static e.c.e_2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object arg0) {
        return ChannelsFragment2.isNotFeatured((Channel) arg0);
    }
}
