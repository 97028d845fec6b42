/*
 * Stateless flatMap step that turns one channel into an Observable emitting each of its videos in
 * list order, via ScheduleRepositoryImpl.getChannelVideos. One shared instance serves all callers.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;

import rx.Observable;
import rx.functions.Func1;

final class ChannelVideosFromChannel implements Func1<Channel, Observable<Video>> {
    private static final ChannelVideosFromChannel INSTANCE = new ChannelVideosFromChannel();

    private ChannelVideosFromChannel() {
    }

    public static Func1<Channel, Observable<Video>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<Video> call(Channel channel) {
        return ScheduleRepositoryImpl.getChannelVideos(channel);
    }
}
