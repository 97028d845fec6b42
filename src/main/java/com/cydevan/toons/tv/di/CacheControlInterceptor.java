/*
 * Adapts AppModule.interceptWithCacheControl to OkHttp's Interceptor interface and carries the
 * module and context that method needs. Instances come only from create(), because the constructor
 * is private.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class CacheControlInterceptor implements Interceptor {

    private final AppModule module;
    private final Context context;

    private CacheControlInterceptor(AppModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    public static Interceptor create(AppModule module, Context context) {
        return new CacheControlInterceptor(module, context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return module.interceptWithCacheControl(context, chain);
    }
}
