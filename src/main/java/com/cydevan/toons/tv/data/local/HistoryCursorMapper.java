package com.cydevan.toons.tv.data.local;

import android.database.Cursor;

import com.cydevan.toons.tv.model.HistoryEntry;

/**
 * Stateless, so one shared instance serves every query. Each row becomes a HistoryEntry through
 * HistoryEntry.fromCursor.
 */
final class HistoryCursorMapper implements e.c.e_2<Cursor, HistoryEntry> {
    private static final HistoryCursorMapper INSTANCE = new HistoryCursorMapper();

    private HistoryCursorMapper() {
    }

    public static e.c.e_2<Cursor, HistoryEntry> getInstance() {
        return INSTANCE;
    }

    @Override
    public HistoryEntry call(Cursor cursor) {
        return HistoryEntry.fromCursor(cursor);
    }
}
