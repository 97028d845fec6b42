package com.cydevan.toons.tv.views;

import java.util.List;

/**
 * Hands each emitted List to the activity's startPlaylist and keeps a strong reference to the
 * activity.
 */
final class VideoActivityListAction implements e.c.b_2 {
    private final VideoActivity activity;

    private VideoActivityListAction(VideoActivity activity) {
        this.activity = activity;
    }

    public static e.c.b_2 create(VideoActivity activity) {
        return new VideoActivityListAction(activity);
    }

    @Override
    public void call(Object arg0) {
        activity.startPlaylist((List)arg0);
    }
}
