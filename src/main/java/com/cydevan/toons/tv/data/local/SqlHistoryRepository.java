/*
 * Stores watch history in the history table through SqlBrite wrapping DatabaseHelper, with queries
 * on the io scheduler; update and delete match a row by its video_id and channel_id pair.
 */
package com.cydevan.toons.tv.data.local;

import android.content.Context;

import com.cydevan.toons.tv.model.VideoWatchRecord;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SqlHistoryRepository implements HistoryRepository {
    private BriteDatabase database;

    public SqlHistoryRepository(Context context) {
        database = SqlBrite.create().wrapDatabaseHelper(new DatabaseHelper(context), Schedulers.io());
    }

    @Override
    public Observable<List<VideoWatchRecord>> getHistory() {
        // SqlBrite emits the mapped list on subscribe and again after each write to history
        // through this BriteDatabase, so addEntry, updateEntry and deleteEntry refresh
        // subscribers.
        return database.createQuery("history", "SELECT * FROM history")
                .mapToList(HistoryCursorMapper.getInstance());
    }

    @Override
    public void addEntry(VideoWatchRecord entry) {
        database.insert("history", entry.toContentValues());
    }

    @Override
    public void updateEntry(VideoWatchRecord entry) {
        database.update("history", entry.toContentValues(), "(video_id = ? AND channel_id = ?)",
                entry.getVideoId(), entry.getChannelId());
    }

    @Override
    public void deleteEntry(VideoWatchRecord entry) {
        database.delete("history", "(video_id = ? AND channel_id = ?)",
                entry.getVideoId(), entry.getChannelId());
    }
}
