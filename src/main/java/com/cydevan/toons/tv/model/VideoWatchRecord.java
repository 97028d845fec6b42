/*
 * Tracks how one video in one channel has been watched and moves that record between the database
 * and Parcels. toContentValues writes a row using the column names fromCursor reads back, stamping
 * the current time as modified_date, and fromCursor needs all six columns. Parceling carries every
 * field except modifiedDate, so an unparcelled record reports 0 for it.
 */
package com.cydevan.toons.tv.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoWatchRecord implements Parcelable{

    private final String videoId;
    private final String channelId;
    private long lastWatchedMs;
    private boolean watchedFully;
    private int watchedCounter;
    private long modifiedDate;

    public VideoWatchRecord(String videoId, String channelId) {
        this.videoId = videoId;
        this.channelId = channelId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getChannelId() {
        return channelId;
    }


    public int getWatchedCounter() {
        return watchedCounter;
    }

    public void incrementWatchedCounter() {
        watchedCounter++;
    }

    /**
     * Stores wall-clock milliseconds, which leave this object only through toContentValues and the
     * parcel.
     */
    public void updateLastWatched() {
        lastWatchedMs = System.currentTimeMillis();

    }

    public boolean isWatchedFully() {
        return watchedFully;
    }

    public void markWatchedFully() {
        watchedFully = true;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    /**
     * modified_date in the row is always the time of this call, not the field, so the field only
     * reflects what fromCursor read.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("channel_id", channelId);
        // Stored as a boolean; fromCursor reads it back as an int and treats any non-zero value as
        // true.
        values.put("watched_fully", watchedFully);
        values.put("watched_counter", watchedCounter);
        values.put("last_watched_ms", lastWatchedMs);
        values.put("modified_date", System.currentTimeMillis());
        return values;
    }

    public static VideoWatchRecord fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if any expected column is missing
        // from the cursor.
        VideoWatchRecord record = new VideoWatchRecord(
                cursor.getString(cursor.getColumnIndexOrThrow("video_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("channel_id")));
        record.lastWatchedMs = cursor.getLong(cursor.getColumnIndexOrThrow("last_watched_ms"));
        record.watchedCounter = cursor.getInt(cursor.getColumnIndexOrThrow("watched_counter"));
        record.watchedFully = cursor.getInt(cursor.getColumnIndexOrThrow("watched_fully")) != 0;
        record.modifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("modified_date"));
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor's read order; watchedFully is written
        // as 1 or 0, and modifiedDate is not written.
        parcel.writeString(videoId);
        parcel.writeString(channelId);
        parcel.writeLong(lastWatchedMs);
        parcel.writeInt(watchedFully ? 1 : 0);
        parcel.writeInt(watchedCounter);
    }

    /**
     * Reads in writeToParcel's order, so modifiedDate stays 0.
     */
    private VideoWatchRecord (Parcel parcel) {
        videoId = parcel.readString();
        channelId = parcel.readString();
        lastWatchedMs = parcel.readLong();
        watchedFully = parcel.readInt() == 1;
        watchedCounter = parcel.readInt();
    }

    public static final Parcelable.Creator<VideoWatchRecord> CREATOR = new Parcelable.Creator<VideoWatchRecord>() {
        @Override
        public VideoWatchRecord createFromParcel(Parcel parcel) {
            return new VideoWatchRecord(parcel);
        }
        @Override
        public VideoWatchRecord[] newArray(int size) {
            return new VideoWatchRecord[size];
        }
    };
}
