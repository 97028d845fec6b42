package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;

import e.c.e_2;
import e.c_2;

/**
 * Resolves one history record through loadSchedule, which deletes the record when its video comes
 * back null.
 */
final class ScheduleLookup implements e_2<VideoWatchRecord, c_2<VideoContentItem>> {
    private final ScheduleRepositoryImpl repository;

    private ScheduleLookup(ScheduleRepositoryImpl repository) {
        this.repository = repository;
    }

    public static e_2<VideoWatchRecord, c_2<VideoContentItem>> create(ScheduleRepositoryImpl repository) {
        return new ScheduleLookup(repository);
    }

    @Override
    public c_2<VideoContentItem> call(VideoWatchRecord watchRecord) {
        return this.repository.loadSchedule(watchRecord);
    }
}
