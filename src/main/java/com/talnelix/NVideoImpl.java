/*
 * Plays a video URL through ExoPlayer into a GL texture and reports its state back to a native
 * player object identified by a pointer. The constructor posts player creation to the main looper,
 * and play, seek, volume, surface hand-off and release are posted to that same handler, so those
 * ExoPlayer calls run on one thread in posting order. load picks one of two paths: an HLS path
 * that fetches the playlist asynchronously before building renderers, or a direct extractor path
 * that builds them at once. The native side calls updateFrame to latch frames and read the
 * position, while listener callbacks forward status, duration, frame size and errors through the
 * native methods.
 */
package com.talnelix;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Acts as both the player listener and the video renderer's event listener, so one object receives
 * all playback callbacks; the renderers are given mHandler, so their events arrive on the main
 * looper.
 */
public class NVideoImpl implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener {

    /**
     * Direct (non-HLS) extractor buffer is 64 KiB × 256 = 16,777,216 bytes.
     */
    private static final int BUFFER_SEGMENT_COUNT = 256;
    /**
     * 64 KiB is also the allocation unit of each DefaultAllocator built below.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * Buffer for a separate HLS audio stream: 64 KiB × 54 = 3,538,944 bytes.
     */
    private static final int AUDIO_BUFFER_SEGMENTS = 54;
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private static final int TEXT_BUFFER_SEGMENTS = 2;

    /**
     * Handle of the native player, passed unchanged as playerId to every native callback.
     */
    private long mNativePtr = 0;
    private String mSource = "";
    /**
     * Null until the constructor's posted runnable has run on the main looper.
     */
    private ExoPlayer mPlayer = null;
    private Context mContext = null;
    private SurfaceTexture mTexture = null;
    private Surface mSurface = null;
    /**
     * Replaced by each prepare path; surface and volume messages target whichever renderer is
     * current.
     */
    private MediaCodecVideoTrackRenderer mVideoRenderer = null;
    private MediaCodecAudioTrackRenderer mAudioRenderer = null;
    private Handler mHandler = null;
    private AsyncRendererBuilder mRendererBuilder = null;
    private Object mPlayerSync = new Object();
    /**
     * Set by onPlayerError and consumed by playing(), which reloads the source before applying the
     * play flag.
     */
    private boolean mNeedsReprepare = false;
    /**
     * Reused 16-float buffer that updateFrame fills from the texture and hands to native code.
     */
    private float[] mLatestMatrix = new float[16];

    NVideoImpl(long pointer, String source, Context context) {
        mNativePtr = pointer;
        mSource = source;
        mContext = context;

        // Every runnable posted through this handler runs on the main thread in posting order.
        mHandler = new Handler(mContext.getMainLooper());

        mHandler.post(new Runnable() {
            public void run() {
                // Two renderer slots, matching the video and audio renderers that both prepare
                // paths pass to prepare.
                mPlayer = ExoPlayer.Factory.newInstance(2);
                mPlayer.addListener(NVideoImpl.this);

                // load runs only after mPlayer exists, because both prepare paths call into it.
                load();
            }
        });
    }

    /**
     * Chooses the path by the extension of the last path segment, compared case-insensitively; the
     * query string is not part of that segment. For example, .../live/index.M3U8?token=x goes to
     * HLS, while movie.mp4 or a last segment without a dot goes to prepareNonHLS. Also rerun by
     * playing() after an error.
     */
    private void load() {
        String lastFragment = Uri.parse(mSource).getLastPathSegment();
        if (lastFragment != null && lastFragment.lastIndexOf(".") >= 0 &&
                lastFragment.substring(lastFragment.lastIndexOf(".")).equalsIgnoreCase(".m3u8")) {

            prepareHLS();

        }
        else {

            prepareNonHLS();
        }
    }

    /**
     * Builds both renderers over one ExtractorSampleSource, so video and audio tracks come from
     * the same extracted stream, and prepares the player immediately on the calling thread.
     */
    private void prepareNonHLS() {
        Uri uri = Uri.parse(mSource);
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(mSource, null);
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_SIZE*BUFFER_SEGMENT_COUNT);

        mVideoRenderer = new MediaCodecVideoTrackRenderer(mContext, sampleSource, MediaCodecSelector.DEFAULT,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0, mHandler, this, -1);
        mAudioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
        mPlayer.prepare(new TrackRenderer[] {mVideoRenderer, mAudioRenderer});

