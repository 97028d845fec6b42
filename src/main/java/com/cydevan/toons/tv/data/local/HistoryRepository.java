package com.cydevan.toons.tv.data.local;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import java.util.List;

import rx.Observable;

public interface HistoryRepository {
    /**
     * In SqlHistoryRepository, updates and deletes match rows on the entry's video id and channel
     * id.
     */
    Observable<List<VideoWatchRecord>> getHistory();

    /**
     * Adds given history entry
     *
     * @param entry History entry to add
     */
    void addEntry(VideoWatchRecord entry);

    /**
     * Updates given history entry
     *
     * @param entry History entry to update
     */
    void updateEntry(VideoWatchRecord entry);

    /**
     * Deletes given history entry
     *
     * @param entry History entry to delete
     */
    void deleteEntry(VideoWatchRecord entry);
}
