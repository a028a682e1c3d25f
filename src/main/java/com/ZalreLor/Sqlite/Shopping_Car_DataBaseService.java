/*
 * Saves and loads shopping-car products as rows of the shopping_car table, turning each product's
 * photo into PNG bytes on the way in and decoding the bytes back into a bitmap on the way out.
 * Reading gives every row, in the order SQLite returns them. Deleting removes either all rows of a
 * named table or each row with a given id; the list adapter calls the latter when a row's delete
 * is tapped.
 */
package com.ZalreLor.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ZalreLor.Dao.Production;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Shopping_Car_DataBaseService {

	private Shopping_Car_DBManager dbManager;

	public Shopping_Car_DataBaseService(Context context) {

		dbManager = new Shopping_Car_DBManager(context);
	}

	public void insertData(Production production) {

		// Sized for the seven columns filled below.
		ContentValues cv = new ContentValues(7);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// 将Bitmap压缩成PNG编码，质量为100%存储
		 production.getPhoto().compress(Bitmap.CompressFormat.PNG, 100, os);
		cv.put("photo", os.toByteArray());
		cv.put("shopping_car_Id", production.getId());
		cv.put("brief_indroduce", production.getBrief_introduction());
		cv.put("old_price", production.getOldprice());
		cv.put("promotinal_price", production.getNewprice());
		cv.put("redeem", production.getIntegral());
		cv.put("account", production.getSoldNum());
		// Insert reports failure by returning -1 rather than throwing, and that result is not
		// checked here.
		dbManager.getWritableDatabase().insert("shopping_car", null, cv);
	}

	public void createTable() {

		String sql = "create table if not exists shopping_car"
				+ "(shopping_car_Id varchar,brief_indroduce varchar,old_price varchar,promotinal_price varchar,redeem varchar,account integer,photo blob)";

		dbManager.getWritableDatabase().execSQL(sql);	

	}

	public List<Production> selectTable() {

		String sql = "select * from shopping_car ";

		List<Production> list = new ArrayList<Production>();

		Cursor cursor = dbManager.getWritableDatabase().rawQuery(sql, null);

		if (cursor != null) {

			while (cursor.moveToNext()) {
				Production production = new Production();
				production.setId(cursor.getString(cursor
						.getColumnIndex("shopping_car_Id")));
				production.setOldprice(cursor.getString(cursor
						.getColumnIndex("old_price")));
				production.setNewprice(cursor.getString(cursor
						.getColumnIndex("promotinal_price")));
				production.setIntegral(cursor.getString(cursor
						.getColumnIndex("redeem")));
				production.setSoldNum(cursor.getInt(cursor
						.getColumnIndex("account")));
				byte[] _photo = cursor.getBlob(cursor.getColumnIndex("photo"));
				// Bytes that cannot be decoded give a null bitmap, which is stored on the product
				// as is.
				Bitmap bmp = BitmapFactory.decodeByteArray(_photo, 0,
						_photo.length);
				production.setPhoto(bmp);
				production.setBrief_introduction(cursor.getString(cursor
						.getColumnIndex("brief_indroduce")));
				list.add(production);
			}

			cursor.close();

			return list;

		}

		return list;

	}

	public void deleteTable(String tableName) {

		String sql = "delete from " + tableName;

		dbManager.getWritableDatabase().execSQL(sql);

	}
	public int selectCount(){
		
		int count;
		
		String sql="select * from shopping_car";
		Cursor cursor=dbManager.getWritableDatabase().rawQuery(sql, null);
		// Counts rows by running the full select, including the photo blobs.
		count=cursor.getCount();
		cursor.close();
		return count;
		
	}
    
	public void deleteItem(String id,String tableName){
		
		// The id is bound as a parameter while the table name is pasted in; every row with that id
		// goes, e.g. the same product added twice is removed both times.
		String sql="delete from "+tableName+" where shopping_car_Id=?";
		dbManager.getWritableDatabase().execSQL(sql, new Object[]{id});
		
	}
	public void close() {

		dbManager.close();

	}

}
