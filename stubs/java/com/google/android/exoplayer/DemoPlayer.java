package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.widget.MediaController;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ExoPlayer r1 demo player (DemoPlayer) that the app keeps in this package: it
 * plays the stream its renderer builder names through android.media.MediaPlayer and reports
 * ExoPlayer's states (1 idle, 2 preparing, 4 ready, 5 ended) to its listeners.
 */
public class DemoPlayer {

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /** buildRenderers hands the player its stream. */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);
    }

    private final RendererBuilder rendererBuilder;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final MediaPlayer player = new MediaPlayer();
    private final MediaController.MediaPlayerControl playerControl = new PlayerControl();
    private int playbackState = ExoPlayer.STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private int pendingSeekMs;
    private int bufferPercentage;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs > 0) {
                mp.seekTo(pendingSeekMs);
            }
            if (playWhenReady) {
                mp.start();
            }
            setState(ExoPlayer.STATE_READY);
        });
        player.setOnCompletionListener(mp -> setState(ExoPlayer.STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            reportError(new IOException("MediaPlayer error " + what + ":" + extra));
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (Listener listener : listeners) {
                // Rotation 0 and pixel ratio 1 are fixed here, unlike ExoPlayer, which passes on
                // the values read from the video format.
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void seekTo(long positionMs) {
        pendingSeekMs = (int) positionMs;
        if (prepared) {
            player.seekTo(pendingSeekMs);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
        setState(playbackState);
    }

    /** A surface that is not yet valid is kept off the player. */
    public void setSurface(Surface surface) {
        player.setSurface(surface != null && surface.isValid() ? surface : null);
    }

    public void blockingClearSurface() {
        player.setSurface(null);
    }

    public void prepare() {
        rendererBuilder.buildRenderers(this);
    }

    public void release() {
        listeners.clear();
        prepared = false;
        player.release();
    }

    /** Called by the renderer builder with the stream to play and the request headers. */
    void prepareStream(Context context, String url, Map<String, String> headers) {
        try {
            player.setDataSource(context, Uri.parse(url), headers);
            // STATE_BUFFERING is never reported by this stub, while ExoPlayer reports it whenever
            // playback waits for data.
            setState(ExoPlayer.STATE_PREPARING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    private void reportError(Exception e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    /** ExoPlayer's PlayerControl: the platform media-controller view of the player. */
    private final class PlayerControl implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            DemoPlayer.this.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            DemoPlayer.this.setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return prepared ? player.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return prepared ? player.getCurrentPosition() : pendingSeekMs;
        }

        @Override
        public void seekTo(int positionMs) {
            DemoPlayer.this.seekTo(positionMs);
        }

        @Override
        public boolean isPlaying() {
            return prepared && player.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            // ExoPlayer's PlayerControl throws UnsupportedOperationException here, while this stub
            // returns MediaPlayer's audio session id.
            return player.getAudioSessionId();
        }
    }
}
