package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

/**
 * Delivers each emitted channel list to the fragment's showChannels.
 */
final class ChannelsUpdateAction implements e.c.b_2 {
    private final ChannelsFragment2 fragment;

    private ChannelsUpdateAction(ChannelsFragment2 fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(ChannelsFragment2 fragment) {
        return new ChannelsUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        fragment.showChannels((List<Channel>) arg0);
    }
}
