/*
 * Contract for building schedule items, either for the whole watch history or for every video of
 * one channel.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;

import java.util.List;

import rx.Observable;

public interface ScheduleRepository {
    Observable<List<VideoContentItem>> getSchedules();

    Observable<List<VideoContentItem>> getSchedulesForChannel(String channelId);
}
