/*
 * Checks the daily first-video flag of CachePreferences: it reads as set on a fresh application,
 * and one markDailyFirstVideo call clears it.
 */
package com.cydevan.toons.tv.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachePreferencesTest {

    @Test
    public void firstVideoOfTheDayIsFlaggedUntilMarked() {
        CachePreferences prefs = new CachePreferences(RuntimeEnvironment.getApplication());
        // Robolectric gives each test a fresh application, so no earlier mark can be present here.
        assertTrue(prefs.isDailyFirstVideo());
        prefs.markDailyFirstVideo();
        assertFalse(prefs.isDailyFirstVideo());
    }
}
