/*
 * Stores cache and first-video-of-the-day settings in the "settings_util" SharedPreferences file.
 * The file is reopened from the Context on every call. Writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.cydevan.toons.tv.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CachePreferences {

    private Context context;

    public CachePreferences(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns true once at least a full 24 hours have passed since the last mark, which is a
     * rolling window and not a calendar day. For example, a mark 30 hours ago gives toDays = 1, so
     * true, and 23 hours ago gives 0, so false. With no mark stored, the default of 0 makes this
     * true.
     */
    public boolean isDailyFirstVideo() {
        SharedPreferences settings = context.getSharedPreferences("settings_util", Context.MODE_PRIVATE);
        long prevTimestamp = settings.getLong("pref_daily_first_video_timestamp", 0);
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - prevTimestamp) > 0;
    }

    /**
     * Call this after handling the first video so that isDailyFirstVideo returns false for the
     * next 24 hours.
     */
    public void markDailyFirstVideo() {
        SharedPreferences settings = context.getSharedPreferences("settings_util", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = settings.edit();
        spe.putLong("pref_daily_first_video_timestamp", System.currentTimeMillis()).apply();
    }

    public void setMaxCacheTime(long val){
        Timber.v("Setting cache duration");
        SharedPreferences settings = context.getSharedPreferences(
                "settings_util", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = settings.edit();
        spe.putLong("pref_max_cache_time", val).apply();
    }
    public long getMaxCacheTime(){
        Timber.v("Getting cache duration");
        SharedPreferences settings = context.getSharedPreferences(
                "settings_util", Context.MODE_PRIVATE);
        // 900000 is returned when no value has been stored.
        return settings.getLong("pref_max_cache_time", 900000L);
    }

    public void setCacheExpiry(long val){
        Timber.v("Setting cache expiry %d", val);
        SharedPreferences settings = context.getSharedPreferences(
                "settings_util", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = settings.edit();
        spe.putLong("pref_cache_expiry", val).apply();
    }
    public long getCacheExpiry(){
        SharedPreferences settings = context.getSharedPreferences(
                "settings_util", Context.MODE_PRIVATE);
        // This falls back to 0 when nothing has been stored.
        long cacheExpiry = settings.getLong("pref_cache_expiry", 0);
        Timber.v("Getting cache expiry %d", cacheExpiry);
        return cacheExpiry;
    }
}
