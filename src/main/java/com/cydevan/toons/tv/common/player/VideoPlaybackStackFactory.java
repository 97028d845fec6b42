/*
 * Chooses the MediaPlayerBase implementation used for playback and passes all four arguments to
 * its constructor unchanged.
 */
package com.cydevan.toons.tv.common.player;

import android.content.Context;
import android.view.View;

import com.cydevan.toons.tv.widget.MediaPlayerBase;

public final class VideoPlaybackStackFactory {

    private VideoPlaybackStackFactory() {
        // Prevent instances
    }

    public static MediaPlayerBase create(Context appContext, View rootView,
            MediaPlayerBase.PlaybackStateListener playbackStateListener,
            MediaPlayerBase.VideoMetadata videoMetadata) {

        MediaPlayerBase playbackStack;
        // The stack type is fixed, so the ExoPlayer stack is always chosen.
        switch (0) {
            // Reached only if the switch value is changed to 1, which selects the VideoView-based
            // stack that plays the MP4 rendition.
            case 1:
                playbackStack = new MediaPlayerPlaybackStack(appContext, rootView,
                        playbackStateListener, videoMetadata);
                break;
            default:
                playbackStack = new ExoPlayerPlaybackStack(appContext, rootView,
                        playbackStateListener, videoMetadata);
                break;
        }
        return playbackStack;
    }
}
