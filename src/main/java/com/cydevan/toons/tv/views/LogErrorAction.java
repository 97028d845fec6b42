/*
 * Raw RxJava error callback that passes its argument, cast to Throwable, to
 * PostRecommendationActivity.logThumbnailLoadError.
 */
package com.cydevan.toons.tv.views;

import rx.functions.Action1;

/**
 * Stateless single instance that logs a failed thumbnail load.
 */
final class LogErrorAction implements Action1 {
    private static final LogErrorAction instance = new LogErrorAction();

    private LogErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable argument throws ClassCastException here.
        PostRecommendationActivity.logThumbnailLoadError((Throwable) throwable);
    }
}
