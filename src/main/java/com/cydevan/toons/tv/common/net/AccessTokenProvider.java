package com.cydevan.toons.tv.common.net;

import rx.Observable;

/**
 * Supplies an access token asynchronously through the returned Observable.
 */
public interface AccessTokenProvider {
    Observable<String> fetchAccessToken();
}
