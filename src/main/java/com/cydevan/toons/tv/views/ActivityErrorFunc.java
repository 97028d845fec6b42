/*
 * Adapts an Rx Func1: each error passed in is cast to Throwable and handed to the activity's
 * mapError, and that result is returned.
 */
package com.cydevan.toons.tv.views;

import rx.functions.Func1;

final class ActivityErrorFunc implements Func1 {
    private final BaseToonsActivity activity;

    private ActivityErrorFunc(BaseToonsActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(BaseToonsActivity activity) {
        return new ActivityErrorFunc(activity);
    }

    @Override
    public Object call(Object throwable) {
        return activity.mapError((Throwable) throwable);
    }
}
