/*
 * Binds a channel id to the repository's per-video schedule lookup so the lookup can be passed to
 * concatMap. Each video of the channel becomes exactly one schedule item, built from its history
 * record or from a new default record.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.entities.Video;

import rx.Observable;
import rx.functions.Func1;

final class ScheduleForVideo implements Func1<Video, Observable<VideoContentItem>> {
    private final String channelId;
    private final ScheduleRepositoryImpl repository;

    private ScheduleForVideo(ScheduleRepositoryImpl repository, String channelId) {
        this.repository = repository;
        this.channelId = channelId;
    }

    public static Func1<Video, Observable<VideoContentItem>> create(ScheduleRepositoryImpl repository, String channelId) {
        return new ScheduleForVideo(repository, channelId);
    }

    @Override
    public Observable<VideoContentItem> call(Video video) {
        return this.repository.findSchedule(this.channelId, video);
    }
}
