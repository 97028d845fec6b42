/*
 * play takes the content id first and hands it on as the video id, after the channel id, to
 * ActivityVideoLauncher.startVideoPlayback.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;

/**
 * Plays content on this device by opening VideoActivity.
 */
public class LocalPlaybackHandler extends ActivityVideoLauncher {

    public LocalPlaybackHandler(Activity activity) {
        super(activity);
    }

    public void play(String contentId, String channelId, boolean playAll) {
        startVideoPlayback(channelId, contentId, playAll);
    }
}
