package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.entities.Video;

import java.util.List;

/**
 * Delivers each emitted list of recommended videos to the activity's showRecommendations.
 */
final class ApplyRecommendationsAction implements e.c.b_2 {
    private final PostRecommendationActivity activity;

    private ApplyRecommendationsAction(PostRecommendationActivity activity) {
        this.activity = activity;
    }

    public static e.c.b_2 create(PostRecommendationActivity activity) {
        return new ApplyRecommendationsAction(activity);
    }

    @Override
    public void call(Object arg0) {
        activity.showRecommendations((List<Video>) arg0);
    }
}
