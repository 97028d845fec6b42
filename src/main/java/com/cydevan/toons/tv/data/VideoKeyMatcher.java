package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Video;

import e.c.e_2;

/**
 * Matches videos by the record's video id only; getChannel has already fixed the channel.
 */
final class VideoKeyMatcher implements e_2<Video, Boolean> {
    private final VideoWatchRecord key;

    private VideoKeyMatcher(VideoWatchRecord key) {
        this.key = key;
    }

    public static e_2<Video, Boolean> create(VideoWatchRecord key) {
        return new VideoKeyMatcher(key);
    }

    @Override
    public Boolean call(Video video) {
        return ScheduleRepositoryImpl.matchesVideoIdAccess(this.key, video);
    }
}
