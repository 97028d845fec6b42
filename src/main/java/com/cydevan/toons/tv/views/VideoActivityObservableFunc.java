/*
 * Retry adapter for VideoActivity's Rx chains. Given to retryWhen, it lets the activity's
 * handleErrors decide from the error stream whether and when the source is resubscribed.
 */
package com.cydevan.toons.tv.views;

import rx.Observable;
import rx.functions.Func1;

/**
 * Forwards its argument to the activity's handleErrors and returns that result unchanged.
 */
final class VideoActivityObservableFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final VideoActivity activity;

    private VideoActivityObservableFunc(VideoActivity activity) {
        this.activity = activity;
    }

    public static Func1<Observable<? extends Throwable>, Observable<?>> create(VideoActivity activity) {
        return new VideoActivityObservableFunc(activity);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return activity.handleErrors(errors);
    }
}
