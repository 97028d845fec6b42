/*
 * Picks the localized "coming soon" label from how long remains until a release time. It uses
 * whole days when at least one day is left, otherwise whole hours, and otherwise the one-hour
 * form.
 */
package com.cydevan.toons.tv.cache;

import android.content.res.Resources;

import com.cydevan.Toons.tv.R;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ComingSoonText {
    public static String getComingSoonText(Resources resources, long availableTimestampMillis) {
        // The time zone has no effect on getTimeInMillis, which is epoch milliseconds, so this is
        // simply the current time.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currentTimestampUtc = calendar.getTimeInMillis();
        long timeleft = availableTimestampMillis - currentTimestampUtc;

        if (timeleft > 0) {
            // The remaining time is rounded down. For example, 50 hours left gives "2 days", and 5
            // hours left gives 0 days, so it becomes "5 hours".
            long daysLeft = TimeUnit.MILLISECONDS.toDays(timeleft);
            if (daysLeft > 0) {
                return resources.getQuantityString(R.plurals.coming_soon_days_left, (int) daysLeft, (int) daysLeft);
            }

            long hoursLeft = TimeUnit.MILLISECONDS.toHours(timeleft);
            if (hoursLeft > 0) {
                return resources.getQuantityString(R.plurals.coming_soon_hours_left, (int) hoursLeft, (int) hoursLeft);
            }
        }

        // A time under one hour, or one already past, is shown as 1 hour.
        return resources.getQuantityString(R.plurals.coming_soon_hours_left, 1, 1);
    }
}
