/*
 * Callback contract for screens that start playback of a content item within a channel.
 */
package com.cydevan.toons.tv.views;

/**
 * A screen that plays a channel's content, locally or on a cast device.
 */
public interface OnVideoPlayListener {
    void playVideo(String contentId, String channelId, boolean playAll);
}
