/*
 * Shows the screen that follows a finished playlist. It offers a replay, the previous and next
 * entries of the same schedule list, and a grid of up to four recommended videos. onCreate reads
 * the extras that start() wrote and subscribes to the schedule list, reversed for history, to fill
 * the two side views. It also hands the grid to ViewUtils.afterViewIsMeasuredDo, because the
 * recommendation sizes come from centerView's measured dimensions. Every play action ends in
 * startVideo, which sets the analytics context, may retarget the ads channel, launches playback
 * and finishes this screen. All subscriptions share one CompositeSubscription, which onDestroy
 * clears.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.common.FontUtil;
import com.cydevan.toons.tv.common.ViewUtils;
import com.cydevan.toons.tv.common.widget.OnReboundClickListener;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.model.VideoContentItem;
import com.cydevan.toons.tv.model.entities.Thumbnail;
import com.cydevan.toons.tv.model.entities.Video;
import com.cydevan.toons.tv.widget.PostRecommendationViewGroup;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PostRecommendationActivity extends BaseToonsActivity {

    /**
     * Supplies the schedule list for both history mode and single-channel mode.
     */
    @Inject com.cydevan.toons.tv.data.ScheduleRepository channelRepository;
    /**
     * Used only by startVideo, to change the targeting channel when the chosen video belongs to
     * another channel.
     */
    @Inject com.cydevan.toons.tv.model.AdsServiceWrapper playlistRepository;

    @Inject ChannelApiClient channelApiClient;
    private ActivityVideoLauncher videoLauncher;

    private LinearLayout centerView;
    private GridLayout recommendationGrid;
    private ProgressBar loadingProgressBar;
    private TextView recommendedForYouText;

    private CompositeSubscription subscriptions;
    private PostRecommendationViewGroup postRecommendationViewGroup;

    private String videoId;
    private String channelId;
    private int videoPosition;
    private boolean isHistory;

    /**
     * Both neighbours stay null until loadNeighbourThumbnails finds them, so playPrevious and
     * playNext check for null before they use them.
     */
    private Video leftVideo;
    private Video rightVideo;

    /**
     * Stored as each grid tile's view tag, so the click listener can recover the video, the tile's
     * spinner and the tile's grid index from the clicked view alone.
     */
    private static class ThumbnailTag {

        Video video;
        ProgressBar progressBar;
        int position;

        public ThumbnailTag(Video video, ProgressBar progressBar, int position) {
            this.video = video;
            this.progressBar = progressBar;
            this.position = position;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_recommendation);

        ToonsTvApp toonsTvApp = (ToonsTvApp) getApplication();
        toonsTvApp.getAppComponent().injectPostRecommendationActivity(this);

        // Assumes the intent carries extras, which start() always puts.
        final Bundle parameters = getIntent().getExtras();
        videoId = parameters.getString("extra_video_id");
        videoPosition = parameters.getInt("extra_video_position");
        isHistory = parameters.getBoolean("extra_is_history");

        subscriptions = new CompositeSubscription();
        Observable<List<VideoContentItem>> observable;
        if (isHistory) {
            // The fixed pseudo channel id is the same string VideoActivity compares against to
            // detect history mode.
            channelId = "com.cydevan.toons.tv:history";
            // Latest first, as VideoActivity plays it.
            observable = channelRepository.getSchedules().doOnNext(ListReverseAction.getInstance());
        } else {
            channelId = parameters.getString("extra_channel_id");
            observable = channelRepository.getSchedulesForChannel(channelId);
        }
        // The list loads on the IO scheduler and is delivered on the main thread, because
        // loadNeighbourThumbnails touches views; RecommendationLoadFunc decides the retries.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RecommendationLoadFunc.create(this))
                .subscribe(this::loadNeighbourThumbnails, LogErrorAction.getInstance()));

        videoLauncher = new ActivityVideoLauncher(this);

        recommendationGrid = (GridLayout) findViewById(R.id.recommendation_grid);
        centerView = (LinearLayout) findViewById(R.id.view_center);
        loadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        postRecommendationViewGroup = (PostRecommendationViewGroup) findViewById(R.id.view_post_recommendation);

        // The recommendation sizes depend on centerView's measured size, so this work waits until
        // the view has been measured.
        ViewUtils.afterViewIsMeasuredDo(recommendationGrid, RefreshTask.create(this));

        recommendedForYouText = (TextView) findViewById(R.id.textview_recommended_for_you);
        recommendedForYouText.setTypeface(FontUtil.getTypeface(getApplicationContext(), "KomikaTitle"));

        findViewById(R.id.icon_replay).setOnClickListener(new OnReboundClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A replay uses the original channel, video and position unchanged.
                startVideo(channelId, videoId, videoPosition);
            }
        });

        findViewById(R.id.icon_previous).setOnClickListener(new OnReboundClickListener() {
            @Override
            public void onSingleClick(View v) {
                playPrevious();
            }
        });

        findViewById(R.id.icon_next).setOnClickListener(new OnReboundClickListener() {
            @Override
            public void onSingleClick(View v) {
                playNext();
            }
        });

        // Dragging a side view works the same as tapping the matching arrow.
        postRecommendationViewGroup.setOnSideViewDraggedListener(this::onNavigationClick);
    }

    /**
     * Logs only the error message, not the stack trace.
     */
    static void logThumbnailLoadError(Throwable errorThrowable) {
        Timber.e("Unable to load next/previous thumbnails: %s", errorThrowable.getMessage());
    }

    /**
     * Finishes the launcher, so Back from this screen does not return to the ended player.
     */
    public static void start(Activity launcherActivity, String videoId, int videoPosition, String channelId, boolean isHistory) {
        Intent intent = new Intent(launcherActivity, PostRecommendationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("extra_video_id", videoId);
        intent.putExtra("extra_video_position", videoPosition);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_is_history", isHistory);

        launcherActivity.startActivity(intent);
        launcherActivity.finish();
    }

    /**
     * Views other than view_left and view_right are ignored.
     */
    private void onNavigationClick(View view) {
        switch (view.getId()) {
            case R.id.view_left:
                playPrevious();
                break;

            case R.id.view_right:
                playNext();
                break;
        }
    }

    private void playPrevious() {
        if (leftVideo == null) {
            Timber.e("Attempt to start previous video while mLeftVideoThumb was null. video position [%d], channel id [%s]", videoPosition, channelId);
        } else {
            // The previous entry is one position lower; in history mode videoPosition has already
            // been remapped by loadNeighbourThumbnails.
            startVideo(channelId, leftVideo.getId(), videoPosition - 1);
        }
    }

    private void playNext() {
        if (rightVideo == null) {
            Timber.e("Attempt to start next video while mRightVideoThumb was null. video position [%d], channel id [%s]", videoPosition, channelId);
        } else {
            startVideo(channelId, rightVideo.getId(), videoPosition + 1);
        }
    }

    final void loadRecommendations() {
        int margin = getResources().getDimensionPixelSize(R.dimen.post_rec_grid_item_margin);
        // Worked example: centerView 1000 px wide, a margin of 8 and two columns give (1000 - 32)
        // / 2 = 484, using integer division.
        int width = (centerView.getWidth() - margin * 2 * 2) / recommendationGrid.getColumnCount();

        subscriptions.add(channelApiClient
                .loadVideos(videoId, width)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RecommendationErrorFunc.create(this))
                .subscribe(ApplyRecommendationsAction.create(this), this::showRecommendationsError));
    }

    /**
     * Shows a short toast with the error text; the loading progress bar is left as it was.
     */
    private void showRecommendationsError(Throwable throwable) {
        Timber.e("Failed to show recommendations for channel ID: %s Video ID: %s failed: %s", channelId, videoId, throwable.getMessage());
        Toast.makeText(PostRecommendationActivity.this,
                getString(R.string.loading_recommendations_error),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            handled = true;
        }

        return handled ? handled : super.onOptionsItemSelected(item);
    }

    /**
     * Scales size down to fit inside maxSize and keeps its aspect ratio; it never scales up, and
     * it changes the passed PointF in place. Example: max 484x304 and a thumbnail of 640x360 give
     * a ratio of 0.756, which yields 484x272.25, already within the height limit.
     */
    private PointF fitSize(PointF maxSize, PointF size) {
        float widthRatio, heightRatio;

        if (size.x > maxSize.x) {
            widthRatio = maxSize.x / size.x;
            size.x *= widthRatio;
            size.y *= widthRatio;
        }

        if (size.y > maxSize.y) {
            heightRatio = maxSize.y / size.y;
            size.y = maxSize.y;
            size.x *= heightRatio;
        }

        return size;
    }

    public void showRecommendations(List<Video> recommendedVideos) {
        // With fewer than three results, nothing is added and the loading progress bar keeps
        // showing.
        if (recommendedVideos == null || recommendedVideos.size() < 3) {
            return;
        }

        loadingProgressBar.setVisibility(View.GONE);

        Thumbnail thumb;
        thumb = recommendedVideos.get(0).getThumbnail();

        int margin = getResources().getDimensionPixelSize(R.dimen.post_rec_grid_item_margin);
        // Example: centerView 1000x700, a text height of 60, a margin of 8, two columns and two
        // rows give width (1000 - 32) / 2 = 484 and height (700 - 60 - 32) / 2 = 304.
        int width = (int) ((centerView.getWidth() - recommendationGrid.getColumnCount() * margin * 2) / recommendationGrid.getColumnCount());
        int height = (int) ((centerView.getHeight() - recommendedForYouText.getHeight() - recommendationGrid.getRowCount() * margin * 2) / recommendationGrid.getColumnCount());
        PointF maxSize = new PointF(width, height);
        // Only the first video's thumbnail dimensions are measured, so every tile gets that one
        // fitted size.
        PointF thumbSize = new PointF(thumb.getWidth(), thumb.getHeight());
        thumbSize = fitSize(maxSize, thumbSize);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Adds at most four tiles, and each tile's index i becomes the playback position.
        for (int i = 0; i < Math.min(4, recommendedVideos.size()); i++) {
            thumb = recommendedVideos.get(i).getThumbnail();

            View itemView = inflater.inflate(R.layout.post_rec_item, recommendationGrid, false);
            SimpleDraweeView image = (SimpleDraweeView) itemView.findViewById(R.id.grid_item_1);

            image.getLayoutParams().width = (int) thumbSize.x;
            image.getLayoutParams().height = (int) thumbSize.y;

            image.setImageURI(Uri.parse(thumb.getUrl()));
            image.setTag(new ThumbnailTag(recommendedVideos.get(i), (ProgressBar) itemView.findViewById(R.id.progress_bar_thumbnail), i));
            image.setOnClickListener(new OnReboundClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Turning off touch stops a side-view drag from starting a second video while
                    // this one launches.
                    postRecommendationViewGroup.setTouchEnabled(false);
                    ThumbnailTag thumbnailTag = (ThumbnailTag) v.getTag();
                    thumbnailTag.progressBar.setVisibility(View.VISIBLE);
                    playVideoFromChannel(thumbnailTag.video, thumbnailTag.position);
                }
            });
            recommendationGrid.addView(itemView);
        }
        recommendationGrid.requestLayout();
    }

    private void playVideoFromChannel(Video video, int position) {
        // Assumes the video lists at least one channel. Playback uses the first channel that is
        // neither featured nor promoted; if every channel is one of those, the last one is used,
        // so ["featured", "promoted"] yields "promoted".
        String id = video.getChannels().get(0);
        // If the first channel is what we're interested in, use it
        if (!("featured".equals(id) || "promoted".equals(id))) {
            startVideo(id, video.getId(), position);
            return;
        }

        for (int i = 1; i < video.getChannels().size(); i++) {
            // Skip featured & promoted channels
            id = video.getChannels().get(i);
            if (!("featured".equals(id) || "promoted".equals(id))) {
                break;
            }
        }
        startVideo(id, video.getId(), position);
    }

    private void startVideo(String channelId, String videoId, int videoPosition) {
        // Writes the static analytics context before launching, so the next playback is attributed
        // to recommendations.
        AnalyticsLogger.contextState.showRecommendations = true;
        AnalyticsLogger.contextState.index = videoPosition;
        AnalyticsLogger.contextState.playAll = false;

        // Compares the target with this screen's channel; in history mode that is the pseudo id,
        // so any real channel differs and triggers a retarget.
        if (!this.channelId.equals(channelId)) {
            playlistRepository.changeTargetingChannel(channelId, false);
        }

        videoLauncher.startVideoPlayback(channelId, videoId, false);
        // Finishing removes the recommendation screen from the back stack once playback starts.
        finish();
    }

    /**
     * Neighbours are taken from the list by videoPosition. At either end (a leading coming-soon
     * entry counts as one), the matching side view keeps its layout visibility and its Video stays
     * null.
     */
    private void loadNeighbourThumbnails(List<VideoContentItem> contentItems) {
        // A null or empty list leaves both side views as the layout set them.
        if (contentItems == null || contentItems.size() <= 0) {
            return;
        }

        View leftView = findViewById(R.id.view_left);
        View rightView = findViewById(R.id.view_right);
        SimpleDraweeView leftImageView = (SimpleDraweeView) findViewById(R.id.view_left_thumbnail);
        SimpleDraweeView rightImageView = (SimpleDraweeView) findViewById(R.id.view_right_thumbnail);

        // Watching moved the video to the front of the history, so it is looked up there.
        for (int i = 0; isHistory && i < contentItems.size(); i++) {
            if (videoId.equals(contentItems.get(i).getVideo().getId())) {
                videoPosition = i;
                break;
            }
        }
        // The left side is shown only when the previous entry's content type is
        // VIDEO_CONTENT_TYPE.
        if (videoPosition > 0 && "VIDEO_CONTENT_TYPE".equals(contentItems.get(videoPosition - 1).getVideo().getContentType())) {
            leftVideo = contentItems.get(videoPosition - 1).getVideo();
            leftView.setVisibility(View.VISIBLE);
            leftImageView.setImageURI(Uri.parse(leftVideo.getThumbnailUrl()));
        }

        // The right side has no content-type check. Example: a size of 5 and position 4 give no
        // right neighbour.
        if (videoPosition < contentItems.size() - 1) {
            rightVideo = contentItems.get(videoPosition + 1).getVideo();
            rightView.setVisibility(View.VISIBLE);
            rightImageView.setImageURI(Uri.parse(rightVideo.getThumbnailUrl()));
        }
    }
}
