/*
 * Adapter, shaped for retryWhen, that forwards the stream of errors to
 * PostRecommendationActivity.handleErrors and returns that method's observable unchanged.
 * Emissions and termination of the returned stream are therefore decided entirely by the activity.
 */
package com.cydevan.toons.tv.views;

import rx.Observable;
import rx.functions.Func1;

/**
 * Passes the recommendation list's errors through the activity's handleErrors.
 */
final class RecommendationErrorFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final PostRecommendationActivity activity;

    /**
     * Instances come only from create, and each holds a strong reference to the activity.
     */
    private RecommendationErrorFunc(PostRecommendationActivity activity) {
        this.activity = activity;
    }

    public static Func1<Observable<? extends Throwable>, Observable<?>> create(PostRecommendationActivity activity) {
        return new RecommendationErrorFunc(activity);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return activity.handleErrors(errors);
    }
}
