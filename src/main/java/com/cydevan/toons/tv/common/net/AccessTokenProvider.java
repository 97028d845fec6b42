package com.cydevan.toons.tv.common.net;

import async.Deferred;

/**
 * Supplies an access token asynchronously through the returned Deferred.
 */
public interface AccessTokenProvider {
    Deferred<String> fetchAccessToken();
}
