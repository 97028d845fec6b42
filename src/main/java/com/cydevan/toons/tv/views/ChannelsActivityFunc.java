package com.cydevan.toons.tv.views;

/**
 * Passes the source through the activity's handleErrors and returns whatever that yields.
 */
final class ChannelsActivityFunc implements e.c.e_2 {
    private final BaseToonsActivity activity;

    private ChannelsActivityFunc(BaseToonsActivity activity) {
        this.activity = activity;
    }

    public static e.c.e_2 create(BaseToonsActivity activity) {
        return new ChannelsActivityFunc(activity);
    }

    @Override
    public Object call(Object arg0) {
        return activity.handleErrors((e.c_2) arg0);
    }
}
