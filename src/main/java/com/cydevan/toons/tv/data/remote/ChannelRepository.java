package com.cydevan.toons.tv.data.remote;

import android.graphics.Point;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

public interface ChannelRepository {

    /**
     * backgroundWidth carries both screen sides; ChannelApiClient uses their minimum and maximum.
     */
    e.c_2<List<Channel>> loadChannels(int thumbWidth, int columns, Point backgroundWidth);

}
