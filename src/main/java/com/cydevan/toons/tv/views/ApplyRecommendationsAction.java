/*
 * Raw RxJava Action1 that hands each emission to PostRecommendationActivity.showRecommendations,
 * cast to a list of videos.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Video;

import java.util.List;

import rx.functions.Action1;

/**
 * Delivers each emitted list of recommended videos to the activity's showRecommendations.
 */
final class ApplyRecommendationsAction implements Action1 {
    /**
     * Held strongly for as long as the action is referenced, for example by a live subscription.
     */
    private final PostRecommendationActivity activity;

    private ApplyRecommendationsAction(PostRecommendationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PostRecommendationActivity activity) {
        return new ApplyRecommendationsAction(activity);
    }

    @Override
    public void call(Object videos) {
        // Unchecked cast: a non-List emission throws ClassCastException here, while element types
        // are only checked when a video is read.
        activity.showRecommendations((List<Video>) videos);
    }
}
