package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

/**
 * Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer: the video renderer whose source
 * ExoPlayer plays and whose listener hears the video size; see ExoPlayer.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    final Context context;
    final EventListener listener;

    public interface EventListener {
        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDroppedFrames(int count, long elapsed);

        void onDrawnToSurface(Surface surface);
    }

    /**
     * Only onVideoSizeChanged ever reaches eventListener, called straight from the MediaPlayer
     * callback rather than posted through eventHandler as ExoPlayer does.
     */
    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
             int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
             int maxDroppedFrameCountToNotify) {
        super(source);
        this.context = context;
        this.listener = eventListener;
    }
}
