/*
 * Binds product search results to recycled rows showing the name, a struck-through old price, the
 * new price, the integral, the product id and an image loaded by ImageLoader. Each row offers
 * immediate redemption, which checks the login and the user's address and then opens
 * Shopping_Confirm_Activity; adding to the cart, which writes a copy into the shopping-car SQLite
 * service; and adding to favorites, which runs AddFav off the main thread and shows the server's
 * reply. The confirm screen and the cart get their photo from ImageLoader.getBitmap for the same
 * URL built by Myutil.picSp, falling back to the shopping_empty_img drawable.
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

/**
 * 用于商品搜索的
 */
public class Shopping_Production_Adapter extends BaseAdapter {
	private static String TAG = "Shopping_Production_Adapter";
	Bitmap bitmap;
	private List<Production> list;
	private Shopping_Car_DataBaseService shop_car_db;
	private Context context;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;
    private SharedPreferences sharedPreferences;
	/**
	 * Read once from "state" in the constructor and sent as the user id by AddFav, so a login
	 * after the adapter is built is not picked up through this field.
	 */
	private String userid;
	
	public Shopping_Production_Adapter(List<Production> list, Context context,
			Shopping_Car_DataBaseService shop_car_db) {
		this.list = list;
		this.context = context;
		this.shop_car_db = shop_car_db;
		mImageLoader = new ImageLoader(context);
		sharedPreferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
		userid=sharedPreferences.getString("state", null);
		getZalreLorData = new GetZalreLorData();
		}
	/**
	 * Although declared below the constructor, its null initializer runs before the constructor
	 * body, so the instance assigned there is kept.
	 */
	private GetZalreLorData getZalreLorData = null;
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if the list is ever reordered or shortened.
		return position;
	}

	@Override
	public View getView(final int position, View contentview, ViewGroup parent) {
		ViewHolder holder = null;
		// A null contentview means a fresh row: inflate shoping_search_item and cache its children
		// in a ViewHolder tag; otherwise reuse the holder stored on the recycled view.
		if (contentview == null) {
			contentview = LayoutInflater.from(context).inflate(
					R.layout.shoping_search_item, null);
			holder = new ViewHolder();
			holder.pro_icon = (ImageView) contentview
					.findViewById(R.id.shop_pro_imageView);
			holder.old_price = (TextView) contentview
					.findViewById(R.id.shop_pro_price_old);
			holder.new_price = (TextView) contentview
					.findViewById(R.id.shop_pro_price_sales);
			holder.integral = (TextView) contentview
					.findViewById(R.id.shop_pro_price_integral);
			holder.introduce = (TextView) contentview
					.findViewById(R.id.shop_pro_introduction);
			holder.price_old_title = (TextView) contentview
					.findViewById(R.id.price_old_title);
			holder.shop_add_car = (TextView) contentview
					.findViewById(R.id.shop_add_car);
			holder.shopping_Id = (TextView) contentview
					.findViewById(R.id.shopping_id);
			holder.immediately_convertible=(TextView) contentview
					.findViewById(R.id.shop_more_left2);
			holder.shop_add_favorite=(TextView) contentview
					.findViewById(R.id.shop_add_favorite);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		if (!list.isEmpty()) {
			holder.introduce.setText(list.get(position).getProductName()
					.toString());
			holder.old_price
					.setText(String.valueOf(list.get(position).getOldprice()));
			holder.new_price
					.setText(String.valueOf(list.get(position).getNewprice()));
			holder.integral.setText(String.valueOf(list.get(position)
					.getIntegral()));
			// Both the old-price label and the old price are drawn struck through, marking that
			// price as replaced by the new one.
			holder.price_old_title.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			Log.i(TAG, "--------------------listadapter------------------");
			// Shows the product id in the row's shopping_id view.
			holder.shopping_Id.setText(list.get(position).getId());
			// The placeholder is set first, so until DisplayImage supplies this item's picture a
			// recycled row shows the placeholder rather than the previous item's image.
			holder.pro_icon.setImageResource(R.drawable.shopping_empty_img);
			String url = Myutil.picSp(list.get(position).getPic());
			LogUtil.i(TAG, "------pic--------" +url);
			if (!mBusy) {
				mImageLoader.DisplayImage(url, holder.pro_icon, false);
			} else {
				mImageLoader.DisplayImage(url, holder.pro_icon, false);
			}
			// The image view is captured as final so the redeem handler can put the placeholder
			// back on it when no bitmap is found.
			final ImageView imageView = holder.getPro_icon();
			// This listener is attached only when the list is non-empty, unlike the cart and
			// favorite listeners below; it is reset on each bind so it acts on the current
			// position.
			holder.immediately_convertible.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An empty or missing "username" counts as logged out, and the click only
					// shows a login prompt.
					if(sharedPreferences.getString("username", "").equals("")){
						Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					}else{
							// This call returns a plain string. A failed call ("未获得数据") does
							// nothing, no address ("无搜索记录") asks for one, and any address opens
							// the confirm screen.
							String result=	getZalreLorData.getdatas("GetUserAddress", "userId", sharedPreferences.getString("state", ""), "IsDefault", "");		
	     					if (!result.equals("未获得数据")) {
	     						if(!result.equals("无搜索记录")){
	     							List<Production> lists=new ArrayList<Production>();
						    		// getBitmap looks up the bitmap for the same URL passed to
						    		// DisplayImage; on null, the placeholder is shown in the row
						    		// and decoded as the photo, so the product always carries one.
						    		Bitmap bitmap=mImageLoader.getBitmap(Myutil.picSp(list.get(position).getPic()));
						    		if (bitmap == null) {
								    	 imageView.setImageResource(R.drawable.shopping_empty_img);
								    	 bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shopping_empty_img);
						    		}
						    		// The list element itself gets the photo and a sold count of
						    		// 1, so the row's data changes too; the cart handler below
						    		// copies the fields instead.
						    		Production production=list.get(position);
						    		production.setPhoto(bitmap);
						    		production.setSoldNum(1);
						    		System.out.println(bitmap);
						    		lists.add(production);
						    		Bundle bundle = new Bundle();
							    	// ArrayList is Serializable, so the one-item list travels in
							    	// the Intent extras under "lists", with the integral under
							    	// "count".
							    	bundle.putSerializable("lists", (Serializable)lists);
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
		}
		holder.shop_add_car.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh Production keeps the cart entry separate from the search row; only the
				// id, prices, name as brief introduction, integral, photo and a sold count of 1
				// are copied.
				Production production = new Production();
				production.setId(list.get(position).getId());
				production.setOldprice(list.get(position).getOldprice());
				production.setNewprice(list.get(position).getNewprice());
				Bitmap bitmap=mImageLoader.getBitmap(Myutil.picSp(list.get(position).getPic()));
				if(bitmap!=null){
					production.setPhoto(bitmap);
				}else{
					 Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.shopping_empty_img);
					 production.setPhoto(bmp);	
				}
				production.setBrief_introduction(list.get(position).getProductName());
				production.setIntegral(list.get(position).getIntegral());
				production.setSoldNum(1);
				 // The table is created before each insert and the service closed right after, so
				 // every click is a self-contained open, insert and close.
				 shop_car_db.createTable();
				 shop_car_db.insertData(production);
				 Myutil.showMsg(context, "添加购物车成功");
				shop_car_db.close();
			}
		});
		//收藏点击事件
		holder.shop_add_favorite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.i(TAG, "-------点击了收藏--------");
				AddFav addFav=new AddFav();
				// Sends the userid read at construction and the product number, not the id shown
				// in the row; if "state" was unset then, that userid is null.
				addFav.execute(userid,list.get(position).getProductNo());
				LogUtil.i(TAG, "-------getProductNo--------"+list.get(position).getProductNo());
			}
		});
		return contentview;
	}

	static class ViewHolder {
		ImageView pro_icon;
		TextView old_price;
		TextView new_price;
		TextView introduce;
		TextView integral;
		TextView price_old_title;
		TextView shop_add_car;
		TextView shopping_Id;
		TextView immediately_convertible;
		TextView shop_add_favorite;
		public ImageView getPro_icon() {
			return pro_icon;
		}

	}
	/**
	 * Sends an AddFavorite request with params[0] as the user id and params[1] as the product
	 * number off the main thread, then shows whatever string the server returns.
	 */
	class AddFav extends AsyncTask<String,Integer, String> {

	@Override
	protected String doInBackground(String... arg0) {
		LogUtil.i(TAG, "-------userid------"+arg0[0]);
		LogUtil.i(TAG, "-------proid------"+arg0[1]);
		String flag = Myutil.getZalreLorData.getdatas("AddFavorite",
				"userId", arg0[0], "ProductNo",
				arg0[1]);
		return flag;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The reply is shown as it comes, so success and error texts alike reach the user
		// unchanged.
		Myutil.showMsg(context,result);
	}
	}
}
