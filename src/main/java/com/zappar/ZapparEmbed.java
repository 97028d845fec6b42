/*
 * A static-only entry point whose private constructor keeps it from being instantiated; it names
 * the activity class a host starts.
 */
package com.zappar;

import com.talnelix.AndroidSceneGraph.SceneGraphActivity;

/**
 * Entry point of the embedded scanner for the host app.
 */
public final class ZapparEmbed {
    private ZapparEmbed() {
    }

    /** The activity to start for a plain zapcode scan. */
    public static Class<?> getZapcodeClassForIntent() {
        return SceneGraphActivity.class;
    }
}
