/*
 * Per-record step of the all-schedules pipeline. flatMap calls it for each watch record, and it
 * returns the repository's lookup that resolves that record to zero or one schedule item.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;

import rx.Observable;
import rx.functions.Func1;

final class ScheduleLookup implements Func1<VideoWatchRecord, Observable<VideoContentItem>> {
    private final ScheduleRepositoryImpl repository;

    private ScheduleLookup(ScheduleRepositoryImpl repository) {
        this.repository = repository;
    }

    public static Func1<VideoWatchRecord, Observable<VideoContentItem>> create(ScheduleRepositoryImpl repository) {
        return new ScheduleLookup(repository);
    }

    @Override
    public Observable<VideoContentItem> call(VideoWatchRecord watchRecord) {
        return this.repository.loadSchedule(watchRecord);
    }
}
