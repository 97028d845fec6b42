/*
 * Plays the metadata's MP4 rendition in a VideoView that the constructor adds to fill the root
 * view's video frame. onResume points the view at the URL and installs listeners that report
 * ready, error and completion to the PlaybackStateListener; onPause removes those listeners. The
 * MediaPlayerBase control methods delegate straight to the VideoView.
 */
package com.cydevan.toons.tv.common.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.widget.MediaPlayerBase;

/**
 * Playback stack using Android's {@link MediaPlayer} through a {@link VideoView}
 * as playback component.
 */
public class MediaPlayerPlaybackStack extends MediaPlayerBase {

    private final VideoView mVideoView;
    private boolean mPlayerPrepared;

    public MediaPlayerPlaybackStack(Context appContext, View rootView,
            PlaybackStateListener playbackStateListener, VideoMetadata videoMetadata) {
        super(appContext, rootView, playbackStateListener, videoMetadata);

        final FrameLayout videoFrame = (FrameLayout) rootView.findViewById(R.id.video_frame);
        // The VideoView is created from the application context and is sized to match its parent,
        // centered.
        mVideoView = new VideoView(appContext.getApplicationContext());
        mVideoView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        videoFrame.addView(mVideoView);
    }

    @Override
    protected void releasePlayer() {
        // Only the callbacks and the prepared flag are reset; the VideoView itself is left as it
        // is, so no further state reports reach the listener.
        mVideoView.setOnPreparedListener(null);
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnErrorListener(null);
        mPlayerPrepared = false;
    }

    @Override
    protected void preparePlayer() {
        if (mPlaybackStateListener != null) {
            // onPreparing is reported before the URI is set, so the listener hears it ahead of any
            // prepared, error or completion report.
            mPlaybackStateListener.onPreparing();
        }

        String url = mVideoPlaybackMetadata.getRenditionUrl("MP4");
        mVideoView.setVideoURI(Uri.parse(url));
        mPlayerPrepared = true;

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPlaybackStateListener != null) {
                    mPlaybackStateListener.onReady();
                }
            }
        });

        // Returning true marks the error as handled, so VideoView skips its own error handling.
        // The listener receives the numeric what code: a what of 5 gives "MediaPlayer error:5".
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, int what, int extra) {
                if (mPlaybackStateListener != null) {
                    mPlaybackStateListener.onPlaybackError("MediaPlayer error:" + what);
                }
                return true;
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlaybackStateListener != null) {
                    mPlaybackStateListener.onEnded();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        releasePlayer();
    }

    @Override
    protected void onResume() {
        preparePlayer();
    }

    @Override
    public void start() {
        // Every start first seeks to the metadata's last playback position, narrowed to int, and
        // then plays.
        mVideoView.seekTo((int) mVideoPlaybackMetadata.getLastPlaybackPosition());
        mVideoView.start();
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int milliSeconds) {
        mVideoView.seekTo(milliSeconds);
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mVideoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return mVideoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mVideoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mVideoView.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        // VideoView.getAudioSessionId exists from API 18 (Jelly Bean MR2); older devices get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return mVideoView.getAudioSessionId();
        }
        return 0;
    }
}
