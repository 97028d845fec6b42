/*
 * Predicate used while scanning watch history. It accepts a record only when both its channel id
 * and its video id match the channel id and video captured at creation, checked through
 * ScheduleRepositoryImpl.matchesChannelAndVideo.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Video;

import rx.functions.Func1;

final class ChannelVideoMatcher implements Func1<VideoWatchRecord, Boolean> {
    private final String channelId;
    private final Video video;

    private ChannelVideoMatcher(String channelId, Video video) {
        this.channelId = channelId;
        this.video = video;
    }

    public static Func1<VideoWatchRecord, Boolean> create(String channelId, Video video) {
        return new ChannelVideoMatcher(channelId, video);
    }

    @Override
    public Boolean call(VideoWatchRecord watchRecord) {
        return ScheduleRepositoryImpl.matchesChannelAndVideo(this.channelId, this.video, watchRecord);
    }
}
