/*
 * Drives each screen of the app in Robolectric through its real intent and layout against a local
 * ContentServer that serves a temporary copy of the catalogue and images. One server is started
 * for the whole class, its URL is published through a system property, and every test shares it
 * and its content directory. Tests that rename files in that directory to force failures restore
 * them in finally blocks so later tests see full content. Helpers open a screen, wait by
 * alternating real sleeps with main-looper time, tap grid rows once their view holders exist, and
 * pop the next started intent so tests can check its component and extras.
 */
package com.cydevan.toons.tv.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.data.local.SqlHistoryRepository;
import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.zappar.ZapparEmbed;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Each screen opened from its intent, with its layout and the app's own classes, against the
 * content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Shared by every test; exchanges() records incoming requests, so a test can clear it and then
     * look for one particular URI.
     */
    private static ContentServer server;
    /**
     * Temporary directory the server serves from; tests rename entries inside it to make loads
     * fail, then rename them back.
     */
    private static File content;

    @BeforeClass
    public static void startServer() throws IOException {
        // A copy of the catalogue that a test can take away, beside the stand-in's images.
        content = Files.createTempDirectory("content").toFile();
        // The catalogue is copied rather than linked, so renaming it inside content never moves
        // the checked-in file.
        Files.copy(new File("stubs/content/catalogue.json").toPath(), new File(content, "catalogue.json").toPath());
        // Images are only linked; renaming the link hides them from the server while the real
        // directory stays where it is.
        Files.createSymbolicLink(new File(content, "images").toPath(), new File("stubs/content/images").getAbsoluteFile().toPath());
        server = ContentServer.start(content);
        // Set once for the class, before any test opens a screen.
        System.setProperty("toons.content.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Stops the shared server after the last test; the temporary content directory is left in
        // place.
        server.stop();
    }

    /** Lets the loads on other threads and the main looper's work run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep plus 50 ms of looper time, so about 5 s of wall
        // time and 25 s of looper clock; a condition already true returns without sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked again after the loop so that a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Retargets the given intent at the screen class, keeping its action and extras, then setup()
     * creates, starts, resumes and shows the activity.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Each call consumes one started intent, so two calls in a row read two separate launches; it
     * fails when nothing was started.
     */
    static Intent startedBy(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * Waits until the row at the position is laid out, since the adapter fills after a background
     * load, then clicks its item view.
     */
    static void tap(RecyclerView grid, int position) throws InterruptedException {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void startScreenShowsBannerAndChannelsAndOpensTappedChannel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent must resolve to NavigationView, so the screen is opened exactly as
        // the home screen opens it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NavigationView.class.getName(), launch.getComponent().getClassName());
        NavigationView screen = open(NavigationView.class, launch);
        RecyclerView grid = screen.findViewById(R.id.channels_recycler_view);

        // Four channels, less the featured one.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // The grid count alone does not prove the banner was shown, so the banner is awaited too.
        waitFor(() -> screen.findViewById(R.id.collapsing_banner).getVisibility() == View.VISIBLE);
        tap(grid, 0);

        // A tap on position 0 starts ChannelActivity for c1, the first channel left after the
        // featured one is removed.
        Intent next = startedBy(screen);
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("extra_channel_id"));
        // The banner's button opens the channel the banner links to.
        screen.findViewById(R.id.button_banner).performClick();
        // The earlier startedBy call consumed the grid tap's intent, so this one reads the banner
        // button's launch.
        assertEquals("c2", startedBy(screen).getStringExtra("extra_channel_id"));
    }

    @Test
    public void startScreenPausedWithoutStoppingStillLoadsItsChannels() throws InterruptedException {
        // As under a dialog-like screen or in multi-window: paused and resumed, not stopped.
        NavigationView screen = Robolectric.buildActivity(NavigationView.class)
                .create().start().postCreate(null).resume().pause().resume().visible().get();
        RecyclerView grid = screen.findViewById(R.id.channels_recycler_view);

        // Same three items as the full start test: the load must complete even though the
        // lifecycle skipped onStop.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void startScreenMenuOpensInfoPagesAndHistory() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // An empty intent is enough here, since only the menu is exercised and not the launch
        // path.
        NavigationView screen = open(NavigationView.class, new Intent());

        shadowOf(screen).clickMenuItem(R.id.action_info);
        String[] urls = startedBy(screen).getStringArrayExtra("extra_info_urls");
        // One URL per subject string, so a subject added without an info page fails here.
        assertEquals(app.getResources().getStringArray(R.array.subjects).length, urls.length);
        for (String url : urls) {
            // Strips the asset-URL prefix to get an asset path and opens it, so a URL naming a
            // missing asset throws IOException and fails the test.
            app.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
        shadowOf(screen).clickMenuItem(R.id.action_history);
        // The history entry opens PlayerView.
        assertEquals(PlayerView.class.getName(), startedBy(screen).getComponent().getClassName());
    }

    @Test
    public void channelScreenShowsItsThemeAndTilesAndPlays() throws InterruptedException {
        ChannelActivity screen = open(ChannelActivity.class, new Intent().putExtra("extra_channel_id", "c1"));
        RecyclerView grid = screen.findViewById(R.id.recycler_view);

        // Two videos, the inline link tile at 1 and the coming-soon tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // The grid's grandparent is the page whose background carries the channel's theme colour.
        View page = (View) grid.getParent().getParent();
        assertEquals(Color.parseColor("#FFCDD2"), ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.channel_logo).getVisibility());
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        TextView comingSoon = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_coming_soon);
        // Position 0 is the coming-soon tile; its text must equal the plural for a count of 2,
        // also formatted with 2.
        assertEquals(screen.getResources().getQuantityString(R.plurals.coming_soon_days_left, 2, 2), comingSoon.getText().toString());

        tap(grid, 1);
        // Position 1 is the inline link tile, which launches the class the embed library returns
        // for its intent.
        assertEquals(ZapparEmbed.getZapcodeClassForIntent().getName(), startedBy(screen).getComponent().getClassName());
        // Position 3 is a video tile; playing one video passes its id with play-all turned off.
        tap(grid, 3);
        Intent single = startedBy(screen);
        assertEquals(VideoActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("c1", single.getStringExtra("extra_channel_id"));
        assertEquals("c1-v2", single.getStringExtra("extra_video_id"));
        assertFalse(single.getBooleanExtra("extra_play_all_enabled", true));
        // Play-all passes only the channel, with no video id and play-all turned on.
        screen.findViewById(R.id.button_playall_channel).performClick();
        Intent all = startedBy(screen);
        assertEquals("c1", all.getStringExtra("extra_channel_id"));
        assertNull(all.getStringExtra("extra_video_id"));
        assertTrue(all.getBooleanExtra("extra_play_all_enabled", false));
    }

    @Test
    public void channelScreenWhoseBackgroundFailsToLoadStillReportsItsImpression() throws InterruptedException {
        File images = new File(content, "images");
        File aside = new File(content, "images.aside");
        // Renaming the images link makes every image request fail while the catalogue still loads.
        assertTrue(images.renameTo(aside));
        // Cleared so the match below can only come from requests made by this test.
        server.exchanges().clear();
        try {
            open(ChannelActivity.class, new Intent().putExtra("extra_channel_id", "c1"));
            // The impression must still be reported, with source onThemeLoaded, although the theme
            // image failed.
            waitFor(() -> server.exchanges().stream().anyMatch(e -> e.uri.contains("channel=c1&type=IMPRESSION&source=onThemeLoaded")));
        } finally {
            // Restores the images for later tests even when the wait fails.
            aside.renameTo(images);
        }
    }

    @Test
    public void failedLoadShowsRetryDialogWithItsCauseAndRetryLoadsOnceTheServerAnswers() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Index 0 is the message shown while a network is active and index 1 the one shown
        // offline, as the two assertions below check.
        String[] messages = app.getResources().getStringArray(R.array.error_dialog_messages);
        File catalogue = new File(content, "catalogue.json");
        File aside = new File(content, "catalogue.aside");
        // Without its catalogue the server answers no request.
        assertTrue(catalogue.renameTo(aside));
        try {
            NavigationView screen = open(NavigationView.class, new Intent());
            RecyclerView grid = screen.findViewById(R.id.channels_recycler_view);

            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(messages[0], shadowOf(dialog).getMessage().toString());
            // Reset so that the next wait sees only the dialog raised by the retry, not this one.
            ShadowAlertDialog.reset();
            // No active network, so the retried load's failure must be reported with the offline
            // cause.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The retried load fails again and asks again, now offline.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(messages[1], shadowOf(offline).getMessage().toString());
            // The catalogue comes back before the second retry so that retry succeeds.
            assertTrue(aside.renameTo(catalogue));
            offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            waitFor(() -> grid.getAdapter().getItemCount() == 3);
            waitFor(() -> screen.findViewById(R.id.collapsing_banner).getVisibility() == View.VISIBLE);
        } finally {
            // Puts the catalogue back if the test failed before restoring it; after a pass the
            // rename just returns false, since aside no longer exists.
            aside.renameTo(catalogue);
        }
    }

    @Test
    public void historyListsWatchedVideosAndPlaysTheHistoryFromTappedOne() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        VideoWatchRecord record = new VideoWatchRecord("c3-v1", "c3");
        record.incrementWatchedCounter();
        // Seeds the history database with one watch of c3-v1 before the screen opens, so the
        // screen has a row to list.
        new SqlHistoryRepository(app).addEntry(record);
        PlayerView screen = open(PlayerView.class, new Intent());
        RecyclerView grid = screen.findViewById(R.id.recycler_view);

        // The first row is read only once position 0 holds view type 2.
        waitFor(() -> grid.getAdapter().getItemViewType(0) == 2);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        TextView count = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_watch_counter);
        // One incrementWatchedCounter call shows as 1.
        assertEquals("1", count.getText().toString());
        tap(grid, 0);

        Intent next = startedBy(screen);
        // Playback from history carries the package name plus :history as its channel id instead
        // of the video's own channel c3.
        assertEquals("com.cydevan.toons.tv:history", next.getStringExtra("extra_channel_id"));
        assertEquals("c3-v1", next.getStringExtra("extra_video_id"));
    }

    @Test
    public void infoMenuOpensTheChosenPageOnItsOwnOrBesideItOnALargeScreen() {
        String[] urls = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.info_urls);
        InfoActivity screen = open(InfoActivity.class, new Intent().putExtra("extra_info_urls", urls));
        shadowOf(getMainLooper()).idle();
        ListView menu = screen.findViewById(android.R.id.list);

        assertEquals(4, menu.getAdapter().getCount());
        shadowOf(menu).performItemClick(2);

        // On a normal screen a tap launches InfoDetailActivity with the chosen URL.
        Intent next = startedBy(screen);
        assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(urls[2], next.getStringExtra("arg_detail_url"));

        // The qualifier applies to activities built after this call and switches them to the
        // large-screen layout.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        InfoActivity twoPane = open(InfoActivity.class, new Intent().putExtra("extra_info_urls", urls));
        WebView page = twoPane.findViewById(R.id.fragment_info_detail);
        // The two-pane screen loads the first URL into its detail pane straight away.
        assertEquals(urls[0], shadowOf(page).getLastLoadedUrl());
        shadowOf((ListView) twoPane.findViewById(android.R.id.list)).performItemClick(2);
        assertEquals(urls[2], shadowOf(page).getLastLoadedUrl());
        // In two-pane mode the tap reloads the pane and starts no activity.
        assertNull(shadowOf(twoPane).getNextStartedActivity());
    }

    @Test
    public void infoPageLoadsItsUrl() throws InterruptedException {
        String url = "file:///android_asset/info/credits.html";
        InfoDetailActivity screen = open(InfoDetailActivity.class, new Intent().putExtra("arg_detail_url", url));

        WebView page = screen.findViewById(R.id.fragment_info_detail);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // A link that no app here can open leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:credits@example.org"));
    }
}
