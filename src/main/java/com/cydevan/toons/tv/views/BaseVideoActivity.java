/*
 * Routes startVideoPlayback to playVideo and swaps the first two arguments, so the video id comes
 * before the channel id.
 */
package com.cydevan.toons.tv.views;

/**
 * Cast-aware host of a video grid: the grid's play requests reach the subclass's playVideo, with
 * the content id first.
 */
public abstract class BaseVideoActivity extends BaseCastActivity implements VideoPlayer, OnVideoPlayListener {

    @Override
    public void startVideoPlayback(String channelId, String videoId, boolean isPlayList) {
        playVideo(videoId, channelId, isPlayList);
    }
}
