package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import e.c.e_2;
import e.c_2;

import java.util.List;

/**
 * Stateless shared instance used by getSchedules to pass the history list on as an Iterable.
 */
final class ScheduleItemsToObservable implements e_2<List<VideoWatchRecord>, c_2<VideoWatchRecord>> {
    private static final ScheduleItemsToObservable INSTANCE = new ScheduleItemsToObservable();

    private ScheduleItemsToObservable() {
    }

    public static e_2<List<VideoWatchRecord>, c_2<VideoWatchRecord>> getInstance() {
        return INSTANCE;
    }

    @Override
    public c_2<VideoWatchRecord> call(List<VideoWatchRecord> videoIds) {
        return c_2.a((Iterable<VideoWatchRecord>) videoIds);
    }
}
