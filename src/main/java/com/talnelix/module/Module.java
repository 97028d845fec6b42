/*
 * Subclasses put their engine start-up in create(). LaunchMethod's int code is its ordinal
 * (ExternalLink 0, Recents 1, Favorites 2), so reordering the constants changes what the engine
 * receives.
 */
package com.talnelix.module;

/**
 * What the scanner starts once the engine is ready: SceneGraph calls create() once, on the GL
 * thread when the surface already exists.
 */
public abstract class Module {

    /**
     * How a link reached the scanner; toInt() is the code the engine's nativeStartLink takes.
     */
    public enum LaunchMethod {
        ExternalLink,
        Recents,
        Favorites;

        public int toInt() {
            return ordinal();
        }
    }

    public abstract void create();
}
