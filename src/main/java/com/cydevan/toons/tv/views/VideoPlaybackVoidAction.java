package com.cydevan.toons.tv.views;

/**
 * Calls the fragment's onPlaybackRecovered for each emission. The argument is cast to Void, so it carries no
 * data.
 */
final class VideoPlaybackVoidAction implements e.c.b_2 {
    private final VideoPlaybackFragment fragment;

    private VideoPlaybackVoidAction(VideoPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(VideoPlaybackFragment fragment) {
        return new VideoPlaybackVoidAction(fragment);
    }

    @Override
    public void call(Object arg0) {
        fragment.onPlaybackRecovered((Void) arg0);
    }
}
