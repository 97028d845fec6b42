package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import e.c_2;

import java.util.List;

/**
 * In ChannelRepositoryImpl, getChannel matches its argument against Channel.getId.
 */
public interface ChannelRepository {
    c_2<List<Channel>> getChannels();
    c_2<Channel> getChannel(String str);
}
