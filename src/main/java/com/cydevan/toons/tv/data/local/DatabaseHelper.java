/*
 * Opens the app's SQLite database at schema version 3, building it from the create.sql asset and
 * upgrading it by running one asset script per version step, each split into statements and run in
 * order.
 */
package com.cydevan.toons.tv.data.local;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, "toonstv.db", null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.v("onCreate() called");
        executeScript(db, "sql/create.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.v("onUpgrade() called");

        // Runs steps oldVersion to newVersion-1; step 1 has no script and is skipped, so going
        // from 1 to 3 runs only from_2_to_3.sql.
        for (int i = oldVersion; i < newVersion; i++) {
            if (i == 1) {
                continue;
            }

            String script = "sql/from_" + i + "_to_" + (i + 1) + ".sql";
            Timber.v("Executing SQL script: %s", script);
            executeScript(db, script);
        }
    }

    private void executeScript(SQLiteDatabase db, String file) {
        try (InputStream is = context.getAssets().open(file);
             Source script = Okio.source(is);
             BufferedSource bufferedScript = Okio.buffer(script)) {
            // Line comments are removed only up to a line break and statements split on every
            // semicolon, so scripts must end each -- comment with a newline and use ';' only as a
            // terminator.
            String scriptString = bufferedScript.readUtf8()
                    .replaceAll("(--.*[\n\r]|/\\*(?s).*?\\*/)", "")
                    .replaceAll("[\n\r]", " "); // Filter out comments and line breaks
            String[] statements = scriptString.split(";");

            for (int i = 0; i < statements.length; i++) {
                if (!" ".equals(statements[i])) {
                    db.execSQL(statements[i]);
                }
            }
        } catch (IOException | SQLException e) {
            Timber.e("Failed to execute script: %s", e.getMessage());
            // Rethrowing aborts onCreate or onUpgrade, which SQLiteOpenHelper runs in a
            // transaction, so the new version is not recorded.
            throw new RuntimeException(e);
        }
    }
}
