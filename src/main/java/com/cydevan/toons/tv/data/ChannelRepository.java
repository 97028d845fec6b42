/*
 * Contract for reading channels, either the full list or one channel looked up by its id.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.Observable;

public interface ChannelRepository {
    Observable<List<Channel>> getChannels();
    Observable<Channel> getChannel(String channelId);
}
