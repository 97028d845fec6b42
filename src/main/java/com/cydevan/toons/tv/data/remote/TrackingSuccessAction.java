/*
 * Success callback for a tracking request: it keeps the event name and, when the response body
 * arrives, hands both to ChannelApiClient.logTrackingSuccess, which only logs the name.
 */
package com.cydevan.toons.tv.data.remote;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class TrackingSuccessAction implements Action1 {

    private final String eventName;

    private TrackingSuccessAction(String eventName) {
        this.eventName = eventName;
    }

    public static Action1 create(String eventName) {
        return new TrackingSuccessAction(eventName);
    }

    @Override
    public void call(Object response) {
        ChannelApiClient.logTrackingSuccess(eventName, (ResponseBody) response);
    }
}
