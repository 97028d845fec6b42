/*
 * Starts VideoActivity for a channel, passing the channel id, video id and play-all flag as intent
 * extras. A call with a null or empty channel id is logged and dropped.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import timber.log.Timber;

public class ActivityVideoLauncher implements VideoPlayer {

    private Activity activity;

    public ActivityVideoLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startVideoPlayback(String channelId, String videoId, boolean isPlayList) {
        // Only the channel id is checked. videoId may be null, as in BaseChannelFragment's
        // play-all call, and is passed on unchanged.
        if (!TextUtils.isEmpty(channelId)) {
            Intent intent = new Intent(activity, VideoActivity.class);
            intent.putExtra("extra_play_all_enabled", isPlayList);
            intent.putExtra("extra_video_id", videoId);
            intent.putExtra("extra_channel_id", channelId);

            activity.startActivity(intent);
        } else {
            Timber.d("Tried to start video playback with null arguments! Ignoring.");
        }
    }
}
