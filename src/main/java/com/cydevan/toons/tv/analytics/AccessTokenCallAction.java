package com.cydevan.toons.tv.analytics;

import rx.Observable;
import rx.Subscriber;

/**
 * Forwards the subscription call to fetchToken. The argument must be a Subscriber.
 */
final class AccessTokenCallAction implements Observable.OnSubscribe {
    private final AccessTokenFetcher target;

    private AccessTokenCallAction(AccessTokenFetcher target) {
        this.target = target;
    }

    public static Observable.OnSubscribe create(AccessTokenFetcher target) {
        return new AccessTokenCallAction(target);
    }

    @Override
    public void call(Object subscriber) {
        target.fetchToken((Subscriber) subscriber);
    }
}
