/*
 * Process-wide SQLiteOpenHelper for the app database, version 9. Callers reach it through
 * getInstance, which is synchronized and creates the one instance on its first call. It passes the
 * application context, so no Activity context is held. onCreate builds the lyrics files table.
 */
package com.brasarex.swm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoneDatabase extends SQLiteOpenHelper
{

    private static StoneDatabase singletonDatabase;

    private static final int CURRENT_VERSION = 9;
    private static final String DB_NAME = "StoneDatabase";

    private StoneDatabase(Context context){
        super(context,DB_NAME,null,CURRENT_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        LyricsFilesTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    public static synchronized StoneDatabase getInstance(Context context){
        if(singletonDatabase == null){
            singletonDatabase = new StoneDatabase(context.getApplicationContext());
        }

        return singletonDatabase;
    }


}
