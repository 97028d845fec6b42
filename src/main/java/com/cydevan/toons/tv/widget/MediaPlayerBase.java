package com.cydevan.toons.tv.widget;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * An abstract base for MediaController.MediaPlayerControl implementations that report playback state
 * and read video metadata through listeners.
 */
public abstract class MediaPlayerBase implements MediaController.MediaPlayerControl {

    protected final Context mContext;
    protected final View mParentView;
    protected final PlaybackStateListener mPlaybackStateListener;
    protected final VideoMetadata mVideoPlaybackMetadata;


    /**
     * Methods a class requiring playback state tracking must implement.
     */
    public interface PlaybackStateListener {
        void onPreparing();

        void onReady();

        void onEnded();

        void onPlaybackError(String error);
    }

    /**
     * Methods a class containing metadata about the video must implement.
     */
    public interface VideoMetadata {
        /**
         * Resume position in milliseconds; the controller keeps it at 0 except when a paused
         * player is restarted.
         */
        long getLastPlaybackPosition();
        String getRenditionUrl(String mobileId);
    }

    /**
     * VideoPlayerController passes itself as both the listener and the metadata source.
     */
    public MediaPlayerBase(Context context, View parentView, PlaybackStateListener playbackStateListener, VideoMetadata videoPlaybackMetadata) {
        mPlaybackStateListener = playbackStateListener;
        mContext = context;
        mParentView = parentView;
        mVideoPlaybackMetadata = videoPlaybackMetadata;
    }

    /**
     * The controller always calls releasePlayer just before this when it restarts playback.
     */
    protected abstract void preparePlayer();

    protected abstract void releasePlayer();

    /**
     * Called from the host's resume and pause, not from user play or pause.
     */
    protected abstract void onResume();

    protected abstract void onPause();
}
