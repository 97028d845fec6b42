package com.cydevan.toons.tv.views;

/**
 * Passes the neighbour list's errors through the activity's handleErrors.
 */
final class RecommendationLoadFunc implements e.c.e_2 {
    private final PostRecommendationActivity activity;

    private RecommendationLoadFunc(PostRecommendationActivity activity) {
        this.activity = activity;
    }

    public static e.c.e_2 create(PostRecommendationActivity activity) {
        return new RecommendationLoadFunc(activity);
    }

    @Override
    public Object call(Object arg0) {
        return activity.handleErrors((e.c_2) arg0);
    }
}
