/*
 * Opens the search-history SQLite database at schema version 1 and creates a searchHistory table
 * whose integer primary key gives each row a growing id beside the searched text; an upgrade drops
 * the table with all its rows and creates it again.
 */
package com.ZalreLor.Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {

    private final static String name = "searchHistory.db";
    private final static int version = 1;

    public DBManager(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String sql = "create  table if not exists searchHistory" + "(searchId INTEGER PRIMARY KEY,"
                + "searchContent Varchar)";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("drop table if exists searchHistory");

        onCreate(db);

    }

}
