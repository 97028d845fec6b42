package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import e.c.e_2;
import e.c_2;

import java.util.List;

/**
 * Stateless shared instance that passes the history list on as an Iterable for per-record matching
 * in findSchedule.
 */
final class VideosToObservable implements e_2<List<VideoWatchRecord>, c_2<VideoWatchRecord>> {
    private static final VideosToObservable INSTANCE = new VideosToObservable();

    private VideosToObservable() {
    }

    public static e_2<List<VideoWatchRecord>, c_2<VideoWatchRecord>> getInstance() {
        return INSTANCE;
    }

    @Override
    public c_2<VideoWatchRecord> call(List<VideoWatchRecord> videoIds) {
        return c_2.a((Iterable<VideoWatchRecord>) videoIds);
    }
}
