package com.cydevan.toons.tv.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydevan.Toons.tv.R;
import com.cydevan.hatchsdk.StringParameters;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.net.NetworkConnectivityHelper;
import com.cydevan.toons.tv.common.player.VideoPlaybackStackFactory;
import com.cydevan.toons.tv.model.AdPolicy;
import com.cydevan.toons.tv.model.AdsServiceWrapper;
import com.cydevan.toons.tv.model.ContentNavigator;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.entities.CuePoint;
import com.cydevan.toons.tv.model.entities.Rendition;
import com.cydevan.toons.tv.model.entities.TrackingEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A controller for the video player. Contains all the necessary controls for a playback object.
 */
public class VideoPlayerController implements MediaController2.MediaPlayerControl,
        MediaPlayerBase.PlaybackStateListener, MediaPlayerBase.VideoMetadata {

    /**
     * Callbacks invoked on video playback state events.
     */
    public interface PlaybackCallbacks {
        void onVideoChanging();

        void onVideoError(int error, String message);

        void onVideoLoaded(long loadingTimeMs);

        void onPlaybackComplete();
    }

    /**
     * Only pollingProgress and controlsEnabled are left out of saveState, so both start false
     * after a restore.
     */
    private boolean hasError, autoPlayEnabled, adShown, paused, videoPrepared, pollingProgress, controlsEnabled;
    private final ImageView ageRatingView;
    private long lastPlaybackPosition, videoLoadingTimeMs;
    /**
     * Held weakly so the controller does not keep the activity alive. Every use checks for null
     * and skips the work once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private final AudioManager audioManager;
    private ProgressBar loadingBar;

    /**
     * Created on the thread that builds the controller, and the poller runs on that thread.
     * release sets it to null, after which polling calls do nothing.
     */
    private Handler pollHandler = new Handler();
    private MediaPlayerBase playerController;
    private MediaController2 mediaController;
    /**
     * Keyed by cue point hashCode, and an entry means that point has already fired. It stays null
     * until onReady or restoreState sets it.
     */
    private SparseArray<CuePoint> reachedCuePoints;
    private PlaybackCallbacks playbackCallbacks;
    private Context appContext;
    private ContentNavigator playlist;
    private List<CuePoint> cuePoints;
    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private AdPolicy adPolicy;
    private AdsServiceWrapper adProvider;

    /**
     * A Runnable we post to a handler to periodically check the playback progress.
     */
    private Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            if (playerController.isPlaying()) {
                // store the last known playback position
                lastPlaybackPosition = getCurrentPosition();
                if (autoPlayEnabled && getDuration() > 0) {
                    int timeLeft = getDuration() - getCurrentPosition();
                    // hasNextVideo returns playlist.isLast(), so this branch shows the
                    // announcement only when the current item is not the last.
                    if (timeLeft <= 8000 && timeLeft > 500 && !hasNextVideo()) {
                        // at most eight seconds and more than half a second left: show the next video announcement in the media controller
                        Timber.v("Next video notification time remaining: %d", timeLeft);
                        // if not already showing next video in the controller, set it to display our graphics
                        if (!mediaController.isNextVideoShowing()) {
                            mediaController.setShowNextVideoAnnouncement(true);
                        }
                        // if controller isn't already showing, then show
                        if (!mediaController.isShowing()) {
                            mediaController.show(0);
                        }
                        // Integer division truncates the seconds: 6500 ms left is shown as "6".
                        mediaController.setNextVideoStartingSeconds(String.valueOf(timeLeft / 1000));
                    } else if (mediaController.isNextVideoShowing()) {
                        mediaController.setShowNextVideoAnnouncement(false);
                    }
                } else if (!autoPlayEnabled && mediaController.isNextVideoShowing()) {
                    mediaController.setShowNextVideoAnnouncement(false);
                }
                // Each cue point fires at most once per prepared video. After a seek forward,
                // every skipped point at or before the position fires in the same tick, in list
                // order.
                for (CuePoint cuePoint : cuePoints) {
                    if (reachedCuePoints.get(cuePoint.hashCode()) == null) {
                        if (cuePoint.getMilliseconds() <= playerController.getCurrentPosition()) {
                            Timber.v("Reached cue point: %dms, current position: %dms", cuePoint.getMilliseconds(), playerController.getCurrentPosition());
                            reachedCuePoints.put(cuePoint.hashCode(), cuePoint);
                            handleCuePoint(cuePoint);
                        }
                    }
                }
                startPolling();
            } else {
                // The chain ends here, so the next start() begins a new one.
                pollingProgress = false;
            }
        }
    };

    // listener for detecting changes in audio focus
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = AudioFocusListener.create(this);

    /**
     * Constructor.
     *
     * @param rootView         The parent root view containing the player view and MediaController's anchor view
     * @param activity         The hosting activity
     * @param playbackCallbacks The callbacks that will be invoked upon playback events
     * @param adPolicy         The ad policy to follow to determine when ads must be shown
     * @param adProvider       The provider used to show ads and set their tracking parameters
     */
    public VideoPlayerController(View rootView, Activity activity,
                                 PlaybackCallbacks playbackCallbacks, AdPolicy adPolicy,
                                 AdsServiceWrapper adProvider) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
        // The factory receives this object both as the playback listener and as the metadata
        // source.
        playerController = VideoPlaybackStackFactory.create(appContext, rootView, this, this);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        ageRatingView = (ImageView) rootView.findViewById(R.id.age_rating);

        mediaController = new MediaController2(activityRef.get());
        mediaController.setMediaPlayer(this);

        ViewGroup mediaControllerContainer = (ViewGroup) rootView.findViewById(R.id.media_controller_container);
        mediaController.setAnchorView(mediaControllerContainer);

        this.playbackCallbacks = playbackCallbacks;
        this.adPolicy = adPolicy;
        this.adProvider = adProvider;

        View videoFrame = rootView.findViewById(R.id.video_frame);
        videoFrame.setOnClickListener(VideoFrameClickListener.create(this));

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Gets the saved state of the video player.
     *
     * @return A bundle containing the current state of the video player.
     */
    public Bundle saveState() {
        Bundle savedState = new Bundle();
        // These keys must match the ones read in restoreState.
        savedState.putSparseParcelableArray("state_reached_cue_points", reachedCuePoints);
        savedState.putLong("state_last_playback_position", lastPlaybackPosition);
        savedState.putBoolean("state_is_ad_shown", adShown);
        savedState.putBoolean("state_is_paused", paused);
        savedState.putBoolean("state_is_error", hasError);
        savedState.putBoolean("state_autoplay_enabled", autoPlayEnabled);
        savedState.putLong("state_video_loading_time_ms", videoLoadingTimeMs);
        savedState.putBoolean("state_is_video_prepared", videoPrepared);
        return savedState;
    }

    /**
     * Restores player state from the bundle.
     *
     * @param savedState The state to restore.
     */
    public void restoreState(Bundle savedState) {
        // If videoPrepared was saved as true, onReady keeps this array, so cue points that
        // already fired do not fire again.
        reachedCuePoints = savedState.getSparseParcelableArray("state_reached_cue_points");
        lastPlaybackPosition = savedState.getLong("state_last_playback_position");
        adShown = savedState.getBoolean("state_is_ad_shown");
        paused = savedState.getBoolean("state_is_paused");
        hasError = savedState.getBoolean("state_is_error");
        autoPlayEnabled = savedState.getBoolean("state_autoplay_enabled");
        videoLoadingTimeMs = savedState.getLong("state_video_loading_time_ms");
        videoPrepared = savedState.getBoolean("state_is_video_prepared");
    }

    /**
     * Called when the audio focus changes.
     *
     * @param focusChange The state of the audio focus
     */
    void onAudioFocusChanged(int focusChange) {
        // All other focus changes, including regaining focus, are ignored, so playback never
        // resumes by itself.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                // lost audio focus: pause playback
                pause();
                break;
            default:
                break;
        }
    }

    /**
     * Fired when the user clicks on the video frame. If media controller shouldn't be shown, then this method does nothing.
     *
     * @param view The view that was clicked.
     */
    void onVideoFrameClick(View view) {
        if (controlsEnabled && !mediaController.isShowing()) {
            mediaController.showDefaultTimeout();
        }
    }

    /**
     * Attempts to advance to the next video, and if there are none, calls onPlaybackComplete()
     */
    private void advanceToNextVideo() {
        // Polling stops first so the old video's cue points cannot fire while the next one is
        // prepared.
        stopPolling();
        if (playbackCallbacks != null) {
            playbackCallbacks.onVideoChanging();
        }
        // hasPlaylist returns the autoplay flag, so without autoplay, reaching the end or pressing
        // Next only reports completion.
        if (hasPlaylist() && playlist.hasNext()) {
            Timber.v("Continuing to the next video in position %d", playlist.getIndex());
            mediaController.hide();
            prepareVideo(playlist.advanceNext());
        } else {
            if (playbackCallbacks != null) {
                playbackCallbacks.onPlaybackComplete();
            }
        }
    }

    /**
     * Sets the playlist to be used in video playback, and begins preparing the first video for playback.
     *
     * @param playlist The playlist, including current video.
     */
    public void setSource(ContentNavigator playlist, boolean shouldAutoPlay) {
        Timber.v("setSource() called");
        this.playlist = playlist;
        // onSwitchChanged runs first, so the analytics playAll field that prepareVideo sets gets
        // this autoplay value for the first video. The playlist must be assigned first because
        // both calls read it.
        onSwitchChanged(R.id.button_playall_channel, shouldAutoPlay);
        // A video restored by restoreState was already prepared and counted: it keeps its reached
        // cue points.
        boolean restored = videoPrepared;
        prepareVideo(this.playlist.current());
        videoPrepared = restored;
    }

    /**
     * Sets whether clicking the video frame may show the playback controls.
     *
     * @param enabled Indicates whether the playback controls are enabled
     */
    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
    }

    /**
     * Detaching the player stops the media controller from querying it. onReady attaches it
     * again, and onHostResume does not.
     */
    public void onHostPause() {
        playerController.onPause();
        stopPolling();
        mediaController.setMediaPlayer(null);
    }

    public void onHostResume() {
        playerController.onResume();
    }

    public void release() {
        if (activityRef.get() != null) {
            activityRef.get().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
            // Clearing every flag restores the default system UI visibility.
            activityRef.get().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // A video still playing holds the noisy-audio receiver and the audio focus.
            try {
                activityRef.get().unregisterReceiver(noisyReceiver);
            } catch (IllegalArgumentException ignored) {}
            audioManager.abandonAudioFocus(audioFocusListener);
            playbackCallbacks = null;
            if (activityRef.get() != null) {
                ToonsTvApp.getSdkInstance(activityRef.get()).onPlayerReleased(this);
            }
            activityRef.clear();
        }
        stopPolling();
        pollHandler = null;
        mediaController.setMediaPlayer(null);
    }

    /**
     * Three paths. After an error the player restarts. After an ad the video resumes without
     * another ad or count. On a fresh start there is an ad attempt, a watch count and the age
     * rating. The final paused reset applies only to the last two paths.
     */
    public void play() {
        Timber.v("play() was called");
        if (hasError) {
            // recover from error
            Timber.v("play(): Recovered from error, reseting player");
            hasError = false;
            restartPlayer();
        } else {
            if (adShown) {
                // an ad was shown and we can continue the video now
                Timber.v("play(): An ad was shown, resuming video and hiding media controller");
                adShown = false;
                mediaController.hide();
                start();
            } else if (!isPlaying() && !paused) {
                // the video should be started
                Timber.v("play(): About to start video playback");
                // This either starts the video or leaves it stopped with adShown set. A later
                // play call sees adShown and resumes.
                tryShowAd("ChannelInterstitial");
                incrementTotalVideosWatched();
                showAgeRating();
            }
            paused = false;
        }
    }

    /**
     * updateState returns true when the ad is to be skipped.
     */
    private void tryShowAd(String keyword) {
        int totalVideosWatched = getTotalVideosWatched();

        boolean skipAd = adPolicy.updateState(keyword,
                totalVideosWatched,
                getVideosWatchedWithoutAds(), playlist.current().getVideo().isNoAds());

        if (skipAd) {
            Timber.v("Skipping ad this time due to ad policy");
            String policyType;
            // Maps the policy state to an analytics label; unlisted states are logged as
            // "invalid".
            switch (adPolicy.getState()) {
                case 1:
                    policyType = "VideoNoAds";
                    break;
                case 4:
                    policyType = "FirstTimeUse";
                    break;
                case 2:
                    policyType = "VideoAdsRatio";
                    break;
                default:
                    policyType = "invalid";
                    break;
            }
            // mark it skipped for analytics and start the video
            AnalyticsLogger.logVideoAdSkip(playlist.current().getVideo().getId(), playlist.current().getVideo().getSecondaryId(), playlist.current().getParent().getChannelId(), autoPlayEnabled, policyType, keyword);
            // A skipped interstitial counts toward videos without ads unless the state is 1.
            // Midroll skips never change the counter. For example, 2 becomes 3.
            if (keyword.equals("ChannelInterstitial") && !(adPolicy.getState() == 1)) {
                setVideosWatchedWithoutAds(getVideosWatchedWithoutAds() + 1);
            }
            start();
        } else {
            // If showAd returns false, the video starts immediately.
            adShown = adProvider.showAd(keyword);
            if (adShown) {
                Timber.v("An ad is being shown");
                Map<String, String> videoInfo = new HashMap<>();
                videoInfo.put("group", "Toonstv");
                videoInfo.put("channel", playlist.current().getParent().getChannelId());
                videoInfo.put("videoId", playlist.current().getParent().getVideoId());
                videoInfo.put("videoName", playlist.current().getVideo().getSecondaryId());
                StringParameters hatchParams = new StringParameters(videoInfo);
                adProvider.setAdTrackingParams(keyword, hatchParams);
                // Only a shown interstitial resets the counter; a shown midroll leaves it
                // unchanged.
                if (keyword.equals("ChannelInterstitial")) {
                    setVideosWatchedWithoutAds(0);
                }
            } else {
                // No ad was shown for some reason, start the video
                Timber.v("Failed to show ad, playing video");
                start();
            }
        }
    }

    /**
     * Gets the number of videos the user has watched without an ad. This is used to determine
     * when to show an ad.
     *
     * @return The current number of videos watched without an ad.
     */
    private int getVideosWatchedWithoutAds() {
        int count = 0;
        if (activityRef.get() != null) {
            count = activityRef.get().getApplicationContext().getSharedPreferences(activityRef.get().getLocalClassName(), Activity.MODE_PRIVATE)
                    .getInt("pref_videos_watched_without_ads", 0);
        }
        Timber.v("Number of videos watched without ads: %d", count);
        return count;
    }

    /**
     * Sets the number of videos the user has seen since an ad was last shown.
     *
     * @param amount The value to set
     */
    private void setVideosWatchedWithoutAds(int amount) {
        // Once the activity is gone, the new value is not written.
        if (activityRef.get() != null) {
            activityRef.get().getApplicationContext().getSharedPreferences(activityRef.get().getLocalClassName(), Activity.MODE_PRIVATE)
                    .edit().putInt("pref_videos_watched_without_ads", amount).apply();
            Timber.v("Number of videos watched without ads changed to: %d", amount);
        }
    }

    /**
     * Gets the total number of videos that the user has watched so far. This code gets the value stored in SharedPreferences.
     *
     * @return The total number of videos the user has watched
     */
    private int getTotalVideosWatched() {
        int videos = 0;
        if (activityRef.get() != null) {
            videos = activityRef.get().getPreferences(Activity.MODE_PRIVATE).getInt("pref_total_videos_watched", 0);
            Timber.v("Total videos watched so far: %d", videos);
        }
        return videos;
    }

    /**
     * Handles the display of age rating icons with a timer that hides the icon again after the "show duration" has passed.
     */
    private void showAgeRating() {
        String ageRating = playlist.current().getVideo().getAgeRating();
        int resourceId = 0;

        if (ageRating != null && !ageRating.isEmpty()) {
            Timber.v("Preparing to show age rating: %s", ageRating);
            switch (ageRating) {
                case "FI_S":
                    resourceId = R.drawable.age_rate_s;
                    break;
                case "FI_7":
                    resourceId = R.drawable.age_rate_7;
                    break;
                case "FI_12":
                    resourceId = R.drawable.age_rate_12;
                    break;
                case "FI_16":
                    resourceId = R.drawable.age_rate_16;
                    break;
                case "FI_18":
                    resourceId = R.drawable.age_rate_18;
                    break;
            }

            if (resourceId != 0) {
                // after the "show duration" has passed, a timer hides the icon again
                Timber.v("Showing age rating icon for: %s", ageRating);
                // Hides the icon after 10000 ms. The 1000 ms ticks are ignored.
                AgeRatingTimer timer = new AgeRatingTimer(10000L, 1000L, ageRatingView);
                ageRatingView.setVisibility(View.VISIBLE);
                if (activityRef.get() != null) {
                    ageRatingView.setImageDrawable(ContextCompat.getDrawable(activityRef.get().getApplicationContext(), resourceId));
                }
                Timber.v("Starting age rating hide timer");
                timer.start();
            }
        }
    }

    /**
     * Increments the total video views the user has seen.
     */
    private void incrementTotalVideosWatched() {
        // Counts the video when playback is requested, whether an ad is shown or the start later
        // fails.
        if (activityRef.get() != null) {
            // increment total videos watched
            int videos = getTotalVideosWatched() + 1;
            activityRef.get().getPreferences(Activity.MODE_PRIVATE).edit()
                    .putInt("pref_total_videos_watched", videos).apply();
            Timber.v("Incrementing total videos watched so far to: %d", videos);
        }
    }

    /**
     * Setting pollingProgress keeps start from posting a second poller chain.
     */
    private void startPolling() {
        if (pollHandler != null) {
            pollingProgress = true;
            // A poller already posted is replaced, so a start from within the poller (a skipped
            // midroll) leaves one chain.
            pollHandler.removeCallbacks(progressPoller);
            pollHandler.postDelayed(progressPoller, 250L);
        }
    }

    private void stopPolling() {
        if (pollHandler != null) {
            Timber.v("stopPollingPlaybackProgress() called");
            pollingProgress = false;
            // Removes everything posted to this handler, and the poller is the only thing posted
            // to it.
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets the URI as the new video to be played.
     *
     * @param nextVideo The video to play
     */
    private void prepareVideo(VideoContentItem nextVideo) {
        // Clearing videoPrepared makes the next onReady reset the reached cue points and report
        // the load time.
        Timber.v("Preparing video %s for playback: setting video url and cue points", nextVideo.getVideo().getId());
        videoPrepared = false;
        // buildCuePoints reads the length from playlist.current(), not from nextVideo, so the
        // playlist must already point at this item.
        buildCuePoints(nextVideo.getVideo().getCuePoints());
        // analytics uses a one-based video position
        AnalyticsLogger.contextState.index = this.playlist.getIndex() + 1;
        AnalyticsLogger.contextState.playAll = autoPlayEnabled;
        restartPlayer();
    }

    /**
     * A NullPointerException inside the try is rethrown as IllegalStateException, meaning
     * setSource was not called.
     */
    private void updateNavigationButtons(boolean playlistEnabled) {
        // The next video's thumbnail is set only when autoplay is on.
        if(autoPlayEnabled && playlist.hasNext()) {
            mediaController.setNextVideoThumb(playlist.next().getThumbnailUrl());
        }
        try {
            Timber.v("Updating next/previous buttons state");
            boolean shouldShowPrevious = playlistEnabled && this.playlist.hasPreviousVideo();
            if (shouldShowPrevious) {
                mediaController.setShowPreviousButton(true);
            } else {
                mediaController.setShowPreviousButton(false);
            }
            if (playlistEnabled && playlist.hasNext()) {
                mediaController.setShowNextButton(true);
            } else {
                mediaController.setShowNextButton(false);
            }
        } catch (NullPointerException e) {
            throw new IllegalStateException("mCurrentChannel is null. Did you forget to call setSource()?");
        }
    }

    private void resetForNextVideo() {
        // hide the "Next in X seconds" view
        mediaController.setShowNextVideoAnnouncement(false);
        updateNavigationButtons(autoPlayEnabled);
        mediaController.updatePlayPauseIcon();
        paused = false;
    }

    /**
     * The old player is released before a new one is prepared. The position resets unless paused,
     * so a restart after pausing at 42000 ms resumes at 42000 ms through getLastPlaybackPosition.
     */
    private void restartPlayer() {
        playerController.releasePlayer();
        if (!paused) {
            lastPlaybackPosition = 0;
        }
        playerController.preparePlayer();
    }

    /**
     * Works on a copy, so adding progress points leaves the video's own list unchanged.
     */
    private void buildCuePoints(List<CuePoint> cuePoints) {
        this.cuePoints = new ArrayList<>();
        this.cuePoints.addAll(cuePoints);

        long videoLength = playlist.current().getVideo().getLength();
        // tracking progress is done at 25%, 50%, 75% and at 95%, which is reported as the end
        long position = videoLength / 100;
        this.cuePoints.add(
                CuePoint.create(CuePoint.buildCuePointId(25),
                        String.valueOf(25),
                        "progress",
                        position * 25)
        );
        this.cuePoints.add(
                CuePoint.create(CuePoint.buildCuePointId(50),
                        String.valueOf(50),
                        "progress",
                        position * 50)
        );
        this.cuePoints.add(
                CuePoint.create(CuePoint.buildCuePointId(75),
                        String.valueOf(75),
                        "progress",
                        position * 75)
        );
        this.cuePoints.add(
                CuePoint.create(CuePoint.buildCuePointId(95),
                        String.valueOf(95),
                        "progress",
                        position * 95)
        );
    }

    /**
     * Progress names always parse, because buildCuePoints creates them from the numbers 25, 50, 75
     * and 95. Types other than progress and midroll are ignored.
     */
    private void handleCuePoint(CuePoint cuePoint) {
        if (cuePoint.getType().equals("progress")) {
            // progress notifications are sent on 25%, 50%, 75% and end of video
            Timber.v("Reached progress cue point at position: %d", cuePoint.getMilliseconds());
            String originalUrl = TrackingEvent.getTrackingEventFor(playlist.current().getVideo().getEvents(), "PROGRESS");
            if (!TextUtils.isEmpty(originalUrl)) {
                // we have a progress tracking url to send
                StringBuilder trackingUrl = new StringBuilder();
                // Appends with "&", so the stored tracking URL is expected to already carry a
                // query string.
                trackingUrl.append(originalUrl).append("&event=");
                switch (Integer.parseInt(cuePoint.getName())) {
                    case 25:
                        trackingUrl.append("Q25");
                        break;
                    case 50:
                        trackingUrl.append("Q50");
                        break;
                    case 75:
                        trackingUrl.append("Q75");
                        break;
                    case 95:
                        trackingUrl.append("END");
                        break;
                }
                AnalyticsLogger.logVideoPlaybackProgress(trackingUrl.toString());
            }
        } else if (cuePoint.getType().equals("midroll")) {
            Timber.v("Reached midroll cue point at position: %d", cuePoint.getMilliseconds());
            // try to show an ad when the user reaches a midroll cue point
            pause();
            tryShowAd("ChannelMidroll");
        }
    }

    public VideoContentItem getCurrentVideo() {
        return playlist.current();
    }

    public ContentNavigator getPlaylist() {
        return playlist;
    }

    //region PlaybackStateListener
    @Override
    public void onPreparing() {
        Timber.v("Playback state: Preparing");
        loadingBar.setVisibility(View.VISIBLE);
        // This holds the start timestamp until onReady turns it into a duration.
        videoLoadingTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onReady() {
        Timber.v("Playback state: Ready");
        // Runs only on the first ready event after prepareVideo. Later ready events, for example
        // after a seek, keep the reached cue points.
        if (!videoPrepared) {
            Timber.v("Resetting reached cue points");
            videoPrepared = true;
            reachedCuePoints = new SparseArray<>();
            // report how long the video took to load
            if (playbackCallbacks != null) {
                // The duration is computed only when callbacks exist; otherwise the field still
                // holds the start timestamp.
                videoLoadingTimeMs = SystemClock.elapsedRealtime() - videoLoadingTimeMs;
                playbackCallbacks.onVideoLoaded(videoLoadingTimeMs);
            }
        }
        loadingBar.setVisibility(View.GONE);
        // Attaches the player again after onHostPause detached it.
        mediaController.setMediaPlayer(this);
        if (!isPlaying() && (adShown || !paused)) {
            // if an ad was shown, a play is requested (or video is not paused)
            play();
        } else if (paused) {
            // playback is paused, display media controller
            Timber.v("onReady(): playback is paused, showing media controller");
            mediaController.show(0);
        }
    }

    @Override
    public void onEnded() {
        Timber.v("Playback state: Ended");
        advanceToNextVideo();
    }

    @Override
    public void onPlaybackError(String details) {
        // Only offline errors set hasError and code 2000, so only those make the next play
        // restart the player. Other errors report -1, and a null details string is not reported.
        stopPolling();
        loadingBar.setVisibility(View.GONE);
        // check on any errors, or if we lost connection, report the error to the caller
        int error = -1;
        if (activityRef.get() != null && !NetworkConnectivityHelper.isOnline(activityRef.get())) {
            error = 2000;
            hasError = true;
        }
        if (playbackCallbacks != null && details != null) {
            playbackCallbacks.onVideoError(error, details);
        }
    }

    @Override
    public long getLastPlaybackPosition() {
        return lastPlaybackPosition;
    }

    @Override
    public String getRenditionUrl(String rendition) {
        return Rendition.getRenditionUrl(playlist.current().getVideo().getRenditions(), rendition);
    }
    //endregion

    //region MediaPlayerControl
    @Override
    public void start() {
        if (activityRef.get() != null) {
            if (NetworkConnectivityHelper.isOnline(activityRef.get())) {
                int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // Registered on every successful start; pause and release unregister it.
                    activityRef.get().registerReceiver(noisyReceiver, noisyFilter);
                    // Prevents a second poller chain when start runs while one is already active.
                    if (!pollingProgress) {
                        startPolling();
                    }
                    mediaController.updatePlayPauseIcon();
                    updateNavigationButtons(autoPlayEnabled);
                    playerController.start();
                    mediaController.showDefaultTimeout();
                    paused = false;
                }
            } else {
                hasError = true;
                if (playbackCallbacks != null) {
                    loadingBar.setVisibility(View.GONE);
                    playbackCallbacks.onVideoError(2000, "No Internet connection");
                }
            }
        }
    }

    @Override
    public void pause() {
        playerController.pause();
        stopPolling();
        mediaController.cancelHide();
        mediaController.updatePlayPauseIcon();
        mediaController.show(0);
        audioManager.abandonAudioFocus(audioFocusListener);
        if (activityRef.get() != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example after pause without a prior start, and that exception is
            // ignored here.
            try {
                activityRef.get().unregisterReceiver(noisyReceiver);
            } catch (IllegalArgumentException ignored) {}
        }
        paused = true;
    }

    @Override
    public int getDuration() {
        return playerController.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return playerController.getCurrentPosition();
    }

    @Override
    public void seekTo(int milliseconds) {
        // ensure that our poller thread doesn't unintentionally skip cue points
        lastPlaybackPosition = milliseconds;
        playerController.seekTo(milliseconds);
    }

    @Override
    public boolean isPlaying() {
        return playerController.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return playerController.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return playerController.canPause();
    }

    /**
     * advanceToNextVideo relies on this to decide whether to move on.
     */
    @Override
    public boolean hasPlaylist() {
        return autoPlayEnabled;
    }

    @Override
    public boolean shouldShowOnSystemUi() {
        return this.controlsEnabled;
    }
    //endregion

    //region MediaController2.Listener
    @Override
    public void onSwitchChanged(int buttonId, boolean isEnabled) {
        // setSource passes button_playall_channel, so only the auto_play_switch button records
        // the autoplay channel id; the other clears it.
        autoPlayEnabled = isEnabled;
        mediaController.setAutoPlayEnabled(isEnabled);
        updateNavigationButtons(isEnabled);
        if (isEnabled && buttonId == R.id.auto_play_switch) {
            AnalyticsLogger.contextState.autoPlayChannelId = playlist.current().getParent().getChannelId();
        } else {
            AnalyticsLogger.contextState.autoPlayChannelId = null;
        }
    }

    @Override
    public void playNextVideo() {
        Timber.v("Next button was pressed");
        resetForNextVideo();
        advanceToNextVideo();
    }

    @Override
    public void playPreviousVideo() {
        Timber.v("Previous button was pressed");
        // the user may have pressed previous while the "Next video" announcement was visible, but before the next video was actually played
        resetForNextVideo();
        // Callbacks hear onVideoChanging even when there is no previous video to prepare.
        if (playbackCallbacks != null) {
            playbackCallbacks.onVideoChanging();
        }
        if (playlist.previous() != null && playlist.previous().getVideo() != null) {
            prepareVideo(playlist.advancePrevious());
        }
    }
    //endregion

    public boolean hasNextVideo() {
        return playlist.isLast();
    }

    /**
     * A countdown timer that hides an image view after a specified time period.
     */
    private static class AgeRatingTimer extends CountDownTimer {
        private WeakReference<ImageView> imageRef;

        public AgeRatingTimer(long millisInFuture, long countDownInterval, ImageView imageToHide) {
            super(millisInFuture, countDownInterval);
            imageRef = new WeakReference<>(imageToHide);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // not needed
        }

        @Override
        public void onFinish() {
            if (imageRef.get() != null) {
                try {
                    Timber.v("Hiding age rating icon");
                    imageRef.get().setVisibility(View.GONE);
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    /**
     * Broadcast receiver that pauses playback when audio is about to become noisy, e.g. when a headset is disconnected
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pause();
        }
    };
}
