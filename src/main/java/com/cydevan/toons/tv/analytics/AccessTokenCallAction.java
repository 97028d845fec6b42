package com.cydevan.toons.tv.analytics;

import e.i_2;

/**
 * Forwards the subscription call to fetchToken. The argument must be an i_2.
 */
final class AccessTokenCallAction implements e.c_2.a_2 {
    private final AccessTokenFetcher target;

    private AccessTokenCallAction(AccessTokenFetcher target) {
        this.target = target;
    }

    public static e.c_2.a_2 create(AccessTokenFetcher target) {
        return new AccessTokenCallAction(target);
    }

    @Override
    public void call(Object o) {
        target.fetchToken((i_2) o);
    }
}
