/*
 * Answers two app-wide yes or no questions for the screens. Each answer is a constant false with
 * no stored state behind it.
 */
package com.cydevan.toons.tv;

/**
 * App-wide state the screens read. While active, every channel event is tracked and view changes
 * are not logged; while activated, a channel screen reports onActivated on each resume. Nothing in
 * the app switches either on, so both stay off.
 */
public class AppModel {

    public boolean isActive() {
        return false;
    }

    public boolean isActivated() {
        return false;
    }
}
