/*
 * Robolectric tests of the scanner activity opened through Engine.openScanner. They cover the host
 * app's entry class, launch extras for a deep link, a package and the history button, the info
 * button's how-to pager, full-screen video started by launchUrl, and the text-entry dialog the
 * scene graph asks for. The engine's reactions are checked through Engine.logged, and each screen
 * the scanner starts is built from the intent it started.
 */
package com.talnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.talnelix.AndroidSceneGraph.HowToUseActivity;
import com.talnelix.AndroidSceneGraph.SceneGraph;
import com.talnelix.AndroidSceneGraph.SceneGraphActivity;
import com.zappar.ZapparEmbed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensFromTheHostAppsEntryClassBehindTheLicenceCheck() {
        // ZapparEmbed supplies the class the host app uses to open the scanner, and the test
        // expects that class to bring up the scanner.
        SceneGraphActivity activity = Engine.openScanner(new Intent(context, ZapparEmbed.getZapcodeClassForIntent()));

        // The engine reports the missing key, and then the launch code is logged as refused.
        assertTrue(Engine.logged("no API key for com.cydevan.Toons.tv: the engine stays locked"));
        assertTrue(Engine.logged("zapcode \"\" refused"));
        assertEquals(View.GONE, Engine.view(activity, "erPhoto").getVisibility());
        assertEquals(View.VISIBLE, Engine.view(activity, "erInfo").getVisibility());
        assertEquals(View.VISIBLE, Engine.view(activity, "erHistory").getVisibility());
    }

    @Test
    public void opensADeepLinkOrAPackageFromTheExtras() {
        Engine.openScanner(new Intent(context, SceneGraphActivity.class)
                .putExtra(SceneGraphActivity.EXTRA_LAUNCH_DEEP_LINK, "https://zap.example/abc"));
        // A deep-link extra reaches the engine as a zapcode.
        assertTrue(Engine.logged("zapcode \"https://zap.example/abc\" refused"));

        // Given both a package name and a deep link, only the package is used. The deep link never
        // appears in the log.
        SceneGraphActivity activity = Engine.openScanner(new Intent(context, SceneGraphActivity.class)
                .putExtra(SceneGraphActivity.EXTRA_PACKAGE_NAME, "demo")
                .putExtra(SceneGraphActivity.EXTRA_LAUNCH_DEEP_LINK, "https://zap.example/unused")
                .putExtra(SceneGraphActivity.EXTRA_SHOW_HISTORY_BUTTON, false));
        assertTrue(Engine.logged("package demo refused"));
        assertFalse(Engine.logged("unused"));
        assertEquals(View.GONE, Engine.view(activity, "erHistory").getVisibility());
    }

    @Test
    public void howToPagesStepThroughAndClose() {
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        Engine.view(scanner, "erInfo").performClick();
        // The info button starts HowToUseActivity, and it is built from that intent.
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        ViewPager pager = Engine.view(howTo, "erHowToViewPager");

        // There are three pages, each tagged with its index. Clicking page n moves the pager to
        // n+1, and clicking the last page finishes the screen.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            pager.findViewWithTag(page).performClick();
            // Page changes are posted to the main looper, so it is run before the next index is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void aVideoFromTheExperiencePlaysFullScreenAndClosesAtItsEnd() {
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        // This launchUrl starts VideoDisplay for the clip. The looper is idled so that the start
        // is recorded.
        Engine.sceneGraph(scanner).launchUrl(2, "http://127.0.0.1/clip.mp4");
        shadowOf(Looper.getMainLooper()).idle();

        VideoDisplay video = Robolectric.buildActivity(VideoDisplay.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        ShadowVideoView player = shadowOf((VideoView) Engine.view(video, "erVideoView"));
        assertEquals("http://127.0.0.1/clip.mp4", player.getVideoURIString());
        // The shadow VideoView never prepares or completes by itself, so its listeners are called
        // by hand. Prepared hides the progress view, and completion finishes the screen.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, Engine.view(video, "erVideoProgress").getVisibility());
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void textEntryReachesTheEngineWithinItsLengthAndUnmasked() {
        SceneGraph sceneGraph = Engine.sceneGraph(Engine.openScanner(new Intent(context, SceneGraphActivity.class)));

        sceneGraph.editText("Name", "Your name", "", 9, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Bob Tables");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 9 is the length limit. The ten-character "Bob Tables" reaches the engine as the
        // nine-character "Bob Table".
        Engine.waitFor(() -> Engine.logged("text entry: Bob Table"));

        sceneGraph.editText("Name", "Your name", "Bob", 9, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button reports a cancel even when the field starts pre-filled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Engine.logged("text entry cancelled"));
    }
}
