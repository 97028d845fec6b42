package com.cydevan.toons.tv.views;

/**
 * Passes each received Throwable to the activity's showPlaybackError; any other argument type
 * fails the cast.
 */
final class VideoActivityErrorAction implements e.c.b_2 {
    private final VideoActivity activity;

    private VideoActivityErrorAction(VideoActivity activity) {
        this.activity = activity;
    }

    public static e.c.b_2 create(VideoActivity activity) {
        return new VideoActivityErrorAction(activity);
    }

    @Override
    public void call(Object arg0) {
        activity.showPlaybackError((Throwable)arg0);
    }
}
