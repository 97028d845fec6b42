/*
 * Drives VideoPlayerController and handles its playback callbacks. When a video loads, it logs
 * start analytics and bumps the watch-history record. On a video change, or when the activity
 * reports on Back, it logs progress and marks a full watch. When the playlist ends, it launches
 * PostRecommendationActivity. The controller is created in onActivityCreated, and setPlaylist only
 * loads once that controller exists. The cast consumer is added in onResume and removed in
 * onPause; on connection it hands the playlist to CastVideoPlayer and finishes the host activity.
 */
package com.cydevan.toons.tv.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.model.ContentNavigator;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.model.entities.TrackingEvent;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class VideoPlaybackFragment extends BaseToonsFragment
        implements com.cydevan.toons.tv.widget.VideoPlayerController.PlaybackCallbacks {

    @Inject com.cydevan.toons.tv.model.AdsServiceWrapper playlistRepository;
    @Inject com.cydevan.toons.tv.model.AdPolicy userRepository;
    @Inject com.cydevan.toons.tv.cache.CachePreferences trackingRepository;
    @Inject com.cydevan.toons.tv.data.local.HistoryRepository watchHistoryRepository;

    private com.cydevan.toons.tv.widget.VideoPlayerController playbackWidget;
    /**
     * Set only once the controller has accepted a playlist; it gates pause and resume and blocks a
     * second setPlaylist.
     */
    private boolean playlistLoaded;
    /**
     * Set by setPlaylist; reportPlaybackProgress does nothing until it is true.
     */
    private boolean playbackStarted;
    private CastVideoPlayer playbackHelper;
    /**
     * Holds the error-recovery subscription, which is released in onDestroy.
     */
    private Subscription playlistSubscription;

    /**
     * On connection it pauses local playback, shows the spinner, starts casting from the current
     * position and finishes the host activity.
     */
    private VideoCastConsumerImpl castConsumer = new VideoCastConsumerImpl() {
        @Override
        public void onApplicationConnected(ApplicationMetadata appMetadata,
                                           String sessionId, boolean wasLaunched) {
            Timber.v("Chromecast device connected. Preparing to cast video.");
            playbackWidget.pause();
            rootView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            if (playbackWidget != null && playbackHelper != null) {
                playbackHelper.startCasting(playbackWidget.getPlaylist(), playbackWidget.hasPlaylist(), playbackWidget.getCurrentPosition());
                getActivity().finish();
            }
        }
    };
    private View rootView;
    private boolean isHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.v("onCreateView()");

        rootView = inflater.inflate(R.layout.fragment_video_playback,
                container, false);
        return rootView;
    }

    @Override
    public void onVideoLoaded(long videoDuration) {
        Timber.v("onPlaybackStarting()");

        VideoContentItem item = playbackWidget.getCurrentVideo();
        AnalyticsLogger.logVideoPlayStartTime(
                item.getVideo().getId(),
                item.getVideo().getSecondaryId(),
                item.getParent().getChannelId(),
                playbackWidget.hasPlaylist(),
                videoDuration);

        // Looks up the START event among the video's tracking events; a null or empty result is
        // not logged.
        String trackingEvent = TrackingEvent.getTrackingEventFor(playbackWidget.getCurrentVideo().getVideo().getEvents(), "START");
        if (!TextUtils.isEmpty(trackingEvent)) {
            AnalyticsLogger.logVideoPlaybackStarted(trackingEvent);
        }

        updateWatchHistory(item);
    }

    private void updateWatchHistory(VideoContentItem item) {
        VideoWatchRecord record = item.getParent();
        // The flag is captured before the increment and picks add or update. A counter of 0 logs
        // the first start, becomes 1 and calls addEntry; a counter of 3 becomes 4 and calls
        // updateEntry.
        boolean existingRecord = record.getWatchedCounter() != 0;

        if (record.getWatchedCounter() == 0) {
            AnalyticsLogger.logVideoFirstTimeStarted(
                    item.getVideo().getId(),
                    item.getVideo().getSecondaryId(),
                    item.getParent().getChannelId(),
                    playbackWidget.hasPlaylist());
        }

        Timber.v("Increasing video history watched counter and timestamping");
        record.incrementWatchedCounter();
        record.updateLastWatched();

        if (existingRecord) {
            watchHistoryRepository.updateEntry(record);
        } else {
            watchHistoryRepository.addEntry(record);
        }
    }

    @Override
    public void onVideoError(int extra, String message) {
        Timber.w("An error has occurred during video playback. (%d:%s", extra, message);
        // Only error code 2000 starts recovery; every other error is only logged. When
        // getErrorObservable(1) emits, playback is resumed.
        if (extra == 2000) {
            playlistSubscription = ((BaseToonsActivity) getActivity())
                    .getErrorObservable(1)
                    .subscribe(this::onPlaybackRecovered);
        }
    }

    void onPlaybackRecovered(Void aVoid) {
        Timber.v("Recovered from playback error, trying to start the video");
        playbackWidget.play();
    }

    @Override
    public void onVideoChanging() {
        Timber.v("Video playback completed");

        // Each video change takes the same reporting path that VideoActivity uses on Back.
        reportPlaybackProgress();
    }

    @Override
    public void onPlaybackComplete() {
        Timber.v("Playlist finished. Closing the video player");
        // start() finishes the host activity, so the player closes when the recommendation screen
        // opens.
        PostRecommendationActivity.start(getActivity(), playbackWidget.getCurrentVideo().getVideo().getId(),
                playbackWidget.getPlaylist().getIndex(), playbackWidget.getCurrentVideo().getParent().getChannelId(),
                isHistory);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Timber.v("onActivityCreated()");

        ((ToonsTvApp) getActivity().getApplication()).getAppComponent().injectVideoPlaybackFragment(this);

        playbackHelper = new CastVideoPlayer(this.getActivity());

        playbackWidget = new com.cydevan.toons.tv.widget.VideoPlayerController(rootView,
                getActivity(),
                this,
                userRepository,
                playlistRepository);

        // Restores the controller from the bundle that onSaveInstanceState stored under
        // state_video_player.
        if (savedInstanceState != null) {
            playbackWidget.restoreState(savedInstanceState.getBundle("state_video_player"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.v("onPause()");

        if (playlistLoaded && playbackWidget != null) {
            playbackWidget.pause();
            playbackWidget.onHostPause();
        }
        VideoCastManager.getInstance().removeVideoCastConsumer(castConsumer);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.v("onResume()");

        if (playlistLoaded && playbackWidget != null) {
            Timber.v("Video playlist already loaded, resuming playback");
            playbackWidget.onHostResume();
        }
        VideoCastManager.getInstance().addVideoCastConsumer(castConsumer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Assumes the controller exists, which is the case after onActivityCreated.
        outState.putBundle("state_video_player", playbackWidget.saveState());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.v("onDestroy()");

        if (playbackWidget != null) {
            playbackWidget.release();
        }
        castConsumer = null;
        playbackWidget = null;

        if (playlistSubscription != null && !playlistSubscription.isUnsubscribed()) {
            playlistSubscription.unsubscribe();
        }
    }

    public void reportPlaybackProgress() {
        // Nothing is reported before setPlaylist runs or while the position is still 0.
        if (playbackStarted && playbackWidget != null && playbackWidget.getCurrentPosition() > 0) {

            // Worked example: 57000 ms of 60000 gives a completion of 0.95, a position of 57 s and
            // a logged 95.0, which meets the full-watch threshold below.
            double completion = (double) playbackWidget.getCurrentPosition() / (double) playbackWidget.getDuration();
            long position = playbackWidget.getCurrentPosition() / 1000;

            VideoContentItem item = playbackWidget.getCurrentVideo();
            AnalyticsLogger.logVideoViewed(item.getVideo().getId(),
                    item.getVideo().getSecondaryId(),
                    item.getParent().getChannelId(),
                    playbackWidget.hasPlaylist(),
                    position,
                    completion * 100);

            VideoWatchRecord record = item.getParent();

            // A full watch is logged and stored only once per record, because isWatchedFully
            // becomes true.
            if (completion >= 0.95 && !record.isWatchedFully()) {
                AnalyticsLogger.logVideoFirstTimeCompleted(
                        item.getVideo().getId(),
                        item.getVideo().getSecondaryId(),
                        item.getParent().getChannelId(),
                        playbackWidget.hasPlaylist());
                record.markWatchedFully();

                watchHistoryRepository.updateEntry(record);
            }

            // When trackingRepository reports a daily first video, it is marked first and the
            // daily view event is then logged.
            if (trackingRepository.isDailyFirstVideo()) {
                trackingRepository.markDailyFirstVideo();
                AnalyticsLogger.logVideoViewedDaily(
                        playbackWidget.getCurrentVideo().getVideo().getId(),
                        playbackWidget.getCurrentVideo().getVideo().getSecondaryId(),
                        playbackWidget.getCurrentVideo().getParent().getChannelId(),
                        playbackWidget.hasPlaylist());
            }
        }
    }

    public void setPlaylist(ContentNavigator playlist, boolean playFullList, boolean isHistory) {
        Timber.v("setPlaylist() called");
        // If the controller does not exist yet, only the flags are set and playlistLoaded stays
        // false, so a later call can still load.
        if (!playlistLoaded) {
            playbackStarted = true;
            this.isHistory = isHistory;
            if (playbackWidget != null) {
                playlistLoaded = true;
                playbackWidget.setSource(playlist, playFullList);
                playbackWidget.setControlsEnabled(playbackStarted);
                playbackWidget.onHostResume();
            }
        }
    }

    /**
     * Keys match what VideoActivity.onCreate reads. Without a controller or a loaded playlist the
     * bundle is empty, which leaves videoId null there.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        if (playbackWidget != null && playbackWidget.getPlaylist() != null) {
            // Saves the current video, not the one playback started with, so recreation resumes
            // the playlist where it stood.
            state.putString("extra_video_id", playbackWidget.getCurrentVideo().getVideo().getId());
            state.putBoolean("extra_play_all_enabled", playbackWidget.hasPlaylist());
        }

        return state;
    }
}
