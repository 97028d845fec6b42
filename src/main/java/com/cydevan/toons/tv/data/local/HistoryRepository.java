package com.cydevan.toons.tv.data.local;

import com.cydevan.toons.tv.model.HistoryEntry;

import java.util.List;

public interface HistoryRepository {
    /**
     * In SqlHistoryRepository, updates and deletes match rows on the entry's video id and channel
     * id.
     */
    e.c_2<List<HistoryEntry>> getHistory();

    /**
     * Adds given history entry
     *
     * @param entry History entry to add
     */
    void addEntry(HistoryEntry entry);

    /**
     * Updates given history entry
     *
     * @param entry History entry to update
     */
    void updateEntry(HistoryEntry entry);

    /**
     * Deletes given history entry
     *
     * @param entry History entry to delete
     */
    void deleteEntry(HistoryEntry entry);
}
