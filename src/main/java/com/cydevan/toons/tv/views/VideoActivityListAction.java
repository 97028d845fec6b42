package com.cydevan.toons.tv.views;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands each emitted List to the activity's startPlaylist and keeps a strong reference to the
 * activity.
 */
final class VideoActivityListAction implements Action1 {
    private final VideoActivity activity;

    private VideoActivityListAction(VideoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VideoActivity activity) {
        return new VideoActivityListAction(activity);
    }

    @Override
    public void call(Object videos) {
        activity.startPlaylist((List)videos);
    }
}
