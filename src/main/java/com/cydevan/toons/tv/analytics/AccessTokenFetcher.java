/*
 * Wraps the SDK's callback-based access-token fetch in an RxJava Observable. Subscribing runs the
 * fetch on the Android main thread through AccessTokenCallAction, which hands the subscriber to
 * fetchToken. The SDK callbacks then either emit one token and complete, or emit one error.
 */
package com.cydevan.toons.tv.analytics;

import com.cydevan.hatchsdk.HatchSdk;
import com.cydevan.toons.tv.common.net.AccessTokenProvider;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Turns the SDK's callback-based token fetch into an Observable stream.
 */
public class AccessTokenFetcher implements AccessTokenProvider {
    private final HatchSdk sdk;

    public AccessTokenFetcher(HatchSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public Observable<String> fetchAccessToken() {
        // The SDK request is not started until something subscribes, and a new request is made for
        // each subscription.
        return Observable.create(AccessTokenCallAction.create(this))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    final void fetchToken(final Subscriber subscriber) {
        // Each unsubscribe check stops the SDK call or its result from reaching a subscriber that
        // has already gone away.
        if (!subscriber.isUnsubscribed()) {
            sdk.fetchAccessToken(new HatchSdk.FetchAccessTokenCallbacks() {
                @Override
                public void onSuccess(String accessToken) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(accessToken);
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new Exception("Failed to fetch access token (" + code + ", " + message + ")"));
                    }
                }
            });
        }
    }
}
