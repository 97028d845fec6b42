package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer r1's ExoPlayer (shrunk name): no media engine can be had, so this plays
 * the renderers' source through android.media.MediaPlayer onto the Surface sent to the video
 * renderer, reporting ExoPlayer's states (1 idle, 2 preparing, 4 ready, 5 ended) to its
 * listeners. Only the members com.talnelix.NVideoImpl calls.
 */
public class i_2 {
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;

    /** ExoPlayer.Factory. */
    public static final class b_2 {
        private b_2() {
        }

        /** newInstance */
        public static i_2 a(int rendererCount) {
            return new i_2();
        }
    }

    /** ExoPlayer.Listener. */
    public interface c_2 {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(h_2 error);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final List<c_2> mListeners = new CopyOnWriteArrayList<c_2>();
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady = false;
    private t mVideoRenderer = null;

    private i_2() {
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
                fail(format ? new com.google.android.exoplayer.d.h.e_2() : new IOException("MediaPlayer error " + what + "/" + extra));
                return true;
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mVideoRenderer != null && mVideoRenderer.listener != null) {
                    mVideoRenderer.listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
    }

    /** addListener */
    public void a(c_2 listener) {
        mListeners.add(listener);
    }

    /** prepare: plays the video renderer's source, audio included. */
    public void a(ab[] renderers) {
        for (ab renderer : renderers) {
            if (renderer instanceof t) {
                mVideoRenderer = (t) renderer;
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

    /** sendMessage: a Surface for the video renderer, a Float volume for the audio one. */
    public void a(ab target, int messageType, Object message) {
        if (message instanceof Surface) {
            mPlayer.setSurface((Surface) message);
        } else if (message instanceof Float) {
            float volume = (Float) message;
            mPlayer.setVolume(volume, volume);
        }
    }

    /** getPlaybackState */
    public int a() {
        return mState;
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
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

    /** seekTo */
    public void a(long positionMs) {
        if (mState == STATE_READY || mState == STATE_ENDED) {
            mPlayer.seekTo((int) positionMs);
            mState = STATE_READY;
        }
    }

    /** release */
    public void d() {
        mPlayer.release();
        mState = STATE_IDLE;
    }

    /** getDuration: -1 while unknown. */
    public long e() {
        return mState == STATE_READY || mState == STATE_ENDED ? mPlayer.getDuration() : -1;
    }

    /** getCurrentPosition */
    public long f() {
        return mState == STATE_READY || mState == STATE_ENDED ? mPlayer.getCurrentPosition() : 0;
    }

    private void setState(int state) {
        mState = state;
        for (c_2 listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }

    private void fail(Exception cause) {
        mState = STATE_IDLE;
        for (c_2 listener : mListeners) {
            listener.onPlayerError(new h_2(cause));
        }
    }
}
