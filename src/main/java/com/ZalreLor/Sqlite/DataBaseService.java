/*
 * Stores and reads search history through the helper's writable database: each search is added as
 * a new row, the query gives back recent distinct texts, and any table can be emptied by name. The
 * helper opens the database on first use and close() shuts it.
 */
package com.ZalreLor.Sqlite;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DataBaseService {


    private DBManager dbManager;

    public DataBaseService(Context context) {

        dbManager = new DBManager(context);

    }

    public void insertData(String content) {

        String sql = "Insert into searchHistory(searchContent) values(?)";

        // String.valueOf turns a null search into the text "null" rather than a SQL null.
        dbManager.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(content)});

    }

    public void createTable() {

        String sql = "create table if not exists searchHistory"
                + "(searchId INTEGER PRIMARY KEY,searchContent Varchar)";

        dbManager.getWritableDatabase().execSQL(sql);


    }

    public List<String> selectTable() {

        // Returns the 3 latest distinct entries, newest first.
        String sql = "select distinct searchContent from searchHistory order by searchId desc limit 3";

        List<String> list = new ArrayList<>();

        Cursor cursor = dbManager.getWritableDatabase().rawQuery(sql, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                // Each search text comes back once even if it was stored several times.
                list.add(cursor.getString(cursor.getColumnIndex("searchContent")));

            }
            cursor.close();

            return list;

        }

        return list;

    }

    public void deleteTable(String tableName) {

        // The table name is pasted into the SQL, so it must name an existing table; every row in
        // it is removed.
        String sql = "delete from " + tableName;

        dbManager.getWritableDatabase().execSQL(sql);

    }

    public void close() {

        dbManager.close();

    }


}
