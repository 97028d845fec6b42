/*
 * Retry adapter for the channel list, working like ChannelActivityFunc. The error stream from
 * retryWhen goes to the activity's handleErrors, whose output controls resubscription.
 */
package com.cydevan.toons.tv.views;

import rx.Observable;
import rx.functions.Func1;

final class ChannelsActivityFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final BaseToonsActivity activity;

    private ChannelsActivityFunc(BaseToonsActivity activity) {
        this.activity = activity;
    }

    public static Func1<Observable<? extends Throwable>, Observable<?>> create(BaseToonsActivity activity) {
        return new ChannelsActivityFunc(activity);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return activity.handleErrors(errors);
    }
}
