package com.cydevan.toons.tv.data.local;

import android.content.Context;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SqlHistoryRepository implements HistoryRepository {
    private com.b.c.a_2 database;

    public SqlHistoryRepository(Context context) {
        // Built on DatabaseHelper, so the first access creates or upgrades the schema from the
        // asset scripts.
        database = com.b.c.d_2.a().a(new DatabaseHelper(context), Schedulers.io());
    }

    @Override
    public Observable<List<VideoWatchRecord>> getHistory() {
        return database.a("history", "SELECT * FROM history")
                .a(HistoryCursorMapper.getInstance());
    }

    @Override
    public void addEntry(VideoWatchRecord entry) {
        database.a("history", entry.toContentValues());
    }

    @Override
    public void updateEntry(VideoWatchRecord entry) {
        // Arguments bind to the placeholders in order: video id first, then channel id.
        database.a("history", entry.toContentValues(), "(video_id = ? AND channel_id = ?)",
                entry.getVideoId(), entry.getChannelId());
    }

    @Override
    public void deleteEntry(VideoWatchRecord entry) {
        database.b("history", "(video_id = ? AND channel_id = ?)",
                entry.getVideoId(), entry.getChannelId());
    }
}
