package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;
import com.cydevan.toons.tv.model.entities.Video;

import e.c.e_2;
import e.c_2;

/**
 * Stateless shared instance used by loadVideo to expose the channel's getVideos result.
 */
final class ChannelVideosSource implements e_2<Channel, c_2<Video>> {
    private static final ChannelVideosSource INSTANCE = new ChannelVideosSource();

    private ChannelVideosSource() {
    }

    public static e_2<Channel, c_2<Video>> getInstance() {
        return INSTANCE;
    }

    @Override
    public c_2<Video> call(Channel channel) {
        return ScheduleRepositoryImpl.getChannelVideosSource(channel);
    }
}
