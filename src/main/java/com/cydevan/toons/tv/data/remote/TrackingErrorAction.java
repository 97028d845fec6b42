/*
 * Error callback for a tracking request: it keeps the event name and, on failure, passes it with
 * the cast Throwable to ChannelApiClient.logTrackingError.
 */
package com.cydevan.toons.tv.data.remote;

import rx.functions.Action1;

final class TrackingErrorAction implements Action1 {

    private final String eventName;

    private TrackingErrorAction(String eventName) {
        this.eventName = eventName;
    }

    public static Action1 create(String eventName) {
        return new TrackingErrorAction(eventName);
    }

    @Override
    public void call(Object throwable) {
        ChannelApiClient.logTrackingError(eventName, (Throwable) throwable);
    }

}
