package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

/**
 * Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer (shrunk name): the video renderer
 * whose source i_2 plays and whose listener hears the video size; see i_2.
 */
public class t extends r {
    final Context context;
    final a_2 listener;

    /** MediaCodecVideoTrackRenderer.EventListener. */
    public interface a_2 {
        void onDecoderInitializationError(r.a_2 e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDroppedFrames(int count, long elapsed);

        void onDrawnToSurface(Surface surface);
    }

    public t(Context context, y source, q mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
             Handler eventHandler, a_2 eventListener, int maxDroppedFrameCountToNotify) {
        super(source);
        this.context = context;
        this.listener = eventListener;
    }
}
