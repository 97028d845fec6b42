/*
 * Subclasses pass each event through reboundEvent, which runs it only if at least 500 ms of
 * elapsedRealtime have passed since the last event that ran.
 */
package com.cydevan.toons.tv.common.widget;

import android.os.SystemClock;

/**
 * Debounces clicks: an event runs only when no earlier event of this listener ran within the
 * last REBOUND_INTERVAL_MS.
 */
public abstract class ReboundEventListener {
    static final long REBOUND_INTERVAL_MS = 500;

    /**
     * Starts at -500, so the very first event always runs: even at elapsedRealtime 0 the gap is
     * exactly 500.
     */
    private long lastEventTime = -REBOUND_INTERVAL_MS;

    protected void reboundEvent(Runnable event) {
        long now = SystemClock.elapsedRealtime();
        // Suppressed events do not move lastEventTime. Taps at 0, 300 and 600 ms therefore run the
        // first and the third.
        if (now - lastEventTime >= REBOUND_INTERVAL_MS) {
            lastEventTime = now;
            event.run();
        }
    }
}
