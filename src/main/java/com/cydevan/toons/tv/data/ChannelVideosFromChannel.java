package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;

import e.c.e_2;
import e.c_2;

/**
 * Stateless shared instance that exposes a channel's getVideos result for getSchedulesForChannel.
 */
final class ChannelVideosFromChannel implements e_2<Channel, c_2<Video>> {
    private static final ChannelVideosFromChannel INSTANCE = new ChannelVideosFromChannel();

    private ChannelVideosFromChannel() {
    }

    public static e_2<Channel, c_2<Video>> getInstance() {
        return INSTANCE;
    }

    @Override
    public c_2<Video> call(Channel channel) {
        return ScheduleRepositoryImpl.getChannelVideos(channel);
    }
}
