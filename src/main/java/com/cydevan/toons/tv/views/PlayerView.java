/*
 * Activity that lists the watch history in a grid. onCreate injects the dependencies and builds
 * the adapter and the grid. onStart subscribes to the schedule repository's list on an io thread
 * and delivers it to the adapter on the main thread. onStop drops that subscription, so the list
 * is reloaded each time the screen becomes visible again. A tap becomes playback of the history
 * playlist, starting at the tapped video.
 */
package com.cydevan.toons.tv.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.widget.OnReboundItemClickListener;
import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.widget.GridSpacingDecoration;
import com.cydevan.toons.tv.widget.PreloadingGridLayoutManager;
import com.cydevan.toons.tv.widget.WatchCounterAdapter;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The watch history: watched videos, latest first, with how often each was watched. A tap plays
 * the history list from that video.
 */
public class PlayerView extends BaseToonsActivity {

    /**
     * Package-visible so the injector can assign it during onCreate; it is null before that call.
     */
    ScheduleRepository scheduleRepository;

    private WatchCounterAdapter adapter;
    private Subscription historySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_view);
        ((ToonsTvApp) getApplication()).getAppComponent().injectPlayerView(this);

        // The adapter starts with no items (null) and is filled by showHistory. The click listener
        // reads the adapter field, which is already assigned by the time any click can arrive.
        adapter = new WatchCounterAdapter(null, R.layout.grid_item_watch_counter,
                R.id.imageview_video_thumbnail_image, new OnReboundItemClickListener() {
                    @Override
                    public void onSingleItemClick(int position, View v) {
                        // RecyclerView reports -1 (NO_POSITION) for a view that is no longer
                        // bound, so such clicks are ignored.
                        if (position >= 0) {
                            playHistoryFrom(adapter.getItem(position));
                        }
                    }
                });
        int columnCount = getResources().getInteger(R.integer.individual_channel_view_column_num);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new PreloadingGridLayoutManager(this, columnCount,
                new PreloadingGridLayoutManager.PreloadingSpanSizeLookup(adapter, columnCount)));
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        recyclerView.addItemDecoration(new GridSpacingDecoration(new Rect(itemPadding, itemPadding, itemPadding, itemPadding),
                getResources().getDimensionPixelSize(R.dimen.grid_first_item_top_padding),
                getResources().getDimensionPixelSize(R.dimen.grid_last_item_bottom_padding)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reversed as VideoActivity reverses it, so positions match the list it plays.
        Observable<List<VideoContentItem>> history = scheduleRepository.getSchedules()
                .doOnNext(ListReverseAction.getInstance());
        // retryWhen sits after observeOn, so the ChannelsActivityFunc handler sees errors on the
        // main thread. Any resubscription reruns the whole chain, including the io-thread fetch
        // and the reversal.
        historySubscription = history
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(ChannelsActivityFunc.create(this))
                .subscribe(this::showHistory);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics are logged only when the app model is not active. Type 3 here is the same
        // value that playHistoryFrom writes into contextState.
        if (!((ToonsTvApp) getApplication()).getAppModel().isActive()) {
            AnalyticsLogger.setCurrentView(new AnalyticsLogger.ViewState(0, null, null, 3));
            AnalyticsLogger.logAppViewChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart always runs before onStop, so the subscription exists here. Unsubscribing stops
        // deliveries into the adapter while the activity is hidden.
        historySubscription.unsubscribe();
    }

    private void showHistory(List<VideoContentItem> history) {
        adapter.setItems(history);
    }

    private void playHistoryFrom(VideoContentItem item) {
        // The analytics context is written before the launch, so it is already in place when
        // playback starts.
        AnalyticsLogger.contextState.type = 3;
        AnalyticsLogger.contextState.showRecommendations = false;
        // The true argument requests playlist playback, which runs the history list starting from
        // the tapped video's id.
        new ActivityVideoLauncher(this).startVideoPlayback("com.cydevan.toons.tv:history", item.getVideo().getId(), true);
    }
}
