/*
 * Stateless flatMap step that emits each channel of a list separately, so a list-producing stream
 * can be filtered channel by channel. An empty list gives an empty stream.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ChannelsToObservable implements Func1<List<Channel>, Observable<Channel>> {
    private static final ChannelsToObservable INSTANCE = new ChannelsToObservable();

    private ChannelsToObservable() {
    }

    public static Func1<List<Channel>, Observable<Channel>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Channel> call(List<Channel> channels) {
        return Observable.from(channels);
    }
}
