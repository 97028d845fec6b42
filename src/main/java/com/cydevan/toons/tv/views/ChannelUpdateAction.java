package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Channel;

/**
 * Delivers each emitted Channel to the fragment's updateChannel; any other type fails the cast.
 */
final class ChannelUpdateAction implements e.c.b_2 {
    private final BaseChannelFragment fragment;

    private ChannelUpdateAction(BaseChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(BaseChannelFragment fragment) {
        return new ChannelUpdateAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        fragment.updateChannel((Channel) arg0);
    }
}
