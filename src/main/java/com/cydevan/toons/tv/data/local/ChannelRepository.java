package com.cydevan.toons.tv.data.local;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

/**
 * Channel source that can also be filled and expired by the caller, as ChannelCache does.
 */
public interface ChannelRepository extends com.cydevan.toons.tv.data.ChannelRepository {
    /**
     * Caches given list of channels
     *
     * @param channels channels to cache
     */
    void storeChannels(List<Channel> channels);

    /**
     * Invalidates current cache
     */
    void invalidate();
}
