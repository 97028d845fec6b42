/*
 * Robolectric tests of SaveToDevice. A launchUrl call from the scene graph starts this screen,
 * which fetches the URL into the public Downloads folder under the URL's last path segment, fills
 * its progress bar and toasts the outcome. A fetch that fails leaves no file behind and toasts a
 * failure.
 */
package com.talnelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;
import com.talnelix.AndroidSceneGraph.SceneGraphActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveToDeviceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFileFromTheExperienceIsDownloadedWithProgress() throws Exception {
        // A known 20000-byte body that the saved file is compared with byte for byte.
        byte[] poster = new byte[20000];
        Arrays.fill(poster, (byte) 7);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/poster.png", exchange -> {
            // The exact length is sent, so the client has a total to measure its progress against.
            exchange.sendResponseHeaders(200, poster.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(poster);
            }
        });
        server.start();
        try {
            SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
            Engine.sceneGraph(scanner).launchUrl(5, "http://127.0.0.1:" + server.getAddress().getPort() + "/files/poster.png");
            // The screen is built from the intent the scanner started, so it receives the URL
            // exactly as the scanner passed it.
            SaveToDevice save = Robolectric.buildActivity(SaveToDevice.class, shadowOf(scanner).getNextStartedActivity()).setup().get();

            // The screen finishes once the download ends, whether it succeeds or fails.
            Engine.waitFor(save::isFinishing);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "poster.png");
            assertArrayEquals(poster, Files.readAllBytes(file.toPath()));
            assertEquals(100, ((ProgressBar) Engine.view(save, "erSaveToDeviceProgress")).getProgress());
            assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedDownloadLeavesNoFile() {
        // The url extra carries the address. Nothing listens on loopback port 1, so the connection
        // fails.
        Intent intent = new Intent(context, SaveToDevice.class).putExtra("url", "http://127.0.0.1:1/files/missing.png");
        SaveToDevice save = Robolectric.buildActivity(SaveToDevice.class, intent).setup().get();

        Engine.waitFor(save::isFinishing);
        // Pending main-thread work is run, so the failure toast is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.png").exists());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }
}
