package com.cydevan.toons.tv.views;

import rx.functions.Action1;

/**
 * Passes each received Throwable to the activity's showPlaybackError; any other argument type
 * fails the cast.
 */
final class VideoActivityErrorAction implements Action1 {
    private final VideoActivity activity;

    private VideoActivityErrorAction(VideoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoActivity activity) {
        return new VideoActivityErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.showPlaybackError((Throwable)throwable);
    }
}
