/*
 * Stateless flatMap step that expands a channel into its videos through
 * ScheduleRepositoryImpl.getChannelVideosSource. The watch-record path uses it to scan a channel
 * for one particular video.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;

import rx.Observable;
import rx.functions.Func1;

final class ChannelVideosSource implements Func1<Channel, Observable<Video>> {
    private static final ChannelVideosSource INSTANCE = new ChannelVideosSource();

    private ChannelVideosSource() {
    }

    public static Func1<Channel, Observable<Video>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Video> call(Channel channel) {
        return ScheduleRepositoryImpl.getChannelVideosSource(channel);
    }
}
