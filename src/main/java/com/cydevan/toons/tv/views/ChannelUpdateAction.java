/*
 * Rx callback that casts each emitted item to Channel and passes it to the fragment's
 * updateChannel. An item that is not a Channel fails the cast.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Channel;

import rx.functions.Action1;

final class ChannelUpdateAction implements Action1 {
    private final BaseChannelFragment fragment;

    private ChannelUpdateAction(BaseChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(BaseChannelFragment fragment) {
        return new ChannelUpdateAction(fragment);
    }

    @Override
    public void call(Object channel) {
        fragment.updateChannel((Channel) channel);
    }
}
