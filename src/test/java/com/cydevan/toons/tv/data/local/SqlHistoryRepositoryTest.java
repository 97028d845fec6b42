/*
 * Checks SqlHistoryRepository's live history query and the DatabaseHelper upgrade. The first test
 * subscribes once and takes each emitted list from a blocking queue, expecting exactly one new
 * list per add, update or delete, in write order. The second builds the version 2 table by hand in
 * an in-memory database, runs the upgrade to version 3 and reads the rows back through
 * VideoWatchRecord.fromCursor.
 */
package com.cydevan.toons.tv.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class SqlHistoryRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Waits up to five seconds for the next list, and fails with a message instead of returning
     * null when none came.
     */
    private static List<VideoWatchRecord> next(BlockingQueue<List<VideoWatchRecord>> emissions) throws InterruptedException {
        List<VideoWatchRecord> rows = emissions.poll(5, TimeUnit.SECONDS);
        assertNotNull("no emission from the history query", rows);
        return rows;
    }

    @Test
    public void liveHistoryFollowsAddUpdateAndDelete() throws Exception {
        SqlHistoryRepository history = new SqlHistoryRepository(context);
        BlockingQueue<List<VideoWatchRecord>> emissions = new LinkedBlockingQueue<>();
        // The subscription stays open for the whole test, so every write is seen as a new emission
        // on the same queue.
        Subscription subscription = history.getHistory().subscribe(emissions::add);
        try {
            // The query emits once on subscribe; on a fresh database that list is empty.
            assertTrue(next(emissions).isEmpty());

            VideoWatchRecord record = new VideoWatchRecord("v1", "ch1");
            // The counter is raised before the add, so the stored value of 1 shows that addEntry
            // keeps the counter it is given.
            record.incrementWatchedCounter();
            history.addEntry(record);
            List<VideoWatchRecord> rows = next(emissions);
            assertEquals(1, rows.size());
            assertEquals("v1", rows.get(0).getVideoId());
            assertEquals("ch1", rows.get(0).getChannelId());
            assertEquals(1, rows.get(0).getWatchedCounter());
            assertFalse(rows.get(0).isWatchedFully());
            // A raw insert of toContentValues gets a positive date in the upgrade test as well, so
            // the date travels in the content values.
            assertTrue(rows.get(0).getModifiedDate() > 0);

            record.incrementWatchedCounter();
            record.markWatchedFully();
            // The row is keyed on the video and channel pair, so updating it keeps one row that
            // holds the new counter and the watched-fully flag.
            history.updateEntry(record);
            rows = next(emissions);
            assertEquals(1, rows.size());
            assertEquals(2, rows.get(0).getWatchedCounter());
            assertTrue(rows.get(0).isWatchedFully());

            // The same video under another channel is a second row, which brings the list to two.
            history.addEntry(new VideoWatchRecord("v1", "ch2"));
            assertEquals(2, next(emissions).size());
            // Deletion matches both key columns, so only the ch2 row is left.
            history.deleteEntry(record);
            rows = next(emissions);
            assertEquals(1, rows.size());
            assertEquals("ch2", rows.get(0).getChannelId());
        } finally {
            // Unsubscribed in finally so a failed assertion does not leave the query emitting into
            // later tests.
            subscription.unsubscribe();
        }
    }

    @Test
    public void upgradeFromVersion2AddsModifiedDate() {
        // A null path makes SQLite open a database held in memory only.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The version 2 table, with no modified-date column, holds one row written before the
        // upgrade.
        db.execSQL("CREATE TABLE history (video_id TEXT NOT NULL, channel_id TEXT NOT NULL,"
                + " watched_fully INTEGER NOT NULL DEFAULT 0, watched_counter INTEGER NOT NULL DEFAULT 0,"
                + " last_watched_ms INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (video_id, channel_id))");
        db.execSQL("INSERT INTO history (video_id, channel_id, watched_counter) VALUES (?, ?, ?)",
                new Object[]{"v1", "ch1", 3});

        // Only onUpgrade runs on this database and onCreate never does, so the upgrade by itself
        // must add the column.
        new DatabaseHelper(context).onUpgrade(db, 2, 3);

        db.insert("history", null, new VideoWatchRecord("v2", "ch1").toContentValues());
        try (Cursor cursor = db.rawQuery("SELECT * FROM history ORDER BY video_id", null)) {
            assertTrue(cursor.moveToFirst());
            VideoWatchRecord old = VideoWatchRecord.fromCursor(cursor);
            assertEquals(3, old.getWatchedCounter());
            // The row from before the upgrade reads back a modified date of 0, while the row
            // inserted after it carries a real date.
            assertEquals(0, old.getModifiedDate());
            assertTrue(cursor.moveToNext());
            assertTrue(VideoWatchRecord.fromCursor(cursor).getModifiedDate() > 0);
        }
        db.close();
    }
}
