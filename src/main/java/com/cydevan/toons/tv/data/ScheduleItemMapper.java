/*
 * Map step that pairs the video captured at creation with each incoming watch record, producing a
 * schedule item through ScheduleRepositoryImpl.createItemAccess. The record is either found in
 * history or a default.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Video;

import rx.functions.Func1;

final class ScheduleItemMapper implements Func1<VideoWatchRecord, VideoContentItem> {
    private final Video video;

    private ScheduleItemMapper(Video video) {
        this.video = video;
    }

    public static Func1<VideoWatchRecord, VideoContentItem> create(Video video) {
        return new ScheduleItemMapper(video);
    }

    @Override
    public VideoContentItem call(VideoWatchRecord watchRecord) {
        return ScheduleRepositoryImpl.createItemAccess(this.video, watchRecord);
    }
}
