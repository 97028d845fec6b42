package com.cydevan.toons.tv.data.remote;

/**
 * Error handler for trackEvent. Failures are logged with the event name and message and never
 * rethrown.
 */
final class TrackingErrorAction implements e.c.b_2 {

    private final String eventName;

    private TrackingErrorAction(String eventName) {
        this.eventName = eventName;
    }

    public static e.c.b_2 create(String eventName) {
        return new TrackingErrorAction(eventName);
    }

    @Override
    public void call(Object o) {
        ChannelApiClient.logTrackingError(eventName, (Throwable) o);
    }

}
