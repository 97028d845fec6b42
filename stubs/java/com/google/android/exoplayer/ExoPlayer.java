package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer r1's ExoPlayer: no media engine can be had, so this plays the
 * renderers' source through android.media.MediaPlayer onto the Surface sent to the video
 * renderer, reporting ExoPlayer's states (1 idle, 2 preparing, 4 ready, 5 ended) to its
 * listeners. Only the members com.talnelix.NVideoImpl calls.
 */
public class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    public static final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            // rendererCount is ignored here, whereas ExoPlayer uses it as the number of renderers
            // the player drives.
            return new ExoPlayer();
        }
    }

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady = false;
    private MediaCodecVideoTrackRenderer mVideoRenderer = null;

    private ExoPlayer() {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                if (mPlayWhenReady) {
                    mPlayer.start();
                }
                setState(STATE_READY);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean format = extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED;
                fail(format ? new ExtractorSampleSource.UnrecognizedInputFormatException()
                        : new IOException("MediaPlayer error " + what + "/" + extra));
                return true;
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mVideoRenderer != null && mVideoRenderer.listener != null) {
                    // Rotation 0 and pixel ratio 1 are fixed here, unlike ExoPlayer, which passes
                    // on the values read from the video format.
                    mVideoRenderer.listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    /** Plays the video renderer's source, audio included. */
    public void prepare(TrackRenderer[] renderers) {
        for (TrackRenderer renderer : renderers) {
            if (renderer instanceof MediaCodecVideoTrackRenderer) {
                mVideoRenderer = (MediaCodecVideoTrackRenderer) renderer;
            }
        }
        try {
            if (mVideoRenderer == null) {
                throw new IOException("No video renderer");
            }
            Context context = mVideoRenderer.context;
            mPlayer.reset();
            mPlayer.setDataSource(context, mVideoRenderer.sources[0].getUri());
            mPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    /** A Surface for the video renderer, a Float volume for the audio one. */
    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        // target and messageType are ignored, so any Surface or Float is applied whatever renderer
        // it names; ExoPlayer hands each message to its target renderer, which acts on it by type.
        if (message instanceof Surface) {
            mPlayer.setSurface((Surface) message);
        } else if (message instanceof Float) {
            float volume = (Float) message;
            mPlayer.setVolume(volume, volume);
        }
    }

    public int getPlaybackState() {
        return mState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mState == STATE_READY || mState == STATE_ENDED) {
            if (playWhenReady) {
                mPlayer.start();
                mState = STATE_READY;
            } else if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }
        setState(mState);
    }

    public void seekTo(long positionMs) {
        // A seek made before the player is ready is dropped here, while ExoPlayer accepts a seek
        // in any state and applies it once it can.
        if (mState == STATE_READY || mState == STATE_ENDED) {
            mPlayer.seekTo((int) positionMs);
            mState = STATE_READY;
        }
    }

    public void release() {
        mPlayer.release();
        mState = STATE_IDLE;
    }

    /** -1 while unknown. */
    public long getDuration() {
        return mState == STATE_READY || mState == STATE_ENDED ? mPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return mState == STATE_READY || mState == STATE_ENDED ? mPlayer.getCurrentPosition() : 0;
    }

    private void setState(int state) {
        mState = state;
        // onPlayWhenReadyCommitted is never called and STATE_BUFFERING is never set by this stub,
        // unlike ExoPlayer, which does both.
        for (Listener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }

    private void fail(Exception cause) {
        mState = STATE_IDLE;
        for (Listener listener : mListeners) {
            listener.onPlayerError(new ExoPlaybackException(cause));
        }
    }
}
