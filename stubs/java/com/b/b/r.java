package com.b.b;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * com.squareup.moshi.Types under its shrunk name.
 */
public final class r {
    private r() {
    }

    /** newParameterizedType */
    public static ParameterizedType a(Type rawType, Type... typeArguments) {
        return Types.newParameterizedType(rawType, typeArguments);
    }
}
