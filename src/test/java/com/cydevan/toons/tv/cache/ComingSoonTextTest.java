/*
 * Checks the countdown label that ComingSoonText builds from a target epoch time. textIn turns an
 * offset from now into that absolute time, so each assertion fixes only the distance.
 */
package com.cydevan.toons.tv.cache;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ComingSoonTextTest {

    private static String textIn(long millisFromNow) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        return ComingSoonText.getComingSoonText(resources, System.currentTimeMillis() + millisFromNow);
    }

    @Test
    public void showsWholeDaysThenHoursThenOneHour() {
        long hour = TimeUnit.HOURS.toMillis(1);
        // 73 h is three days and one hour and shows 3 days; 36 h shows 1 day, so partial days are
        // dropped, not rounded.
        assertEquals("Coming in 3 days", textIn(73 * hour));
        assertEquals("Coming in 1 day", textIn(36 * hour));
        // 5.5 h shows 5 hours. Half an hour and an hour already past both show 1 hour. Offsets sit
        // mid-unit so the milliseconds between the two clock reads cannot cross a boundary.
        assertEquals("Coming in 5 hours", textIn(5 * hour + hour / 2));
        assertEquals("Coming in 1 hour", textIn(hour / 2));
        assertEquals("Coming in 1 hour", textIn(-hour));
    }
}
