package com.cydevan.toons.tv.views;

/**
 * Maps each Throwable through the activity's mapError and returns that result as the new value.
 */
final class ActivityErrorFunc implements e.c.e_2 {
    private final BaseToonsActivity activity;

    private ActivityErrorFunc(BaseToonsActivity activity) {
        this.activity = activity;
    }

    public static e.c.e_2 create(BaseToonsActivity activity) {
        return new ActivityErrorFunc(activity);
    }

    @Override
    public Object call(Object arg0) {
        return activity.mapError((Throwable) arg0);
    }
}
