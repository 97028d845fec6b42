package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.entities.Video;

import e.c.e_2;
import e.c_2;

/**
 * Captures the channel id, so findSchedule looks up each video of that channel in history.
 */
final class ScheduleForVideo implements e_2<Video, c_2<VideoContentItem>> {
    private final String channelId;
    private final ScheduleRepositoryImpl repository;

    private ScheduleForVideo(ScheduleRepositoryImpl repository, String channelId) {
        this.repository = repository;
        this.channelId = channelId;
    }

    public static e_2<Video, c_2<VideoContentItem>> create(ScheduleRepositoryImpl repository, String channelId) {
        return new ScheduleForVideo(repository, channelId);
    }

    @Override
    public c_2<VideoContentItem> call(Video video) {
        return this.repository.findSchedule(this.channelId, video);
    }
}
