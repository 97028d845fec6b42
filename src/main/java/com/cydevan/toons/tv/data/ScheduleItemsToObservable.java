/*
 * Stateless flatMap step that splits the history list into individual watch records so each can be
 * resolved on its own. Records are emitted in list order, and an empty list emits nothing.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ScheduleItemsToObservable implements Func1<List<VideoWatchRecord>, Observable<VideoWatchRecord>> {
    private static final ScheduleItemsToObservable INSTANCE = new ScheduleItemsToObservable();

    private ScheduleItemsToObservable() {
    }

    public static Func1<List<VideoWatchRecord>, Observable<VideoWatchRecord>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<VideoWatchRecord> call(List<VideoWatchRecord> watchRecords) {
        return Observable.from(watchRecords);
    }
}
