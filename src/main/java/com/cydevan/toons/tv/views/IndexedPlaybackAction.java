package com.cydevan.toons.tv.views;

import rx.Observable;
import rx.Subscriber;

/**
 * Fixes a position when it is created, then shows the dialog for that position with whichever
 * Subscriber is passed in.
 */
final class IndexedPlaybackAction implements Observable.OnSubscribe {
    private final BaseToonsActivity activity;

    private final int position;

    private IndexedPlaybackAction(BaseToonsActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(BaseToonsActivity activity, int position) {
        return new IndexedPlaybackAction(activity, position);
    }

    @Override
    public void call(Object subscriber) {
        activity.showDialog(position, (Subscriber) subscriber);
    }
}
