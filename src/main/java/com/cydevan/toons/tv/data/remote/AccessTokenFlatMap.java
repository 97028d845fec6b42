package com.cydevan.toons.tv.data.remote;

/**
 * Casts the fetched token to String and hands it unchanged to the wrapped request builder.
 */
final class AccessTokenFlatMap implements e.c.e_2 {

    private final e.c.e_2 delegate;

    private AccessTokenFlatMap(e.c.e_2 delegate) {
        this.delegate = delegate;
    }

    public static e.c.e_2 create(e.c.e_2 delegate) {
        return new AccessTokenFlatMap(delegate);
    }

    @Override
    public Object call(Object token) {
        return delegate.call((String)token);
    }
}
