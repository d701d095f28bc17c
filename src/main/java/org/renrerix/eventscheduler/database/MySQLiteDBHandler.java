/*
 * Opens the app's SQLite database through SQLiteOpenHelper. The first time the database is
 * created, it builds event_table, which holds an auto-incremented ID plus a name, a description, a
 * date and a time.
 */
package org.renrerix.eventscheduler.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteDBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "event_scheduler.db";
    private static final int DATABASE_VERSION = 1;

    public MySQLiteDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DATE and TIME are plain text, so a lookup by date only matches the exact string that was
        // stored, such as 25/12/2026 in the tests.
        db.execSQL("CREATE TABLE event_table (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "EVENT_NAME TEXT, DESCRIPTION TEXT, DATE TEXT, TIME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
