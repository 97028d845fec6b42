package com.b.c;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.SqlBrite;

/**
 * com.squareup.sqlbrite.SqlBrite under its shrunk name.
 */
public final class d_2 {
    private final SqlBrite sqlBrite;

    private d_2(SqlBrite sqlBrite) {
        this.sqlBrite = sqlBrite;
    }

    /** create */
    public static d_2 a() {
        return new d_2(SqlBrite.create());
    }

    /** wrapDatabaseHelper */
    public a_2 a(SQLiteOpenHelper helper, rx.Scheduler scheduler) {
        return new a_2(sqlBrite.wrapDatabaseHelper(helper, scheduler));
    }
}
