package com.cydevan.toons.tv.views;

/**
 * Stateless single instance that logs a failed thumbnail load.
 */
final class LogErrorAction implements e.c.b_2 {
    private static final LogErrorAction instance = new LogErrorAction();

    private LogErrorAction() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object arg0) {
        PostRecommendationActivity.logThumbnailLoadError((Throwable) arg0);
    }
}
