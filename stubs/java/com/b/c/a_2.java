package com.b.c;

import android.content.ContentValues;

import com.squareup.sqlbrite.BriteDatabase;

/**
 * com.squareup.sqlbrite.BriteDatabase under its shrunk name.
 */
public final class a_2 {
    private final BriteDatabase database;

    a_2(BriteDatabase database) {
        this.database = database;
    }

    /** createQuery */
    public b a(String table, String sql, String... args) {
        return new b(database.createQuery(table, sql, args));
    }

    /** insert */
    public long a(String table, ContentValues values) {
        return database.insert(table, values);
    }

    /** update */
    public int a(String table, ContentValues values, String whereClause, String... whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    /** delete */
    public int b(String table, String whereClause, String... whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }
}
