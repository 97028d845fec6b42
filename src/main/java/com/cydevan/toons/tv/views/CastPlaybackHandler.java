/*
 * play takes the content id first and passes it on as the video id, in second place, to
 * CastVideoPlayer.startVideoPlayback.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;

/**
 * Plays content on the connected cast device.
 */
public class CastPlaybackHandler extends CastVideoPlayer {

    public CastPlaybackHandler(Activity activity) {
        super(activity);
    }

    public void play(String contentId, String channelId, boolean playAll) {
        startVideoPlayback(channelId, contentId, playAll);
    }
}
