/*
 * Static helpers shared across the app: preference reads and writes, centered toasts, string
 * trimming, network checks, storage paths, adding a favorite and launching the buy-now screen.
 * Both favorite paths call the AddFavorite web method through the shared GetZalreLorData instance;
 * one posts the result to a caller's Handler from a plain thread, the other shows it as a toast
 * from an AsyncTask. The static image loader and the AsyncTask toast both use
 * MyApplication.getContext(), so the application context must be available before this class is
 * first used.
 */
package com.ZalreLor.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.cache.ImageLoader;
import com.ZalreLor.shopping.Shopping_Confirm_Activity;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

public final class Myutil {
	
	/**
	 * Message.what value the thread-based addFavorite posts, whether or not the request succeeded.
	 */
	public static final int SUSS = 999;
	
	private static final ImageLoader mImageLoader = new ImageLoader(
			MyApplication.getContext());

	private static final String TAG = "Myutil";

	public static GetZalreLorData getZalreLorData = new GetZalreLorData();


	public static String getSharePreStr(Context mContext, String whichSp,
										String field) {
		// A missing field returns the string "0", not null.
		return mContext.getSharedPreferences(whichSp, Activity.MODE_PRIVATE)
				.getString(field, "0");
	}

	public static int getSharePreInt(Context mContext, String whichSp,
										String field) {
		SharedPreferences sp = mContext.getSharedPreferences(whichSp,
				Activity.MODE_PRIVATE);
		return sp.getInt(field, 0);
	}

	public static void putSharePre(Context mContext, String whichSp,
									String field, String value) {
		SharedPreferences sp = mContext.getSharedPreferences(whichSp,
				Activity.MODE_PRIVATE);
		// commit writes synchronously on the calling thread before returning.
		sp.edit().putString(field, value).commit();
	}

	public static void putSharePre(Context mContext, String whichSp,
									String field, int value) {
		SharedPreferences sp = mContext.getSharedPreferences(whichSp,
				Activity.MODE_PRIVATE);
		sp.edit().putInt(field, value).commit();
	}

	/**
	 * show Message
	 *
	 * @param mContext
	 * @param msg
	 */
	public static void showMsg(Context mContext, String msg) {
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}


	/**
	 * 截取链接的图片
	 *
	 * @param str
	 * @return
	 */
	public static String picSp(String str) {
		// Splits on a literal pipe and keeps the first part, so "a.jpg|b.jpg" gives "a.jpg" and a
		// string without a pipe comes back whole.
		String[] s = str.split("\\|");
		return s[0];
	}

	/**
	 * 截取小数点前面的数值
	 */
	public static String sub(String str) {
		// Cuts at the first dot: "12.50" gives "12", and "8" is returned unchanged.
		int d = str.indexOf(".");
		if (d < 0) {
			return str;
		}
		return str.substring(0, d);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			// Returns true on the first network reported as connected; no networks, or none
			// connected, gives false.
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * 添加收藏
	 *
	 * @param context
	 * @param userid
	 * @param proid
	 */
	public static void addFavorite(final Context context, final Handler handler, final String userid, final String proid) {
		// A null user id shows a tip toast and sends no message to the handler.
		if (userid == null) {
			showMsg(context, context.getResources().getString(R.string.shop_tip_shit));
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Stays null if the request throws, and the handler still receives the message
					// with a null result.
					String result = null;
					try {
						LogUtil.i(TAG, "----开始收藏---userId=" + userid + "--------ProductNo=" + proid);
						result = getZalreLorData
								.getdatas("AddFavorite", "userId", userid,
										"ProductNo", proid);
						LogUtil.i(TAG, "----收藏结果---" + result);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = SUSS;
					Bundle bundle = new Bundle();
					bundle.putString("result", result);
					msg.setData(bundle);
					// Delivery happens on the handler's looper thread, not on this worker thread.
					handler.sendMessage(msg);

				}
			}).start();
		}

	}

	/**
	 * 异步添加收藏，结果以提示显示
	 *
	 * @param inparam 0 用户id，1 商品编号
	 */
	public static void addFavorite(String[] inparam) {
		// A new task per call, since an AsyncTask instance can only be executed once.
		AddFav addFav = new AddFav();
		addFav.execute(inparam);
	}

	/**
	 * 点击图片
	 *
	 * @param context
	 * @param production <br>
	 *                   拿到<br>
	 *                   1 图片<br>
	 *                   2 价格<br>
	 *                   去立即购买
	 */
	public static void exPicGo(Context context, Production production) {
		List<Production> lis = new ArrayList<Production>();
		// 得到图片
		String firstpic[] = production.getPic()
				.split("\\|"); // 第0个即为主图片
		// The first pipe-separated part of the pic string is the main image; if the loader returns
		// no bitmap, the empty-image drawable is used instead.
		Bitmap bitmap = mImageLoader.getBitmap(firstpic[0]);
		if (bitmap != null) {
			production.setPhoto(bitmap);
		} else {
			// bitmap=null 图片未加载出来使用的图片
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.shopping_empty_img);
			production.setPhoto(bmp);
		}
		lis.add(production);
		// Passes a one-item list and the product's new price to the confirm screen.
		Shopping_Confirm_Activity.actionStart(context, lis,
				production.getNewprice());
	}


	public static class AddFav extends AsyncTask<String, Integer, String> {

		/**
		 * Runs off the main thread; inparam[0] is the user id and inparam[1] the product number,
		 * so fewer than two entries throws.
		 */
		protected String doInBackground(String... inparam) {
			LogUtil.i(TAG, "-------userid------" + inparam[0]);
			LogUtil.i(TAG, "-------proid------" + inparam[1]);
			LogUtil.i(TAG, "-------getContext------"
					+ MyApplication.getContext().toString());
			return getZalreLorData
					.getdatas("AddFavorite", "userId", inparam[0],
							"ProductNo", inparam[1]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, showing the raw web-service result as a toast.
			showMsg(MyApplication.getContext(), result);
		}
	}

	/**
	 * 判断SD卡是否存在
	 *
	 * @return
	 */

	public static boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取根的路径
	 *
	 * @return
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/";// filePath:/sdcard/
		} else {
			// Without mounted external storage, "/data" plus "/data/" gives "/data/data/".
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
			// filePath: /data/data/
		}
	}

	/**
	 * 提示当前网络可否用
	 */
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			// Same check as isNetworkAvailable: true once any reported network is connected.
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
