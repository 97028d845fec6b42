/*
 * Gives engine tests shared helpers: opening SceneGraphActivity from a given intent, reaching its
 * SceneGraph fragment, finding views by resource name, searching the engine's log tag, and polling
 * a condition. openScanner idles the main looper after setup, and waitFor idles it before every
 * check, so work posted from other threads runs before assertions.
 */
package com.talnelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnelix.AndroidSceneGraph.SceneGraph;
import com.talnelix.AndroidSceneGraph.SceneGraphActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helpers: the scanner opened as the host app opens it, the engine's log, waiting. */
final class Engine {
    private Engine() {
    }

    static SceneGraphActivity openScanner(android.content.Intent intent) {
        SceneGraphActivity activity = Robolectric.buildActivity(SceneGraphActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static SceneGraph sceneGraph(SceneGraphActivity activity) {
        // Assumes the scene graph is the first fragment attached.
        return (SceneGraph) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static int id(android.content.Context context, String name) {
        // Returns 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    static <T extends android.view.View> T view(android.app.Activity activity, String name) {
        return (T) activity.findViewById(id(activity, name));
    }

    static boolean logged(String text) {
        // Only entries under the engine's log tag are searched, and a substring match is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("talnelix")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of idle, check, then sleep 10 ms, so about 5 s before failing; the
        // looper is idled to completion rather than advanced by a fixed step.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
