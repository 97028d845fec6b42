package com.cydevan.toons.tv.data.local;

import android.database.Cursor;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every query. Each row becomes a VideoWatchRecord through
 * VideoWatchRecord.fromCursor.
 */
final class HistoryCursorMapper implements Func1<Cursor, VideoWatchRecord> {
    private static final HistoryCursorMapper INSTANCE = new HistoryCursorMapper();

    private HistoryCursorMapper() {
    }

    public static Func1<Cursor, VideoWatchRecord> getInstance() {
        return INSTANCE;
    }

    @Override
    public VideoWatchRecord call(Cursor cursor) {
        return VideoWatchRecord.fromCursor(cursor);
    }
}