        // If setTexture ran before the renderer existed, its posted message found no renderer, so
        // the surface is attached here; otherwise setTexture's message attaches it.
        if (mSurface != null && mVideoRenderer != null)
            mPlayer.sendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
    }

    /**
     * Fetches the HLS playlist once and, on success, builds and prepares the renderers of its
     * owning NVideoImpl. cancel() only sets a flag that turns both callbacks into no-ops, so a
     * playlist arriving after cleanup never touches the released player.
     */
    private static final class AsyncRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

        private final Context context;
        private final String userAgent;
        private final NVideoImpl player;
        private final ManifestFetcher<HlsPlaylist> playlistFetcher;

        private boolean canceled;

        public AsyncRendererBuilder(Context context, String userAgent, String url,
                                    NVideoImpl player) {
            this.context = context;
            this.userAgent = userAgent;
            this.player = player;
            HlsPlaylistParser parser = new HlsPlaylistParser();
            playlistFetcher = new ManifestFetcher<HlsPlaylist>(url,
                    new DefaultUriDataSource(context, userAgent), parser);
        }

        public void init() {
            // The load result is delivered on the main looper, so the callbacks below run on the
            // same thread as the other posted player work.
            playlistFetcher.singleLoad(player.mHandler.getLooper(), this);
        }

        public void cancel() {
            canceled = true;
        }

        @Override
        public void onSingleManifestError(IOException e) {
            if (canceled) {
                return;
            }

            // Reported to native code as status 4 with no error details.
            player.onManifestError();
        }

        @Override
        public void onSingleManifest(HlsPlaylist manifest) {
            if (canceled) {
                return;
            }

            Handler mainHandler = player.mHandler;
            // One load control is shared by the video and audio sample sources, so both draw on
            // the same buffering budget.
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The bandwidth meter and the timestamp adjuster provider are shared by both chunk
            // sources, so the audio and video streams are placed on one timeline.
            PtsTimestampAdjusterProvider timestampAdjusterProvider = new PtsTimestampAdjusterProvider();
            boolean hasSeparateAudio = false;
            if (manifest instanceof HlsMasterPlaylist) {
                HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
                // Separate audio sources are built only when the manifest is a master playlist
                // with audio renditions.
                if (!masterPlaylist.audios.isEmpty()) { hasSeparateAudio = true; }
            }

            DefaultUriDataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
            HlsChunkSource videoChunkSource = new HlsChunkSource(true,
                    videoDataSource, manifest, DefaultHlsTrackSelector.newDefaultInstance(context), bandwidthMeter,
                    timestampAdjusterProvider);

            // 64 KiB × 254 = 16,646,144 bytes for the video chunk buffer. It shares the load
            // control with the audio source below.
            HlsSampleSource videoSampleSource =
                    new HlsSampleSource(videoChunkSource, loadControl, BUFFER_SEGMENT_SIZE * MAIN_BUFFER_SEGMENTS,
                            mainHandler, null, 0);

            player.mVideoRenderer = new MediaCodecVideoTrackRenderer(context,
                    videoSampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
                    mainHandler, player, 50);

            // Build the audio chunk sources.
            if (hasSeparateAudio) {
                DefaultUriDataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
                HlsChunkSource audioChunkSource = new HlsChunkSource(false,
                        audioDataSource, manifest, DefaultHlsTrackSelector.newAudioInstance(), bandwidthMeter,
                        timestampAdjusterProvider);

                HlsSampleSource audioSampleSource = new HlsSampleSource(audioChunkSource, loadControl,
                        BUFFER_SEGMENT_SIZE * AUDIO_BUFFER_SEGMENTS, mainHandler, null, 0);
                // The audio renderer is given both sample sources, plays on the music stream and
                // uses the device's reported audio capabilities.
                player.mAudioRenderer = new MediaCodecAudioTrackRenderer(
                        new SampleSource[] {videoSampleSource, audioSampleSource},
                        MediaCodecSelector.DEFAULT, null, true, player.mHandler,
                        null, AudioCapabilities.getCapabilities(context), android.media.AudioManager.STREAM_MUSIC);

            }
            else {
                // Otherwise the audio renderer reads from the video sample source alone.
                player.mAudioRenderer = new MediaCodecAudioTrackRenderer(videoSampleSource,
                        MediaCodecSelector.DEFAULT, null, true, player.mHandler,
                        null, AudioCapabilities.getCapabilities(context), android.media.AudioManager.STREAM_MUSIC);
            }

            // Prepared on the looper thread that delivered the playlist, the same thread as the
            // other player calls.
            player.mPlayer.prepare(new TrackRenderer[] {player.mVideoRenderer, player.mAudioRenderer});
            if (player.mSurface != null && player.mVideoRenderer != null)
                player.mPlayer.sendMessage(player.mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                        player.mSurface);
        }

    }

    private void prepareHLS() {
        // Kept in a field so cleanup can cancel it if the playlist is still loading.
        mRendererBuilder = new AsyncRendererBuilder(mContext, "ExampleAgent", mSource, this);
        mRendererBuilder.init();
    }

    public void cleanup() {
        // The player release is queued behind any pending posts, on the thread that delivers the
        // playlist, and the texture and surface go only once the player no longer draws into them.
        mHandler.post(new Runnable() {
            public void run() {
                // Cancelling first keeps a playlist that arrives after this runnable from
                // preparing a released player.
                if (mRendererBuilder != null)
                    mRendererBuilder.cancel();

                if (mPlayer != null)
                    mPlayer.release();

                if (mTexture != null)
                    mTexture.release();

                if(mSurface != null)
                    mSurface.release();
            }
        });
    }

    /**
     * Latches the newest decoded frame into the GL texture; updateTexImage must run on the thread
     * that owns the texture's GL context. Returns 0 until the player exists.
     */
    public long updateFrame() {
        if (mTexture != null) {
            mTexture.updateTexImage();
            // The texture transform can change per frame, so it is read after every latch and
            // forwarded together with it.
            mTexture.getTransformMatrix(mLatestMatrix);

            setTransformationMatrix(mNativePtr, mLatestMatrix);
        }

        // Return the current playback position so the native side knows where
        // playback actually is, e.g. after a seekTo()
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * Posted, so a call made before the player exists is applied once it has been created.
     */
    public void playing(final boolean play) {
        mHandler.post(new Runnable() {
            public void run() {
                // After an error, the source is reloaded only if the player reports it is idle. The
                // play flag is applied either way.
                if (mPlayer.getPlaybackState() == ExoPlayer.STATE_IDLE && mNeedsReprepare) {
                    load();
                    mNeedsReprepare = false;
                }

                mPlayer.setPlayWhenReady(play);
            }
        });
    }

    /**
     * Position in milliseconds, applied after any earlier posted calls.
     */
    public void seekTo(final long time) {
        mHandler.post(new Runnable() {
            public void run() {
                mPlayer.seekTo(time);
            }
        });
    }

    /**
     * The audio renderer takes a single gain, so the two channels are averaged: left 1.0 and right
     * 0.0 give 0.5.
     */
    public void setVolume(final float left, final float right) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mAudioRenderer != null)
                    mPlayer.sendMessage(mAudioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME,
                            0.5f * (left+right));
            }
        });
    }

    /**
     * Wraps the given GL texture name in a new SurfaceTexture and Surface after releasing the
     * previous pair. The new surface reaches the video renderer through the main looper; if no
     * renderer exists yet, each prepare path attaches mSurface itself.
     */
    public void setTexture(int texturePtr) {
        if (mTexture != null)
            mTexture.release();

        if(mSurface != null)
            mSurface.release();

        mTexture = new SurfaceTexture(texturePtr);
        mSurface = new Surface(mTexture);

        mHandler.post(new Runnable() {
            public void run() {
                if (mVideoRenderer != null)
                    mPlayer.sendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
            }
        });
    }

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Preparing and buffering both report native status 2. Ready reports the duration first,
        // then status 3 or 1 depending on playWhenReady. All other states report nothing.
        switch (playbackState) {
            case ExoPlayer.STATE_PREPARING:
            case ExoPlayer.STATE_BUFFERING:
                setStatus(mNativePtr, 2);
                break;
            case ExoPlayer.STATE_ENDED:
                setStatus(mNativePtr, 5);
                break;
            case ExoPlayer.STATE_READY:
                if (mPlayer != null)
                    setDuration(mNativePtr, mPlayer.getDuration());

                if (playWhenReady)
                    setStatus(mNativePtr, 3);
                else
                    setStatus(mNativePtr, 1);
                break;
        }
    }
    public void onPlayWhenReadyCommitted() { }

    /**
     * Maps the cause to native error details: unrecognized container gives (false, 2), an HTTP
     * response code error gives (false, 1), anything else gives (true, 0). It then flags a reload
     * for the next playing() call and reports status 4.
     */
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("ASG", "PLAYER ERROR");
        Throwable cause = error.getCause();
        if (cause instanceof ExtractorSampleSource.UnrecognizedInputFormatException)
            setErrorDetails(mNativePtr, false, 2);
        else if (cause instanceof HttpDataSource.InvalidResponseCodeException)
            setErrorDetails(mNativePtr, false, 1);
        else
            setErrorDetails(mNativePtr, true, 0);

        mNeedsReprepare = true;
        setStatus(mNativePtr, 4);
    }

    /**
     * Reports status 4 without error details and without flagging a reload.
     */
    public void onManifestError() {
        Log.e("ASG", "MANIFEST ERROR");
        setStatus(mNativePtr, 4);
    }

    /**
     * Reports the display aspect ratio, width times pixel aspect over height: 1440×1080 with a
     * pixel ratio of 1.333 gives 1920/1080 ≈ 1.78.
     */
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        setFrameProperties(mNativePtr, width, height, (width * pixelWidthHeightRatio)/height);
    }

    /**
     * The remaining renderer events are accepted and ignored.
     */
    public void onDecoderInitializationError(final MediaCodecTrackRenderer.DecoderInitializationException e) {
    }

    public void onCryptoError(final MediaCodec.CryptoException e) {

    }

    public void onDecoderInitialized(String decoderName, long initializedTimestampMs,
                                     long initializationDurationMs) {

    }

    public void onDroppedFrames(int count, long elapsed) {

    }

    public void onDrawnToSurface(Surface surface) {

    }

    /**
     * Implemented in native code; each call receives mNativePtr as playerId.
     */
    public native void setDuration(long playerId, long duration);
    public native void setTransformationMatrix(long playerId, float[] matrix);
    public native void setErrorDetails(long playerId, boolean unknownType, int errorType);
    public native void setFrameProperties(long playerId, int width, int height, float pixelWidthHeightRatio);
    public native void setStatus(long playerId, int statusCode);
}
