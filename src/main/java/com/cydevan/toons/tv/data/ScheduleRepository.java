package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;

import e.c_2;

import java.util.List;

/**
 * getSchedulesForChannel takes the channel id used by ChannelRepository.getChannel.
 */
public interface ScheduleRepository {
    c_2<List<VideoContentItem>> getSchedules();

    c_2<List<VideoContentItem>> getSchedulesForChannel(String str);
}
