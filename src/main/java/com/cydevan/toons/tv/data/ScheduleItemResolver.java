/*
 * Second half of resolving one watch record. After the record's video has been looked up, this
 * step hands the record and that video to buildSchedule, which emits one item or nothing.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Video;

import rx.Observable;
import rx.functions.Func1;

final class ScheduleItemResolver implements Func1<Video, Observable<VideoContentItem>> {
    private final VideoWatchRecord key;
    private final ScheduleRepositoryImpl repository;

    private ScheduleItemResolver(ScheduleRepositoryImpl repository, VideoWatchRecord key) {
        this.repository = repository;
        this.key = key;
    }

    public static Func1<Video, Observable<VideoContentItem>> create(ScheduleRepositoryImpl repository, VideoWatchRecord key) {
        return new ScheduleItemResolver(repository, key);
    }

    @Override
    public Observable<VideoContentItem> call(Video video) {
        // The video may be null here; that is the lookup's not-found default.
        return this.repository.buildSchedule(this.key, video);
    }
}
