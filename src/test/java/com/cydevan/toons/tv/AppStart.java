/*
 * The test drives activities itself through Robolectric controllers kept on a stack, doing the
 * system's part. open() builds and starts the activity an intent names and stops the one beneath;
 * back() destroys the top and restarts the one below. Loading is asynchronous, so each step polls
 * with waitFor(), which sleeps to let other threads run and idles the main looper between checks,
 * and gives up after a bounded number of rounds. The server starts once before the test, and its
 * URL is set as a system property before the app is created.
 */
package com.cydevan.toons.tv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cydevan.Toons.tv.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * The start (README): the app under Robolectric, its host, against the content server stand-in.
 * It launches the manifest's launcher activity, walks the user's path (channel grid, a channel,
 * playing it to its recommendations, the info pages, the watch history) and writes a PNG of each
 * screen it passes to target/screens/. Not a test: the normal test run leaves it out (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Relative to the working directory the run starts in.
     */
    private final File screens = new File("target/screens");
    /**
     * The head of the deque is the visible screen; push, peek and pop all work on it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Counts screenshots so file names get a running two-digit prefix: 01, 02 and so on.
     */
    private int shots;
    private static ContentServer server;

    /** Set before Robolectric creates the app, whose graph builds its API client then. */
    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.start(new File("stubs/content"));
        System.setProperty("toons.content.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The host has no video decoder: every stream opens as a 7-minute video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(420000, 0));
        screens.mkdirs();
        // Resolves the launcher activity from the manifest as the home screen would, so the run
        // follows whichever activity is declared there.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = open(launcher);
        RecyclerView channels = start.findViewById(R.id.channels_recycler_view);
        // Both must hold: the channels have arrived and the banner shows, so the screenshot has
        // content.
        waitFor(() -> channels.getAdapter().getItemCount() > 0
                && start.findViewById(R.id.collapsing_banner).getVisibility() == View.VISIBLE);
        snap(start, "channels");

        tap(channels, 0);
        // Taps only record the started intent; next() reads it back and open() starts the activity
        // by hand.
        Activity channel = open(next(start));
        RecyclerView videos = channel.findViewById(R.id.recycler_view);
        waitFor(() -> channel.findViewById(R.id.button_playall_channel).getVisibility() == View.VISIBLE);
        snap(channel, "channel");

        channel.findViewById(R.id.button_playall_channel).performClick();
        Activity video = open(next(channel));
        ViewGroup controls = video.findViewById(R.id.media_controller_container);
        // Waits for the age rating and for the controller view to sit in its container as the only
        // child, which the next line takes.
        waitFor(() -> video.findViewById(R.id.age_rating).getVisibility() == View.VISIBLE && controls.getChildCount() == 1);
        View controller = controls.getChildAt(0);
        snap(video, "video");
        // The user drags each video of the playlist to its end; the recommendations follow.
        Intent ended = null;
        // Each pass plays one video through. next() stays null until the player starts the
        // recommendations after the last video, and ten passes bound a playlist that never ends.
        for (int played = 0; ended == null && played < 10; played++) {
            playToEnd(controller);
            ended = next(video);
        }
        if (ended == null) {
            throw new IllegalStateException("The playlist did not end");
        }
        // The player has finished: it goes as on the back key, and the recommendations open.
        back();
        Activity recommendations = open(ended);
        GridLayout offered = recommendations.findViewById(R.id.recommendation_grid);
        waitFor(() -> offered.getChildCount() > 0);
        snap(recommendations, "recommendations");
        // Two steps back: first the recommendations, then the channel, leaving the start screen on
        // top.
        back();
        back();

        // Clicks the options menu item through the shadow; no menu has to be opened first.
        shadowOf(start).clickMenuItem(R.id.action_info);
        Activity info = open(next(start));
        snap(info, "info");
        ListView subjects = info.findViewById(android.R.id.list);
        shadowOf(subjects).performItemClick(0);
        snap(open(next(info)), "info-page");
        // Back out of the info page and then the info list, returning to the start screen.
        back();
        back();

        shadowOf(start).clickMenuItem(R.id.action_history);
        Activity history = open(next(start));
        RecyclerView watched = history.findViewById(R.id.recycler_view);
        // Also waits until the first row has view type 2 before taking the screenshot; any other
        // first type keeps it waiting.
        waitFor(() -> watched.getAdapter().getItemCount() > 0 && watched.getAdapter().getItemViewType(0) == 2);
        snap(history, "history");
        tap(watched, 0);
        Activity replay = open(next(history));
        waitFor(() -> replay.findViewById(R.id.age_rating).getVisibility() == View.VISIBLE);
        snap(replay, "history-video");
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }

    /** Starts the screen an intent names, as the system would, and pauses the one below it. */
    private Activity open(Intent intent) throws Exception {
        // The first screen has nothing below it; otherwise the current top is paused and stopped,
        // as when another screen covers it.
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the new activity through create, start, post-create, resume and visible in
        // one call.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        stack.push(controller);
        // Runs the work the new screen posted while starting.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** The back key: the top screen goes, the one below comes back. */
    private void back() {
        // The popped screen is destroyed for good; restart() is needed before resume() because
        // open() left the one below stopped.
        stack.pop().pause().stop().destroy();
        stack.peek().restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    /** Drags the player's progress bar to the video's last moment and lets it play out. */
    private static void playToEnd(View controller) throws InterruptedException {
        SeekBar bar = controller.findViewById(R.id.mediacontroller_progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener gets the same start, change and stop calls a drag would make, with fromUser
        // true; max minus one (999 for a max of 1000) leaves the last moment to play.
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, bar.getMax() - 1, true);
        listener.onStopTrackingTouch(bar);
        // 100 rounds of 10 ms sleep and 50 ms of looper time, 5 s of looper clock in all, let
        // playback finish and its completion handling run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Intent next(Activity from) {
        // Null when the activity has started nothing since the last read; each read takes the
        // intent off the list.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void tap(RecyclerView grid, int position) throws InterruptedException {
        // Waits until the row at that position has been laid out; until then
        // findViewHolderForAdapterPosition returns null.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lets the loads on other threads and the main looper's work run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, about 5 s of real sleep and 25 s of looper time, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more, so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new IllegalStateException("The screen did not load");
        }
    }

    /** Draws the screen's window into target/screens/NN-name.png once its images have come in. */
    private void snap(Activity activity, String name) throws IOException, InterruptedException {
        // Half a second of real time and one second of looper time for images still loading.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        View window = activity.getWindow().getDecorView();
        // Measured and laid out at the display size by hand, so the drawn window fills the bitmap
        // exactly.
        window.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, display.widthPixels, display.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Pre-increment, so the first file is 01-channels.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + file);
    }
}
