package com.cydevan.toons.tv.common.net;

/**
 * Supplies an access token asynchronously through the returned e.c_2.
 */
public interface AccessTokenProvider {
    e.c_2<String> fetchAccessToken();
}
