/*
 * Runnable wrapper so that loadRecommendations can be posted or scheduled wherever a Runnable is
 * accepted. It holds the activity strongly until it runs or is discarded.
 */
package com.cydevan.toons.tv.views;

/**
 * Loads the activity's recommendations when run.
 */
final class RefreshTask implements Runnable {
    private final PostRecommendationActivity activity;

    private RefreshTask(PostRecommendationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PostRecommendationActivity activity) {
        return new RefreshTask(activity);
    }

    @Override
    public void run() {
        activity.loadRecommendations();
    }
}
