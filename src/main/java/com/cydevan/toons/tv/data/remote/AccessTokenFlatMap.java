/*
 * Adapts a token-consuming function for flatMap: it casts each emitted access token to String and
 * returns whatever the wrapped function produces for it.
 */
package com.cydevan.toons.tv.data.remote;

import rx.functions.Func1;

final class AccessTokenFlatMap implements Func1 {

    private final Func1 delegate;

    private AccessTokenFlatMap(Func1 delegate) {
        this.delegate = delegate;
    }

    public static Func1 create(Func1 delegate) {
        return new AccessTokenFlatMap(delegate);
    }

    @Override
    public Object call(Object token) {
        return delegate.call((String)token);
    }
}
