/*
 * Menu button view that opens a popup with shopping-cart and personal-center entries, plus the
 * current cart item count. Tapping the inflated menu_center button calls showPopupWindow, which
 * reads the "user" preferences, builds the popup and wires both entries. Each entry opens its
 * target activity when a non-empty username is stored, otherwise opens the login tabhost with a
 * login_state extra, and then dismisses the popup. The cart database helper is created once per
 * view and queried each time the popup opens.
 */
package com.ZalreLor.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.shopping.Account_Person_Center_Activity;
import com.ZalreLor.shopping.Shopping_All_List_fragment;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

public class Gm_popw extends LinearLayout {
	  @SuppressWarnings("unused")
	private static final String TAG = "Gm_popw";
	  /**
	   * Reloaded on every showPopupWindow call; the entry listeners read the username from it at
	   * click time.
	   */
	  private SharedPreferences sharedPreferences;
	 //购物车数据库
		private Shopping_Car_DataBaseService db;
		public Gm_popw(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater.from(context).inflate(R.layout.gm_ppw, this);
			Button btn = (Button) findViewById(R.id.menu_center);
			db = new Shopping_Car_DataBaseService(getContext());
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupWindow(v); // 点击响应动作
				}
			});
		}
		
		//弹出popwindow主菜单 
		@SuppressWarnings("deprecation")
		public void showPopupWindow(View v){
			Log.i(TAG, "-----showPopupWindow（）");
			View contentView = LayoutInflater.from(
					getContext()).inflate(R.layout.shopping_main_ppw, null);
			sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
			// The last argument makes the popup focusable so it takes touch and key input.
			final PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

			popupWindow
					.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true); // 点击外部区域可关闭窗口
			// A background drawable, even one wrapping no bitmap, is what lets the outside-touch
			// setting dismiss the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			Log.i(TAG, "-----showPopupWindow（）----end");

			LinearLayout shopcar = (LinearLayout) popupWindow
					.getContentView().findViewById(
							R.id.shop_home_ppw_shopcar);
			LinearLayout personcenter = (LinearLayout) popupWindow
					.getContentView().findViewById(
							R.id.shop_home_ppw_personcenter);
			
			final TextView textView=(TextView)popupWindow.getContentView().findViewById(R.id.pro_count);
			// The count is queried twice, once for the log and once for the label.
			LogUtil.i(TAG, "---------count="+db.selectCount());
			textView.setText(db.selectCount()+"");

			shopcar.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// A missing username reads as the empty string, so it is treated the same as
					// logged out.
					if (!sharedPreferences.getString("username", "").equals("")) {
						Intent intent = new Intent(getContext(),
								Shopping_All_List_fragment.class);
						((Activity) getContext()).startActivity(intent);
						Log.i(TAG, "-----showPopupWindow（）----点击了----购物车");
					} else {
						Bundle bundle = new Bundle();
						// The cart entry sends "11" as login_state, where the personal-center
						// entry sends "10".
						bundle.putString("login_state", "11");
						Intent intent = new Intent(getContext(),
								LoginTabhost.class);
						intent.putExtras(bundle);
						((Activity) getContext()).startActivity(intent);
					}
					popupWindow.dismiss();
				}
			});

			personcenter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!sharedPreferences.getString("username", "").equals("")) {
						Intent intent = new Intent(
								getContext(),
								Account_Person_Center_Activity.class);
						((Activity) getContext()).startActivity(intent);
						Log.i(TAG, "-----showPopupWindow（）----点击了----个人中心");
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("login_state", "10");
						Intent intent = new Intent(getContext(),
								LoginTabhost.class);
						intent.putExtras(bundle);
						((Activity) getContext()).startActivity(intent);
					}
					popupWindow.dismiss();
				}
			});

			// Placed at the top-right of the window holding v, offset 10 pixels horizontally and
			// 105 vertically.
			popupWindow
					.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 10, 105);
		}
}
