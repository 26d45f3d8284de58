package com.brasarex.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlUtils {

    /**
     * Null is allowed, so callers can close in a finally block whether or not the open succeeded.
     */
    public static void close(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }

    public static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
