/*
 * Same shape and behaviour as RecommendationErrorFunc, kept as a separate type for the neighbour
 * list. The errors observable goes to handleErrors unchanged, and its result is returned as the
 * retry signal.
 */
package com.cydevan.toons.tv.views;

import rx.Observable;
import rx.functions.Func1;

/**
 * Passes the neighbour list's errors through the activity's handleErrors.
 */
final class RecommendationLoadFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final PostRecommendationActivity activity;

    /**
     * The constructor is private, so create is the only way to build this; it keeps the activity
     * strongly referenced.
     */
    private RecommendationLoadFunc(PostRecommendationActivity activity) {
        this.activity = activity;
    }

    public static Func1<Observable<? extends Throwable>, Observable<?>> create(PostRecommendationActivity activity) {
        return new RecommendationLoadFunc(activity);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return activity.handleErrors(errors);
    }
}
