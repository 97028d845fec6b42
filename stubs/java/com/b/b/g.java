package com.b.b;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * com.squareup.moshi.Json under its shrunk name; a is name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface g {
    String a();
}
