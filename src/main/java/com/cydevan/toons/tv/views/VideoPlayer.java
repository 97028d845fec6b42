/*
 * Playback contract; PlayerView calls it through ActivityVideoLauncher with isPlayList set to
 * true.
 */
package com.cydevan.toons.tv.views;

/**
 * Starts playback of a channel's video, or of the whole channel from its first video when videoId
 * is null and isPlayList is set.
 */
public interface VideoPlayer {
    void startVideoPlayback(String channelId, String videoId, boolean isPlayList);
}
