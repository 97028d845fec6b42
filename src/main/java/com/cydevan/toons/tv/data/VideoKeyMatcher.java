/*
 * Predicate that accepts a video whose id equals the video id of the watch record captured at
 * creation. It is used to pick a record's video out of its channel's video list.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.Video;

import rx.functions.Func1;

final class VideoKeyMatcher implements Func1<Video, Boolean> {
    private final VideoWatchRecord key;

    private VideoKeyMatcher(VideoWatchRecord key) {
        this.key = key;
    }

    public static Func1<Video, Boolean> create(VideoWatchRecord key) {
        return new VideoKeyMatcher(key);
    }

    @Override
    public Boolean call(Video video) {
        return ScheduleRepositoryImpl.matchesVideoIdAccess(this.key, video);
    }
}
