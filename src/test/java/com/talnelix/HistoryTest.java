/*
 * Robolectric tests of scan history and favourites. A package the scene graph reports as loaded is
 * recorded by HistoryManager, and the toolbar's favourite button files it under favourites too. A
 * row picked on the history screen goes back to the scanner as an activity result. The history
 * screen takes titles, groups and icons from info.json files served by a local HttpServer. The
 * asked list records every path that server answers, so the test can count fetches, and the
 * private helpers find the shown ListView row for a metadata URL, then click it or read its title
 * and icon.
 */
package com.talnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talnelix.AndroidSceneGraph.SceneGraph;
import com.talnelix.AndroidSceneGraph.SceneGraphActivity;
import com.talnelix.history.HistoryActivity;
import com.talnelix.history.HistoryManager;
import com.talnelix.history.HistoryManager.HistoryType;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * The Robolectric application, used to build intents and to reach the HistoryManager through
     * HistoryManager.get.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Paths the local server has answered, in order. It is copy-on-write because the server's
     * handlers add to it on the server's own thread while the test thread reads it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Test
    public void aLoadedZapIsRecordedAndCanBeMadeAFavourite() {
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        SceneGraph sceneGraph = Engine.sceneGraph(scanner);
        HistoryManager history = HistoryManager.get(context);

        // The first argument is the zap URL and the second is the metadata URL that keys the
        // entry, as the lookups below show.
        sceneGraph.onPackageLoaded("https://zap.example/visit", "https://md.example/visit");
        // The entry is polled for rather than read at once, so a write that lands after
        // onPackageLoaded returns still passes.
        Engine.waitFor(() -> history.getEntry("https://md.example/visit", HistoryType.HISTORY) != null);
        assertEquals("https://zap.example/visit", history.getEntry("https://md.example/visit", HistoryType.HISTORY).zapUrl);

        // The test relies on this flag combination making erFavorite visible, and the next wait
        // checks that.
        sceneGraph.updateToolbar(false, false, false, false, true, true, false, 0, 0, 0, false);
        ImageButton favourite = Engine.view(scanner, "erFavorite");
        Engine.waitFor(() -> favourite.getVisibility() == View.VISIBLE);
        favourite.performClick();
        // The 'on' drawable's resource id is looked up by name, so the wait below ends only once
        // the button shows that image.
        int on = context.getResources().getIdentifier("erfavoriteon", "drawable", context.getPackageName());
        Engine.waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == on);
        assertNotNull(history.getEntry("https://md.example/visit", HistoryType.FAVORITES));
    }

    @Test
    public void aFavouritePickedFromHistoryRelaunchesInTheScanner() {
        // The argument order is metadata URL then zap URL, the reverse of onPackageLoaded.
        HistoryManager.get(context).toggleEntry("https://md.example/fav", "https://zap.example/fav", HistoryType.FAVORITES, new Date());
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        Engine.view(scanner, "erHistory").performClick();
        // The request intent the history button started is reused to build the screen and later to
        // deliver its result back to the scanner.
        Intent request = shadowOf(scanner).getNextStartedActivityForResult().intent;
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class, request).setup();
        HistoryActivity history = screen.get();

        // clickRow returns false until the row is on screen, so the wait keeps retrying the click
        // until the list has loaded.
        Engine.waitFor(() -> clickRow(history, "https://md.example/fav"));
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // It has finished and goes, as the system takes it away.
        screen.pause().stop().destroy();
        Intent result = shadowOf(history).getResultIntent();
        // This hands the history screen's result to the scanner's onActivityResult under the
        // original request.
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, result);
        // The log carries the favourite's zap URL, so the result gave the scanner the zap URL, not
        // the metadata URL.
        assertEquals(true, Engine.logged("link https://zap.example/fav (launch method 2) refused"));
    }

    @Test
    public void metadataAndIconsComeFromTheServerAndGroupsOpen() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // robot's info.json names toys as its Parent, which makes toys the group that robot sits
        // in.
        serve(server, "/robot/info.json", ("{\"HierarchyTitle\":\"Robot\",\"Parent\":\"" + base + "/toys\"}").getBytes());
        serve(server, "/toys/info.json", "{\"HierarchyTitle\":\"Toys\"}".getBytes());
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        // A 7x7 JPEG. A row icon 7 pixels wide can only have come from this server.
        Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, icon);
        serve(server, "/toys/icon.jpg", icon.toByteArray());
        server.start();
        try {
            // touchEntry puts robot in history and toggleEntry adds it to favourites, so robot is
            // listed on both pages.
            HistoryManager.get(context).touchEntry(base + "/robot", "https://zap.example/robot", HistoryType.HISTORY, new Date());
            HistoryManager.get(context).toggleEntry(base + "/robot", "https://zap.example/robot", HistoryType.FAVORITES, new Date());
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();

            Engine.waitFor(() -> iconWidth(history, base + "/toys") == 7 && "Toys".equals(title(history, base + "/toys")));
            // Recents and Favorites both list the dirty zap and then its group: each is fetched
            // once, so the group is listed once on each page.
            Engine.waitFor(() -> asked.contains("/toys/info.json"));
            assertEquals(1, Collections.frequency(asked, "/robot/info.json"));
            assertEquals(1, Collections.frequency(asked, "/toys/info.json"));
            assertEquals(1, HistoryManager.get(context).getMetadata(HistoryType.FAVORITES, "").stream()
                    .filter(row -> row.metadata.url.equals(base + "/toys")).count());
            // Opening the group lists its members. robot's title comes from its own info.json.
            clickRow(history, base + "/toys");
            Engine.waitFor(() -> "Robot".equals(title(history, base + "/robot")));
            assertEquals("Toys", ((TextView) Engine.view(history, "erBaseActivityTitle")).getText().toString());
            clickRow(history, base + "/robot");
            // Picking a member ends the screen with its zap URL as the deep-link extra.
            assertEquals("https://zap.example/robot", shadowOf(history).getResultIntent().getStringExtra(SceneGraph.EXTRA_LAUNCH_DEEP_LINK));
        } finally {
            // The server is stopped with no delay in finally, so the port is freed even when an
            // assertion fails.
            server.stop(0);
        }
    }

    /**
     * Registers a handler that records the path in asked and answers 200 with the fixed body. The
     * body's length is sent as the content length.
     */
    private void serve(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            asked.add(path);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The shown row of the entry with this metadata URL, in any list on screen. */
    private static View row(Activity activity, String url) {
        return row(activity.getWindow().getDecorView(), url);
    }

    /**
     * Depth-first search of the view tree. Only shown ListViews and only their attached children
     * are matched, so a row scrolled off screen or on a hidden page gives null.
     */
    private static View row(View view, String url) {
        if (view instanceof ListView && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Children are counted from the first visible position. With item 5 first on
                // screen, child 2 is adapter item 7.
                int position = list.getFirstVisiblePosition() + i;
                // Every adapter item must be a HistoryManager.Row, or the cast throws.
                if (((HistoryManager.Row) list.getItemAtPosition(position)).metadata.url.equals(url)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickRow(Activity activity, String url) {
        View row = row(activity, url);
        // The adapter position comes from getPositionForView, not the child index. The result is
        // false when the row is not shown or the list has no item-click listener.
        return row != null && ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
    }

    private static String title(Activity activity, String url) {
        View row = row(activity, url);
        // Returns null while the row is not on screen, which keeps the waitFor checks polling.
        return row == null ? null : ((TextView) row.findViewById(Engine.id(activity, "erHistoryRowTitle"))).getText().toString();
    }

    private static int iconWidth(Activity activity, String url) {
        View row = row(activity, url);
        if (row == null) {
            return 0;
        }
        ImageView icon = row.findViewById(Engine.id(activity, "erHistoryRowIcon"));
        // Returns 0 for a missing row or a drawable that is not a BitmapDrawable, so a width of 7
        // means the served JPEG has been decoded and set.
        return icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() : 0;
    }
}
