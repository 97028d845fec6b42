/*
 * Hosts the playback fragment and feeds it a playlist. The video id and play-all flag come from
 * the intent on first launch, or from the fragment's saved bundle on recreation. The schedule
 * list, reversed for history, loads in the background and reaches the fragment through
 * startPlaylist. Back and the action-bar home button share one path that reports playback progress
 * at most once.
 */
package com.cydevan.toons.tv.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.model.ContentNavigator;
import com.cydevan.toons.tv.model.VideoContentItem;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VideoActivity extends BaseCastActivity {

    @Inject com.cydevan.toons.tv.data.ScheduleRepository channelRepository;
    private String videoId;
    private String channelId;

    private VideoPlaybackFragment playbackFragment;
    private boolean playAllEnabled;
    private Subscription playlistSubscription;
    private boolean playbackStopped;
    private boolean isHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        ToonsTvApp toonsTvApp = (ToonsTvApp) getApplication();
        toonsTvApp.getAppComponent().injectVideoActivity(this);

        channelId = getIntent().getStringExtra("extra_channel_id");
        // History mode is detected by the same pseudo channel id that PostRecommendationActivity
        // uses.
        isHistory = "com.cydevan.toons.tv:history".equals(channelId);

        // On recreation the values come from the bundle that onSaveInstanceState stored; if that
        // bundle is absent, videoId stays null and playAllEnabled stays false.
        if (savedInstanceState == null) {
            videoId = getIntent().getStringExtra("extra_video_id");
            playAllEnabled = getIntent().getBooleanExtra("extra_play_all_enabled", false);
        } else {
            Bundle playbackState = savedInstanceState.getBundle("state_video_playback_fragment");
            if (playbackState != null) {
                videoId = playbackState.getString("extra_video_id");
                playAllEnabled = playbackState.getBoolean("extra_play_all_enabled");
            }
        }
        // Keeps the display on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The fragment is declared in the layout, so it is looked up here rather than added.
        playbackFragment = (VideoPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_video_playback);

        Observable<List<VideoContentItem>> observable;
        if (isHistory) {
            observable = channelRepository.getSchedules()
                    .doOnNext(ListReverseAction.getInstance());
        } else {
            observable = channelRepository.getSchedulesForChannel(channelId);
        }

        // VideoActivityObservableFunc decides the retries; a final error ends the activity through
        // showPlaybackError.
        playlistSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(VideoActivityObservableFunc.create(this))
                .subscribe(this::startPlaylist, this::showPlaybackError);
    }

    void showPlaybackError(Throwable throwable) {
        Timber.e("Unable to load video playlist: %s", throwable.getMessage());
        Toast.makeText(VideoActivity.this,
                getString(R.string.video_playback_error),
                Toast.LENGTH_SHORT)
                .show();
        // Without a playlist there is nothing to play, so the activity closes after the toast.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (playlistSubscription != null && !playlistSubscription.isUnsubscribed()) {
            playlistSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_channel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == android.R.id.home) {
            Timber.v("Action bar : Back button pressed");
            // Routed through onBackPressed so this button shares the single progress report.
            onBackPressed();

            handled = true;
        }

        return handled ? handled : super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Timber.v("Device : Back button pressed");
        // The playbackStopped flag makes repeated Back presses report progress only once.
        if (!playbackStopped) {
            playbackStopped = true;
            playbackFragment.reportPlaybackProgress();
        }
        super.onBackPressed();
    }

    void startPlaylist(List<VideoContentItem> videos) {
        // Each emission of the list calls this, but the fragment ignores every playlist after the
        // first one it has loaded.
        playbackFragment.setPlaylist(new ContentNavigator(videoId, videos), playAllEnabled, isHistory);

        // When the app model is inactive, a new ViewState is built from this channel, video and
        // the current view type, then logged as a view change.
        if (!((ToonsTvApp) getApplication()).getAppModel().isActive()) {
            AnalyticsLogger.ViewState previousViewState = new AnalyticsLogger.ViewState(0, channelId, videoId, AnalyticsLogger.getCurrentView().type);
            AnalyticsLogger.setCurrentView(previousViewState);
            AnalyticsLogger.logAppViewChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playbackFragment != null) {
            outState.putBundle("state_video_playback_fragment", playbackFragment.saveState());
        }
    }
}
