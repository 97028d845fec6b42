package com.cydevan.toons.tv.views;

/**
 * Forwards its argument to the activity's handleErrors and returns that result unchanged.
 */
final class VideoActivityObservableFunc implements e.c.e_2 {
    private final VideoActivity activity;

    private VideoActivityObservableFunc(VideoActivity activity) {
        this.activity = activity;
    }

    public static e.c.e_2 create(VideoActivity activity) {
        return new VideoActivityObservableFunc(activity);
    }

    @Override
    public Object call(Object arg0) {
        return activity.handleErrors((e.c_2) arg0);
    }
}
