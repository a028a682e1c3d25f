/*
 * Binds a list of favorited Production items to recycled row views, each showing the name, a
 * struck-through old price, the new price, the integral and an image that ImageLoader fills from a
 * URL built by Myutil.picSp. Each row has three actions: an immediate-redeem button that checks
 * the login and the user's address and then opens Shopping_Confirm_Activity with the product; an
 * add-to-cart button that writes a copy into the shopping-car SQLite service; and a favorite
 * button that starts DelFav to delete the favorite on the server. The adapter and DelFav share the
 * list: on a successful delete DelFav removes the product and calls notifyDataSetChanged, so
 * getCount and getView then see the shorter list.
 */
package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.Util.LogUtil;
import com.ZalreLor.Util.Myutil;
import com.ZalreLor.Util.cache.ImageLoader;
import com.ZalreLor.shopping.Shopping_Confirm_Activity;
import com.lodk.dnie.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shopping_Person_Favorite_Adapter extends BaseAdapter {
	private static String TAG = "Shopping_Production_Adapter";
	/**
	 * Backing list, held by reference rather than copied; getCount, getItem and getView read it
	 * directly and DelFav removes from it, so the caller's list shrinks as well.
	 */
	private List<Production> list;
	/**
	 * Each add-to-cart click calls createTable, insertData and then close on this same instance,
	 * so one service object is reused across clicks after each close.
	 */
	private Shopping_Car_DataBaseService shop_car_db;	
	private Context context;
	private String userid;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;
	private GetZalreLorData getZalreLorData = null;
    private SharedPreferences sharedPreferences;
	public Shopping_Person_Favorite_Adapter(List<Production> list,
			Context context, Shopping_Car_DataBaseService shop_car_db) {
		this.list = list;
		this.context = context;
		this.shop_car_db = shop_car_db;
		// Preferences file "user": "state" is read as the user id for the address lookup, and
		// "username" decides whether the user counts as logged in.
		sharedPreferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
		mImageLoader = new ImageLoader(context);
		// Read once here, so later changes to "state" are not seen through this field; the redeem
		// handler rereads the preference on each click instead.
		userid=sharedPreferences.getString("state", null);
		getZalreLorData = new GetZalreLorData();
		}
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}
	@Override
	public int getCount() {
		// The count follows the live list, so after DelFav removes an item and notifies, the
		// ListView asks for one row fewer.
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across removals: after a delete,
		// every later row gets a new id.
		return position;
	}
	Bitmap bitmap;
	@Override
	public View getView(final int position, View contentview, ViewGroup parent) {
		ViewHolder holder = null;
		// A null contentview means there is no row to recycle: inflate shoping_favorite_item, look
		// up each child once and keep them in a ViewHolder tag; otherwise reuse the holder stored
		// on the recycled view.
		if (contentview == null) {
			contentview = LayoutInflater.from(context).inflate(
					R.layout.shoping_favorite_item, null);
			holder = new ViewHolder();
			holder.pro_icon = (ImageView) contentview
					.findViewById(R.id.shop_pro_imageView);
			holder.old_price = (TextView) contentview.findViewById(R.id.shop_pro_price_old);
			holder.new_price = (TextView) contentview.findViewById(R.id.shop_pro_price_sales);
			holder.integral = (TextView) contentview.findViewById(R.id.shop_pro_price_integral);
			holder.introduce = (TextView) contentview.findViewById(R.id.shop_pro_introduction);
			holder.price_old_title = (TextView) contentview.findViewById(R.id.price_old_title);
			holder.shop_add_car=(TextView)contentview.findViewById(R.id.shop_add_car);
			holder.shop_add_favorite=(TextView)contentview.findViewById(R.id.shop_add_favorite);
			holder.shopping_Id=(TextView)contentview.findViewById(R.id.shopping_id);
			holder.immediately_convertible=(TextView)contentview.findViewById(R.id.shop_more_left2);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		// When the list is empty no fields are filled, but the click listeners below are still
		// attached.
		if (!list.isEmpty()) {
			holder.introduce.setText(list.get(position).getProductName().toString());
			holder.old_price.setText(String.valueOf(list.get(position).getOldprice()));
			holder.new_price.setText(String.valueOf(list.get(position).getNewprice()));
			holder.integral.setText(String.valueOf(list.get(position).getIntegral()));
			// Both the old-price label and the old price are drawn struck through, marking that
			// price as replaced by the new one.
			holder.price_old_title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			Log.i(TAG, "--------------------listadapter------------------");
			// picSp maps the product's pic field to the URL handed to ImageLoader.DisplayImage,
			// which fills pro_icon.
			String url = Myutil.picSp(list.get(position).getPic());
			LogUtil.i(TAG, "------pic--------" +url);
			if (!mBusy) {
				mImageLoader.DisplayImage(url, holder.pro_icon, false);
			} else {
				mImageLoader.DisplayImage(url, holder.pro_icon, false);
			}
			
		}
		// Listeners are set again on every bind, so a recycled row's buttons act on the position
		// it now shows, not the one it showed before.
		holder.immediately_convertible.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// An empty or missing "username" counts as logged out, and the click only shows a
				// login prompt.
				if(sharedPreferences.getString("username", "").equals("")){
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}else{
					// This call returns a plain string. A failed call ("未获得数据") does nothing, no
					// address ("无搜索记录") asks for one, and any address opens the confirm screen.
					String result=	getZalreLorData.getdatas("GetUserAddress", "userId", sharedPreferences.getString("state", ""), "IsDefault", "");		
     				if (!result.equals("未获得数据")) {
     					if(!result.equals("无搜索记录")){
     						List<Production> lists=new ArrayList<Production>();
				    		// The list element itself is used, so setting the
				    		// photo and a quantity of 1 changes the item shown in the list.
				    		Production production=list.get(position);
				    		production.setPhoto(bitmap);
				    		production.setSoldNum(1);
				    		System.out.println(bitmap);
				    		lists.add(production);
				    		Bundle bundle = new Bundle();
					    	bundle.putSerializable("lists", (Serializable)lists);
					    	// "count" carries the product's integral string alongside the one-item
					    	// list.
					    	bundle.putString("count",list.get(position).getIntegral());
					        Intent intent = new Intent(context, Shopping_Confirm_Activity.class);
					        intent.putExtras(bundle);
					        context.startActivity(intent);
					    }else{
							Toast.makeText(context, "请先填写地址", Toast.LENGTH_SHORT).show();
					    }
			    	}
				}
				
			}
		});
		holder.shop_add_car.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new Production is built rather than passing the list element, so the
						// cart entry gets its own sold count of 1 and its photo without changing
						// the item shown in the list.
						Production production = new Production();
						production.setId(list.get(position).getId());
						production.setOldprice(list.get(position).getOldprice());
						production.setNewprice(list.get(position).getNewprice());
						// With no bitmap, the shopping_empty_img drawable is decoded so the cart
						// entry always gets a photo.
						if(bitmap!=null){
							production.setPhoto(bitmap);
						}else{
							 Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.shopping_empty_img);
							 production.setPhoto(bmp);	
						}
						production.setBrief_introduction(list.get(position).getProductName());
						production.setIntegral(list.get(position).getIntegral());
						production.setSoldNum(1);
						// The table is created before each insert and the service closed right
						// after, so every click is a self-contained open, insert and close.
						shop_car_db.createTable();
						shop_car_db.insertData(production);
						Myutil.showMsg(context, "添加购物车成功");
						shop_car_db.close();
			}
		});
		holder.shop_add_favorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DelFav delFav = new DelFav();
				LogUtil.i(TAG, "------------position----------" + position);
				// The row's product is taken now, on the main thread, so a removal that lands first
				// cannot shift another row under this delete.
				delFav.execute(list.get(position));
			}
		});
		return contentview;
	}
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView pro_icon;
		TextView old_price;
		TextView new_price;
		TextView introduce;
		TextView integral;
		TextView price_old_title;
		TextView shop_add_car;
		TextView shopping_Id;//商品ID
		TextView shop_add_favorite;
		TextView immediately_convertible;
		public ImageView getPro_icon() {
			return pro_icon;
		}
	}

	/**
	 * Deletes a favorite on the server. It takes the row's product and returns it on success, or
	 * null otherwise.
	 */
	class DelFav extends AsyncTask<Production, Integer, Production> {
		@Override
		protected Production doInBackground(Production... params) {
			Production res = null;
			String flag = Myutil.getZalreLorData.getdatas("DeleteFavorite","favID", params[0].getId());
			if (flag.equals("删除成功")) {
				res = params[0];
			}
			return res;
		}

		@Override
		protected void onPostExecute(Production result) {
			super.onPostExecute(result);
			Production res = result;
			if (res == null) {
				Myutil.showMsg(context, "删除失败");
			} else {
				list.remove(res);
				notifyDataSetChanged();
				Myutil.showMsg(context, "删除成功");
			}
		}
	}
}
