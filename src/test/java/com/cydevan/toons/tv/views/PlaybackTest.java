/*
 * Drives VideoActivity and PostRecommendationActivity end to end under Robolectric. A
 * ContentServer started on stubs/content logs every request, and its URL is set in the
 * toons.content.url system property. ShadowMediaPlayer is given media info for each stream URL so
 * that playback can run. Helpers open a screen, find its media controller, drag the seek bar,
 * count tracking requests and read the watch history; the tests assert on views, started intents,
 * tracking counts and stored records. The server and property are set once per class, and the
 * request log is cleared before each test so counts start at zero.
 */
package com.cydevan.toons.tv.views;

import static android.os.Looper.getMainLooper;
import static com.cydevan.toons.tv.views.ScreensTest.open;
import static com.cydevan.toons.tv.views.ScreensTest.startedBy;
import static com.cydevan.toons.tv.views.ScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v7.widget.GridLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;
import com.cydevan.toons.tv.data.local.SqlHistoryRepository;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.cydevan.toons.tv.widget.MediaController2;
import com.cydevan.toons.tv.widget.VideoPlayerController;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

/**
 * The player and the recommendations screen after it, opened from their intents against the
 * content server stand-in, with the streams played by Robolectric's media player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Static and shared by every test; started in startServer and stopped in stopServer.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.start(new File("stubs/content"));
        // Set before any test opens a screen.
        System.setProperty("toons.content.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Channel c3's two streams and c1's first: 420 s long, ready a second after they are asked for. */
    @Before
    public void streams() {
        // Clearing the log here makes every tracked() count belong to the current test alone.
        server.exchanges().clear();
        for (String id : new String[] {"c3-v1", "c3-v2", "c1-v1"}) {
            // The data source must match the player's URL exactly: the server URL, then /media/,
            // the video id and /index.m3u8.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/" + id + "/index.m3u8"),
                    new ShadowMediaPlayer.MediaInfo(420000, 1000));
        }
    }

    /**
     * A null video id with play-all on starts at the channel's first video, as the play-all test
     * shows.
     */
    private static Intent video(String channelId, String videoId, boolean playAll) {
        return new Intent().putExtra("extra_channel_id", channelId).putExtra("extra_video_id", videoId)
                .putExtra("extra_play_all_enabled", playAll);
    }

    private static Intent recommendations(String videoId, int position, String channelId, boolean history) {
        return new Intent().putExtra("extra_video_id", videoId).putExtra("extra_video_position", position)
                .putExtra("extra_channel_id", channelId).putExtra("extra_is_history", history);
    }

    /**
     * The controller is added to its container some time after the activity starts, so the helper
     * waits for the single child before casting it.
     */
    private static MediaController2 controller(Activity player) throws InterruptedException {
        ViewGroup container = player.findViewById(R.id.media_controller_container);
        waitFor(() -> container.getChildCount() == 1);
        return (MediaController2) container.getChildAt(0);
    }

    /** The user drags the progress bar to the given thousandth of the video; the poller then runs. */
    private static void seek(MediaController2 controller, int permille) {
        SeekBar bar = controller.findViewById(R.id.mediacontroller_progress);
        // shadowOf returns the listener the app set on the bar, so the test calls it in the order
        // a real drag would.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // fromUser is true, so the change is handled as the user's own seek.
        listener.onProgressChanged(bar, permille, true);
        listener.onStopTrackingTouch(bar);
        // The main looper advances 300 ms so the callbacks posted after the seek run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** How many tracking GETs with an access token the server saw whose URL holds the text. */
    private static long tracked(String text) {
        // contains is a substring match, so the text must carry both the video id and the type, as
        // in video=c3-v1&type=START. Requests without a token are not counted.
        return server.exchanges().stream().filter(e -> e.uri.contains(text) && e.token != null).count();
    }

    private static boolean playing(MediaController2 controller) {
        ImageButton pause = controller.findViewById(R.id.pause);
        // The playing state is read from the drawable the pause button was built from: the pause
        // icon means the video is playing.
        return shadowOf(pause.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause_24dp;
    }

    private static List<VideoWatchRecord> history() {
        // first() takes the query's current list; a new repository on the same application reads
        // the rows the app wrote.
        return new SqlHistoryRepository(RuntimeEnvironment.getApplication()).getHistory().toBlocking().first();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void playsTheChosenVideoAloneThenOpensRecommendations() throws InterruptedException {
        // Play-all off and a chosen video, so the video plays on its own.
        VideoActivity screen = open(VideoActivity.class, video("c3", "c3-v2", false));
        MediaController2 controller = controller(screen);

        waitFor(() -> tracked("video=c3-v2&type=START") == 1);
        assertTrue(playing(controller));
        ImageView badge = screen.findViewById(R.id.age_rating);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.drawable.age_rate_7, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Starting the video writes its history row with a counter of 1.
        assertEquals("c3-v2", history().get(0).getVideoId());
        assertEquals(1, history().get(0).getWatchedCounter());
        assertEquals(2, AnalyticsLogger.contextState.index);
        // Without play-all, the Next and Previous buttons are gone.
        assertEquals(View.GONE, controller.findViewById(R.id.next).getVisibility());
        assertEquals(View.GONE, controller.findViewById(R.id.previous).getVisibility());

        // Two clicks on the one button pause and then resume.
        controller.findViewById(R.id.pause).performClick();
        assertFalse(playing(controller));
        controller.findViewById(R.id.pause).performClick();
        assertTrue(playing(controller));
        seek(controller, 300);
        // A seek to 300 of 1000 sends the Q25 progress event exactly once.
        waitFor(() -> tracked("video=c3-v2&type=PROGRESS&event=Q25") == 1);
        // Ten more seconds of looper time, after which the age-rating badge is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, badge.getVisibility());

        // Seeking to 999 ends the video; the screen finishes and starts the recommendations with
        // the video id, its position 1 in the channel and the channel id.
        seek(controller, 999);
        waitFor(screen::isFinishing);
        Intent next = startedBy(screen);
        assertEquals(PostRecommendationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c3-v2", next.getStringExtra("extra_video_id"));
        assertEquals(1, next.getIntExtra("extra_video_position", -1));
        assertEquals("c3", next.getStringExtra("extra_channel_id"));
    }

    @Test
    public void playsAllStepsOnAndBackAndSkipsAnUnfilledAd() throws InterruptedException {
        // No video id and play-all on, so playback starts at c3-v1.
        VideoActivity screen = open(VideoActivity.class, video("c3", null, true));
        MediaController2 controller = controller(screen);
        waitFor(() -> tracked("video=c3-v1&type=START") == 1);
        // The first video's analytics context already tells of play-all.
        assertTrue(AnalyticsLogger.contextState.playAll);
        // The first video of the list has no Previous button.
        assertEquals(View.GONE, controller.findViewById(R.id.previous).getVisibility());

        // The end of c3-v1 leads to c3-v2 within the same activity.
        seek(controller, 999);
        waitFor(() -> tracked("video=c3-v2&type=START") == 1);
        // The first video skipped the interstitial as a first use; the second asked for one, had
        // no fill and plays: the count of videos without ads neither grew nor was reset.
        assertEquals(1, screen.getSharedPreferences(screen.getLocalClassName(), Activity.MODE_PRIVATE)
                .getInt("pref_videos_watched_without_ads", -1));
        waitFor(() -> playing(controller));

        // Previous returns to c3-v1, which sends a second START.
        controller.findViewById(R.id.previous).performClick();
        waitFor(() -> tracked("video=c3-v1&type=START") == 2);
        seek(controller, 300);
        // A second Q25 for c3-v1: progress events are sent again on every play, not once per
        // video.
        waitFor(() -> tracked("video=c3-v1&type=PROGRESS&event=Q25") == 2);

        // With auto-play off, Next and Previous hide, and the end of the video finishes the screen
        // instead of going on.
        controller.findViewById(R.id.auto_play_switch).performClick();
        assertEquals(View.GONE, controller.findViewById(R.id.next).getVisibility());
        assertEquals(View.GONE, controller.findViewById(R.id.previous).getVisibility());
        seek(controller, 999);
        waitFor(screen::isFinishing);
        // The recommendations are for the video that just ended, c3-v1.
        assertEquals("c3-v1", startedBy(screen).getStringExtra("extra_video_id"));
    }

    @Test
    public void countdownShowsTheNextVideoInTheLastEightSecondsOfAutoplay() throws InterruptedException {
        VideoActivity screen = open(VideoActivity.class, video("c3", "c3-v1", true));
        MediaController2 controller = controller(screen);
        TextView text = controller.findViewById(R.id.next_video_text);
        ImageView thumbnail = controller.findViewById(R.id.next_video_thumbnail);
        waitFor(() -> playing(controller));

        // At 970 of 1000 of a 420 s video, 12.6 s remain and no countdown shows.
        seek(controller, 970);
        assertFalse(controller.isNextVideoShowing());
        // At 985, 6.3 s remain, which is inside the last eight seconds; the label shows 6.
        seek(controller, 985);
        assertTrue(controller.isNextVideoShowing());
        assertEquals("Next video in 6 seconds", text.getText().toString());
        // The next video's thumbnail arrives later than the text, hence the wait.
        waitFor(() -> thumbnail.getDrawable() != null);

        controller.findViewById(R.id.auto_play_switch).performClick();
        // With auto-play off, the same position shows no countdown.
        seek(controller, 985);
        assertFalse(controller.isNextVideoShowing());

        controller.findViewById(R.id.auto_play_switch).performClick();
        // Auto-play goes back on, then Next jumps to c3-v2, the last video of c3, where nothing
        // follows for the countdown to show.
        controller.findViewById(R.id.next).performClick();
        waitFor(() -> tracked("video=c3-v2&type=START") == 1);
        waitFor(() -> playing(controller));
        seek(controller, 985);
        assertFalse(controller.isNextVideoShowing());
    }

    @Test
    public void castingHandsThePlaylistOverOnlyOnceADeviceConnects() throws InterruptedException {
        VideoActivity screen = open(VideoActivity.class, video("c3", "c3-v2", true));
        MediaController2 controller = controller(screen);
        waitFor(() -> playing(controller));
        // The cast manager is one instance for the whole process, so the finally block disconnects
        // it to leave later tests unconnected.
        VideoCastManager cast = VideoCastManager.getInstance();
        assertFalse(cast.isConnected());
        // Before a device connects, the player stays open.
        assertFalse(screen.isFinishing());

        try {
            // Reports a connected application with a null first argument, a session id and true.
            cast.onApplicationConnected(null, "session", true);

            assertTrue(screen.isFinishing());
            // The whole playlist is handed over as stream URLs in channel order, with the queue
            // index on c3-v2, the video that was playing.
            assertEquals(List.of(server.url() + "/media/c3-v1/index.m3u8", server.url() + "/media/c3-v2/index.m3u8"), cast.getQueue());
            assertEquals(1, cast.getQueueIndex());
        } finally {
            cast.disconnect();
        }
    }

    /** How many progress polls wait on the main looper. */
    private static int pollers() throws ReflectiveOperationException {
        // The main looper's pending messages form a linked list: mMessages is its head and next
        // links each message to the one after.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int count = 0;
        for (Message message = (Message) head.get(getMainLooper().getQueue()); message != null; message = (Message) next.get(message)) {
            // A poll is a message whose callback class name starts with VideoPlayerController's,
            // which takes in its nested and anonymous classes.
            if (message.getCallback() != null && message.getCallback().getClass().getName().startsWith(VideoPlayerController.class.getName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void playerKeepsItsStateThroughRecreationAndPollsOnceAfterAMidroll() throws Exception {
        // Saved before the playlist loaded, then closed.
        Robolectric.buildActivity(VideoActivity.class, video("no-such-channel", null, false)
                .setClass(RuntimeEnvironment.getApplication(), VideoActivity.class)).setup().saveInstanceState(new Bundle())
                .pause().stop().destroy();

        ActivityController<VideoActivity> activity = Robolectric.buildActivity(VideoActivity.class,
                video("c3", "c3-v1", false).setClass(RuntimeEnvironment.getApplication(), VideoActivity.class)).setup();
        // Q25 is tracked before the recreation, so any repeated tracking afterwards would show up
        // in the counts.
        seek(controller(activity.get()), 300);
        waitFor(() -> tracked("video=c3-v1&type=PROGRESS&event=Q25") == 1);
        // recreate saves the state, destroys the activity and builds a new one, so the controller
        // must be looked up again.
        activity.recreate();
        MediaController2 controller = controller(activity.get());
        // The recreated player is expected to wait paused, since a single click has to bring it
        // back to playing.
        controller.findViewById(R.id.pause).performClick();
        waitFor(() -> playing(controller));
        // One second of looper time, so any repeated START or progress request would have been
        // sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Neither counted as a new watch nor tracked again.
        assertEquals(1, tracked("video=c3-v1&type=START"));
        assertEquals(1, tracked("video=c3-v1&type=PROGRESS&event=Q25"));
        assertEquals(1, history().get(0).getWatchedCounter());

        // Past the midroll, whose ad is skipped, one poll goes on.
        seek(controller, 600);
        assertTrue(playing(controller));
        // Exactly one progress poll waits on the looper after the midroll.
        assertEquals(1, pollers());
    }

    @Test
    public void recommendationsOfferReplayNeighboursAndFourVideos() throws InterruptedException {
        // c3-v2 at position 1 of channel c3, not opened from the history.
        PostRecommendationActivity screen = open(PostRecommendationActivity.class, recommendations("c3-v2", 1, "c3", false));
        GridLayout grid = screen.findViewById(R.id.recommendation_grid);

        waitFor(() -> grid.getChildCount() == 4);
        assertEquals(View.GONE, visibility(screen, R.id.progress_bar));
        // c3-v1 comes before it, so the left view shows; nothing follows c3-v2, so the right view
        // is INVISIBLE and keeps its space in the layout.
        assertEquals(View.VISIBLE, visibility(screen, R.id.view_left));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.view_right));

        // Replay starts the same video again.
        screen.findViewById(R.id.icon_replay).performClick();
        assertEquals("c3-v2", startedBy(screen).getStringExtra("extra_video_id"));
        screen.findViewById(R.id.icon_previous).performClick();
        assertEquals("c3-v1", startedBy(screen).getStringExtra("extra_video_id"));
        // The second recommendation is c2's first video.
        grid.getChildAt(1).findViewById(R.id.grid_item_1).performClick();
        Intent next = startedBy(screen);
        assertEquals("c2-v1", next.getStringExtra("extra_video_id"));
        assertEquals("c2", next.getStringExtra("extra_channel_id"));
        // The recommendation opens with play-all off; the default of true in the getter means a
        // missing extra would fail the check.
        assertFalse(next.getBooleanExtra("extra_play_all_enabled", true));
    }

    /** Presses a side view's thumbnail, moves it to x, holds still and lets go, frame by frame. */
    private static void drag(Activity screen, int side, int thumbnail, float x) {
        View group = screen.findViewById(R.id.view_post_recommendation);
        View thumb = screen.findViewById(thumbnail);
        // The thumbnail's centre in the post-recommendation view's coordinates: the side view's
        // offset plus the thumbnail's own offset.
        float startX = screen.findViewById(side).getLeft() + thumb.getLeft() + thumb.getWidth() / 2f;
        float y = screen.findViewById(side).getTop() + thumb.getTop() + 10;
        long time = SystemClock.uptimeMillis();
        // Each row holds the action, the milliseconds after the down, and x. The move goes
        // halfway, then to x, then holds 500 ms, so the release carries no fling speed.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 0, startX}, {MotionEvent.ACTION_MOVE, 50, (startX + x) / 2},
                {MotionEvent.ACTION_MOVE, 100, x}, {MotionEvent.ACTION_MOVE, 600, x}, {MotionEvent.ACTION_UP, 600, x}};
        for (float[] move : moves) {
            // Every event of the gesture shares one downTime, as a single touch stream requires.
            MotionEvent event = MotionEvent.obtain(time, time + (long) move[1], (int) move[0], move[2], y, 0);
            group.dispatchTouchEvent(event);
            event.recycle();
        }
        // 100 frames of 20 ms, two seconds in all, with computeScroll called on each frame so any
        // settling movement completes.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            group.computeScroll();
        }
    }

    @Test
    public void sideThumbnailPlaysOnlyWhenDraggedPastHalfway() throws InterruptedException {
        PostRecommendationActivity screen = open(PostRecommendationActivity.class, recommendations("c3-v2", 1, "c3", false));
        waitFor(() -> visibility(screen, R.id.view_left) == View.VISIBLE);
        // Half the width of the post-recommendation view is the threshold a thumbnail must reach.
        int middle = screen.findViewById(R.id.view_post_recommendation).getWidth() / 2;
        int slotTop = screen.findViewById(R.id.view_left).getTop();

        // The left thumbnail is dropped with its centre at half its own width, short of the
        // middle, so nothing starts and the view returns to its slot.
        drag(screen, R.id.view_left, R.id.view_left_thumbnail, screen.findViewById(R.id.view_left_thumbnail).getWidth() / 2f);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Back in its slot, at the height it was laid out at.
        assertEquals(slotTop, screen.findViewById(R.id.view_left).getTop());
        drag(screen, R.id.view_left, R.id.view_left_thumbnail, middle);
        assertEquals("c3-v1", startedBy(screen).getStringExtra("extra_video_id"));

        // On the channel's first video only the right neighbour exists, and dragging it to the
        // middle plays c3-v2.
        PostRecommendationActivity first = open(PostRecommendationActivity.class, recommendations("c3-v1", 0, "c3", false));
        waitFor(() -> visibility(first, R.id.view_right) == View.VISIBLE);
        drag(first, R.id.view_right, R.id.view_right_thumbnail, middle);
        assertEquals("c3-v2", startedBy(first).getStringExtra("extra_video_id"));
    }

    @Test
    public void neighboursLeaveOutComingSoonAndFollowTheHistoryAsPlayed() throws InterruptedException {
        // c1's first video follows its coming-soon entry.
        PostRecommendationActivity channel = open(PostRecommendationActivity.class, recommendations("c1-v1", 1, "c1", false));
        waitFor(() -> visibility(channel, R.id.view_right) == View.VISIBLE);
        // Only the coming-soon entry lies before c1-v1, so the left view is INVISIBLE.
        assertEquals(View.INVISIBLE, visibility(channel, R.id.view_left));
        // Nor is it offered: c1-v2's recommendations are c1-v1 and c2's two videos.
        GridLayout grid = open(PostRecommendationActivity.class, recommendations("c1-v2", 2, "c1", false))
                .findViewById(R.id.recommendation_grid);
        waitFor(() -> grid.getChildCount() == 3);

        // Watched c3-v1, c2-v1, c1-v1, then c2-v1 again from the history, whose list is latest first.
        SqlHistoryRepository history = new SqlHistoryRepository(RuntimeEnvironment.getApplication());
        for (String id : new String[] {"c3-v1", "c2-v1", "c1-v1"}) {
            // Each channel id is the first two characters of the video id.
            VideoWatchRecord watched = new VideoWatchRecord(id, id.substring(0, 2));
            watched.incrementWatchedCounter();
            history.addEntry(watched);
            // The sleep gives each row a distinct modified date, so their order is fixed.
            Thread.sleep(5);
        }
        // The update with a fresh record makes c2-v1 the latest entry.
        history.updateEntry(new VideoWatchRecord("c2-v1", "c2"));
        PostRecommendationActivity screen = open(PostRecommendationActivity.class, recommendations("c2-v1", 1, "c2", true));
        waitFor(() -> visibility(screen, R.id.view_right) == View.VISIBLE);
        // c2-v1 comes first in the history list, so it has no left neighbour, and Next leads to
        // c1-v1.
        assertEquals(View.INVISIBLE, visibility(screen, R.id.view_left));
        screen.findViewById(R.id.icon_next).performClick();
        Intent next = startedBy(screen);
        assertEquals("c1-v1", next.getStringExtra("extra_video_id"));
        // The started intent carries the history playlist's id instead of c1, so the player goes
        // on through the history.
        assertEquals("com.cydevan.toons.tv:history", next.getStringExtra("extra_channel_id"));

        // Played from the history screen, c1-v1 is in the middle: with Previous and Next shown on
        // the 320dp screen, each control lies whole in the controller, none over another, and the
        // seek bar has room.
        MediaController2 controller = controller(open(VideoActivity.class, video("com.cydevan.toons.tv:history", "c1-v1", true)));
        waitFor(() -> playing(controller));
        assertEquals(View.VISIBLE, controller.findViewById(R.id.previous).getVisibility());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.next).getVisibility());
        List<Rect> placed = new ArrayList<>();
        for (int id : new int[] {R.id.previous, R.id.pause, R.id.next, R.id.time_current,
                R.id.mediacontroller_progress, R.id.time, R.id.auto_play_icon, R.id.auto_play_switch}) {
            View control = controller.findViewById(id);
            // Each control's bounds are moved into the controller's coordinates before they are
            // compared.
            Rect bounds = new Rect(0, 0, control.getWidth(), control.getHeight());
            controller.offsetDescendantRectToMyCoords(control, bounds);
            assertTrue(new Rect(0, 0, controller.getWidth(), controller.getHeight()).contains(bounds));
            for (Rect other : placed) {
                // Every new rectangle is checked against all rectangles placed before it, which
                // covers each pair once.
                assertFalse(Rect.intersects(bounds, other));
            }
            placed.add(bounds);
        }
        // The seek bar must take more than half of the controller's width.
        assertTrue(controller.findViewById(R.id.mediacontroller_progress).getWidth() > controller.getWidth() / 2);
    }
}
