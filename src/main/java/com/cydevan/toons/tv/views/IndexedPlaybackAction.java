package com.cydevan.toons.tv.views;

import e.i_2;

/**
 * Fixes a position when it is created, then shows the dialog for that position with whichever i_2
 * is passed in.
 */
final class IndexedPlaybackAction implements e.c_2.a_2 {
    private final BaseToonsActivity activity;

    private final int position;

    private IndexedPlaybackAction(BaseToonsActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    public static e.c_2.a_2 create(BaseToonsActivity activity, int position) {
        return new IndexedPlaybackAction(activity, position);
    }

    @Override
    public void call(Object arg0) {
        activity.showDialog(position, (i_2) arg0);
    }
}
