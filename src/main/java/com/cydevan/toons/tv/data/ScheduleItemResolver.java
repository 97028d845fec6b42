package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Video;

import e.c.e_2;
import e.c_2;

/**
 * Binds a watch record to buildSchedule; a null video passed in deletes that record from history
 * rather than producing an item.
 */
final class ScheduleItemResolver implements e_2<Video, c_2<VideoContentItem>> {
    private final VideoWatchRecord key;
    private final ScheduleRepositoryImpl repository;

    private ScheduleItemResolver(ScheduleRepositoryImpl repository, VideoWatchRecord key) {
        this.repository = repository;
        this.key = key;
    }

    public static e_2<Video, c_2<VideoContentItem>> create(ScheduleRepositoryImpl repository, VideoWatchRecord key) {
        return new ScheduleItemResolver(repository, key);
    }

    @Override
    public c_2<VideoContentItem> call(Video video) {
        return this.repository.buildSchedule(this.key, video);
    }
}
