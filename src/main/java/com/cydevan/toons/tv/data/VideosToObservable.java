/*
 * Stateless flatMap step that emits each record of a watch-history list in order. findSchedule
 * uses it to scan the records one at a time for a match on both channel and video.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoWatchRecord;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class VideosToObservable implements Func1<List<VideoWatchRecord>, Observable<VideoWatchRecord>> {
    private static final VideosToObservable INSTANCE = new VideosToObservable();

    private VideosToObservable() {
    }

    public static Func1<List<VideoWatchRecord>, Observable<VideoWatchRecord>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<VideoWatchRecord> call(List<VideoWatchRecord> watchRecords) {
        return Observable.from(watchRecords);
    }
}
