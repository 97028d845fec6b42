package com.cydevan.toons.tv.views;

import rx.functions.Action1;

/**
 * Calls the fragment's onPlaybackRecovered for each emission. The argument is cast to Void, so it carries no
 * data.
 */
final class VideoPlaybackVoidAction implements Action1 {
    private final VideoPlaybackFragment fragment;

    private VideoPlaybackVoidAction(VideoPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(VideoPlaybackFragment fragment) {
        return new VideoPlaybackVoidAction(fragment);
    }

    @Override
    public void call(Object aVoid) {
        fragment.onPlaybackRecovered((Void) aVoid);
    }
}
