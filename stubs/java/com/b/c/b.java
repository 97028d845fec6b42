package com.b.c;

import android.database.Cursor;

import com.squareup.sqlbrite.QueryObservable;

import java.util.List;

/**
 * com.squareup.sqlbrite.QueryObservable under its shrunk name.
 */
public final class b {
    private final QueryObservable query;

    b(QueryObservable query) {
        this.query = query;
    }

    /** mapToList */
    public <T> rx.Observable<List<T>> a(rx.functions.Func1<Cursor, T> mapper) {
        return query.mapToList(mapper);
    }
}
