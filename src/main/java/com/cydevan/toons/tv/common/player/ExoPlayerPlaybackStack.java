/*
 * Plays the metadata's HLS rendition through a DemoPlayer that renders into the root view's
 * SurfaceView, and sizes the surrounding AspectRatioFrameLayout to the video. onResume registers
 * for audio capability changes and builds and prepares the player; onPause releases it and
 * unregisters. A capability change rebuilds an existing player in a paused state. Player state
 * changes reach the PlaybackStateListener as preparing, ready, ended or error. The MediaPlayerBase
 * control methods delegate to the player's control, and while no player exists they do nothing or
 * answer 0 or false.
 */
package com.cydevan.toons.tv.common.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.DemoPlayer;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.HlsRendererBuilder;
import com.google.android.exoplayer.util.Util;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.widget.MediaPlayerBase;

import timber.log.Timber;

public class ExoPlayerPlaybackStack extends MediaPlayerBase
        implements SurfaceHolder.Callback, AudioCapabilitiesReceiver.Listener,
                   DemoPlayer.Listener {

    private AspectRatioFrameLayout mVideoFrame;
    private SurfaceView mSurfaceView;

    private DemoPlayer mPlayer;
    private AudioCapabilitiesReceiver mAudioCapabilitiesReceiver;
    /**
     * Last state seen by onStateChanged; -1 matches no player state, so the first state received
     * is always forwarded.
     */
    private int mPreviousPlaybackState = -1;

    /**
     * Set when a new player is created and cleared once prepare() has been called, so each player
     * instance is prepared once even if preparePlayer runs again.
     */
    private boolean mPlayerNeedsPrepare;

    public ExoPlayerPlaybackStack(Context appContext, View rootView,
            PlaybackStateListener playbackStateListener, VideoMetadata videoMetadata) {
        super(appContext, rootView, playbackStateListener, videoMetadata);

        mVideoFrame = (AspectRatioFrameLayout) rootView.findViewById(R.id.video_frame);
        mSurfaceView = (SurfaceView) rootView.findViewById(R.id.surface_view);
        // Registering this callback lets surface creation and destruction attach and detach the
        // player's output.
        mSurfaceView.getHolder().addCallback(this);

        // Registered in onResume and unregistered in onPause.
        mAudioCapabilitiesReceiver = new AudioCapabilitiesReceiver(mContext.getApplicationContext(), this);
    }

    // AudioCapabilitiesReceiver.Listener
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Rebuilds the player so its renderers are created again for the new audio capabilities;
        // the new player seeks to the stored last playback position and is left paused.
        if (mPlayer != null) {
            releasePlayer();
            preparePlayer();
            mPlayer.setPlayWhenReady(false);
        }
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayer != null) {
            mPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // Detaches the player from the surface before the surface is destroyed;
            // blockingClearSurface waits for that to finish.
            mPlayer.blockingClearSurface();
        }
    }

    // Player listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        Timber.d("ExoPlayer playbackState: %d", playbackState);
        // Only transitions are reported: READY arriving twice calls onReady once, while PREPARING
        // followed by BUFFERING are different states and give two onPreparing calls. Other states,
        // such as idle, are not forwarded.
        if (mPreviousPlaybackState != playbackState && mPlaybackStateListener != null) {
            switch (playbackState) {
                case ExoPlayer.STATE_PREPARING:
                case ExoPlayer.STATE_BUFFERING:
                    mPlaybackStateListener.onPreparing();
                    break;
                case ExoPlayer.STATE_READY:
                    mPlaybackStateListener.onReady();
                    break;
                case ExoPlayer.STATE_ENDED:
                    mPlaybackStateListener.onEnded();
                    break;
            }
        }
        mPreviousPlaybackState = playbackState;
    }

    @Override
    public void onError(Exception e) {
        if (mPlaybackStateListener != null) {
            mPlaybackStateListener.onPlaybackError(e.getMessage());
        }
    }

    @Override
    public void onVideoSizeChanged(
            int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The ratio is display width over height: 1280x720 with a pixel ratio of 1.0 gives about
        // 1.78. A zero height falls back to 1 to avoid dividing by zero.
        mVideoFrame.setAspectRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    protected void releasePlayer() {
        if (mPlayer != null) {
            Timber.d("ExoPlayerWrapper is being released");
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void preparePlayer() {
        Timber.d("mPlayer is being prepared");
        // A new player is created only when none exists; it seeks to the stored last playback
        // position before preparing, so playback resumes there.
        if (mPlayer == null) {
            DemoPlayer.RendererBuilder rendererBuilder = getRendererBuilder();
            if (rendererBuilder == null) {
                return;
            }
            mPlayer = new DemoPlayer(rendererBuilder);
            mPlayer.addListener(this);
            mPlayer.seekTo(mVideoPlaybackMetadata.getLastPlaybackPosition());
            mPlayerNeedsPrepare = true;
        }
        if (mPlayerNeedsPrepare) {
            mPlayer.prepare();
            mPlayerNeedsPrepare = false;
        }
        // The current surface is attached on every call, including when the player already
        // existed.
        mPlayer.setSurface(mSurfaceView.getHolder().getSurface());
    }

    @Override
    protected void onPause() {
        releasePlayer();
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
        mAudioCapabilitiesReceiver.unregister();
    }

    @Override
    protected void onResume() {
        mAudioCapabilitiesReceiver.register();
        preparePlayer();
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.getPlayerControl().start();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.getPlayerControl().pause();
        }
    }

    @Override
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getPlayerControl().getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        // Logs an error and returns 0 when called with no player.
        if (mPlayer == null) {
            Timber.e("Attempt to get current video position while mPlayer is null");
        } else {
            position = mPlayer.getPlayerControl().getCurrentPosition();
        }
        return position;
    }

    @Override
    public void seekTo(int milliSeconds) {
        if (mPlayer != null) {
            mPlayer.getPlayerControl().seekTo(milliSeconds);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayerControl().isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        if (mPlayer != null) {
            return mPlayer.getPlayerControl().getBufferPercentage();
        } else {
            return 0;
        }
    }

    @Override
    public boolean canPause() {
        return mPlayer != null && mPlayer.getPlayerControl().canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mPlayer != null && mPlayer.getPlayerControl().canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mPlayer != null && mPlayer.getPlayerControl().canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        if (mPlayer != null) {
            return mPlayer.getPlayerControl().getAudioSessionId();
        }
        return 0;
    }

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // Builds an HLS renderer for the metadata's "HLS" rendition URL, using a user agent
        // derived from the app context and the ToonsTVPlayer name.
        String userAgent = Util.getUserAgent(mContext, "ToonsTVPlayer");
        return new HlsRendererBuilder(mContext, userAgent,
                mVideoPlaybackMetadata.getRenditionUrl("HLS"));
    }
}
