/*
 * Opens the shopping-car SQLite database at version 1 and creates its one table, holding each
 * product's id, text, prices and points as strings, its quantity as an integer and its photo as a
 * blob. The table has no primary key, so an id may be stored more than once. An upgrade drops and
 * recreates it.
 */
package com.ZalreLor.Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Shopping_Car_DBManager extends  SQLiteOpenHelper{
	private static final String name = "shopping_car.db";
    private static final int version = 1;
	public Shopping_Car_DBManager(Context context) {
		super(context, name, null, version);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = "create table if not exists shopping_car" + "(shopping_car_Id varchar,"
                + "brief_indroduce varchar,old_price varchar,promotinal_price varchar,redeem varchar,account integer,photo blob)";
		db.execSQL(sql);

		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 String sql = "drop table if exists shopping_car";
		 db.execSQL(sql);
		 onCreate(db);
	}

}
