/*
 * Builds the shop home page: onCreate starts three worker threads that each fetch JSON through
 * GetZalreLorData, parse its "Table1" array and post the result to the main-thread handler, which
 * fills the carousel, the top-selling product block and the three-product "new" block. Taps on
 * category tiles, search, the more link and the popup menu open other activities with extras. The
 * exchange, favourite and cart buttons use the fetched Production objects. The "user" preferences
 * are shared state: "username" decides login checks at click time, and "state" is kept in the
 * static userid, which onResume refreshes. The cart is stored through
 * Shopping_Car_DataBaseService, created in onCreate and used by addCar and showPopupWindow.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Gerlly.Shopping_Gallery;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.Util.LogUtil;
import com.ZalreLor.Util.Myutil;
import com.ZalreLor.Util.cache.ImageLoader;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城首页的第一个页面
 * 
 * **/
public class Shopping_First_Activity extends Activity implements OnClickListener {
	// Handler对应的消息
	private static final int PROMAX = 0x1;
	/**
	 * Each worker thread sets one of these codes as Message.what, and handleMessage switches on
	 * it; handleMessage also handles 999, for text carried under "result" in the message's data
	 * bundle.
	 */
	private static final int PROHOT = 0x2;
	private static final int PROMORE = 0x3;
	private static final int PRONEW = 0x4;
	private static final int TIME_OUT = 8;
	// 控件区域
	Shopping_Gallery gallery;
	private EditText searchEdit;
	private LinearLayout title;
	private TextView Pro_title, Pro_integral, Pro_SoldNum, Pro_ReviewCount,
			Pro_New_Left, Pro_New_Right;
	private ImageView Pro_hotimg, Pro_moreimg, Pro_leftimg, Pro_rightimg;
	private ImageView shop_home_pro_hot_collet, shop_home_pro_new_left_collet,
			shop_home_pro_new_right_collet;
	private ImageView shop_home_pro_hot_shcar, shop_home_pro_new_left_shcar,
			shop_home_pro_new_right_shcar;
	private TextView shop_home_pro_hot_exchange, shop_he_pro_new_left,
			shop_home_ro_new_right;
	/**
	 * One loader is shared by both product blocks, the carousel adapter and the cart buttons, so
	 * getBitmap can be asked for the picture that DisplayImage showed for the same URL.
	 */
	private ImageLoader mImageLoader;
	// 5000毫秒 五秒
	private static final int TIME_LIMIT = 5 * 1000;

	private Timer timer;
	private static String TAG = "Shopping_First_Activity";
	// 存储购物车中的所有产品
	private Shopping_Car_DataBaseService db;
	// 各分类对应的类型ID
	private static final String daily = "72057594037927111";
	private static final String mobile = "72057594037927112";
	private static final String packet = "72057594037927115";
	private static final String computer = "72057594037927118";
	private static final String dress = "72057594037927120";
	private static final String office = "72057594037927130";
	/**
	 * Kept as a field so each click listener reads "username" when it is tapped rather than when
	 * it is set up, so a login finished on another screen is seen without rebuilding the
	 * listeners.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Static and read with a null default, so it is null whenever the "state" key is absent; the
	 * favourite buttons pass it on as it is.
	 */
	private static String userid;
	// 显示图片的进度条
	private ProgressDialog MyDialog;
	/**
	 * Holds only the carousel fetch thread, so case TIME_OUT can interrupt that one before closing
	 * the page.
	 */
	private Thread thread;
	/**
	 * One instance is used by all three worker threads at once.
	 */
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_first_name);
		// Views must be looked up before the three fetches start, because the handler writes into
		// them. getTopFDatas opens the dialog that case PROHOT and TIME_OUT later dismiss.
		findById();
		// 实例化imageload
		mImageLoader = new ImageLoader(Shopping_First_Activity.this);
		// The "state" entry is read as the user id, while login checks
		// elsewhere test the "username" entry.
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// This is the same read that onResume repeats each time the page comes back into view.
		userid = sharedPreferences.getString("state", null);

		// 初始化上中下三块的数据
		getTopFDatas();
		// The three fetches run in parallel, and their messages may arrive in any order; each
		// handler case writes to its own set of views, so the order does not change the result.
		getTopOneDatas();
		getTopNewDatas();
		// 实例化购物车数据库
		db = new Shopping_Car_DataBaseService(this);
		// Only the click handlers and showPopupWindow touch db, and they run on the main thread
		// after onCreate returns, so creating it after the threads start does not race with the
		// handler.
		db.createTable();
		Log.i(TAG, "--------初始化工作");

	}

	/** 初始化控件 */
	public void findById() {

		Pro_title = (TextView) findViewById(R.id.shop_home_pro_title);
		Pro_integral = (TextView) findViewById(R.id.shop_home_pro_integral);
		Pro_SoldNum = (TextView) findViewById(R.id.shop_home_pro_soldnum);
		Pro_ReviewCount = (TextView) findViewById(R.id.shop_home_pro_ReviewCount);
		Pro_New_Left = (TextView) findViewById(R.id.shop_home_pro_new_left);
		Pro_New_Right = (TextView) findViewById(R.id.shop_home_pro_new_right);
		Pro_hotimg = (ImageView) findViewById(R.id.shop_home_pro_hotimg);
		Pro_moreimg = (ImageView) findViewById(R.id.shop_home_pro_img_more);
		Pro_leftimg = (ImageView) findViewById(R.id.shop_home_pro_img_new_left);
		Pro_rightimg = (ImageView) findViewById(R.id.shop_home_pro_img_new_right);

		shop_home_pro_hot_collet = (ImageView) findViewById(R.id.shop_home_pro_hot_collet);
		shop_home_pro_new_left_collet = (ImageView) findViewById(R.id.shop_home_pro_new_left_collet);
		shop_home_pro_new_right_collet = (ImageView) findViewById(R.id.shop_home_pro_new_right_collet);

		shop_home_pro_hot_shcar = (ImageView) findViewById(R.id.shop_home_pro_hot_shcar);
		shop_home_pro_new_left_shcar = (ImageView) findViewById(R.id.shop_home_pro_new_left_shcar);
		shop_home_pro_new_right_shcar = (ImageView) findViewById(R.id.shop_home_pro_new_right_shcar);

		shop_home_pro_hot_exchange = (TextView) findViewById(R.id.shop_home_pro_hot_exchange);
		shop_he_pro_new_left = (TextView) findViewById(R.id.shop_he_pro_new_left);
		shop_home_ro_new_right = (TextView) findViewById(R.id.shop_home_ro_new_right);

		// Every view registered here is routed to onClick, which picks the action by view id.
		findViewById(R.id.comeback).setOnClickListener(this);
		findViewById(R.id.shop_home_daily).setOnClickListener(this);
		findViewById(R.id.shop_home_mobile).setOnClickListener(this);
		findViewById(R.id.shop_home_packet).setOnClickListener(this);
		findViewById(R.id.shop_home_computer).setOnClickListener(this);
		findViewById(R.id.shop_home_dress).setOnClickListener(this);
		findViewById(R.id.shop_home_office).setOnClickListener(this);
		findViewById(R.id.shop_main_search).setOnClickListener(this);
		findViewById(R.id.menu_center).setOnClickListener(this);
		findViewById(R.id.shop_more).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.shop_mian_searchcontent);
		title = (LinearLayout) findViewById(R.id.shop_title);
		// 设置搜索的监听事件
		searchEdit
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFous) {
						// Gaining focus opens the search activity straight away, so the field acts
						// as a button, and text typed here is never read by this class.
						if (hasFous) {
							Intent Intent1 = new Intent(
									Shopping_First_Activity.this,
									SearchProductListActivity.class);
							startActivity(Intent1);
						}
					}
				});
	}

	/** 监听实现 */
	@Override
	public void onClick(View v) {
		// The six category tiles all go through goon with their own type constant and title string
		// resource; a view id not listed does nothing.
		switch (v.getId()) {
		case R.id.comeback:
			finish();
			break;
		case R.id.menu_center:
			showPopupWindow(v);
			break;
		case R.id.shop_main_search:
			Intent Intent1 = new Intent(this, SearchProductListActivity.class);
			startActivity(Intent1);
			break;
		case R.id.shop_home_daily:
			goon(daily, R.string.shop_home_daily);
			break;
		case R.id.shop_home_mobile:
			goon(mobile, R.string.shop_home_mobile);
			break;
		case R.id.shop_home_packet:
			goon(packet, R.string.shop_home_packet);
			break;
		case R.id.shop_home_computer:
			goon(computer, R.string.shop_home_computer);
			break;
		case R.id.shop_home_dress:
			goon(dress, R.string.shop_home_dress);
			break;
		case R.id.shop_home_office:
			goon(office, R.string.shop_home_office);
			break;
		case R.id.shop_more:
			Intent intent = new Intent(this, SearchProductListActivity.class);
			// Only the literal marker values are passed here, with no product data.
			intent.putExtra("pid", "pid");// 搜索下拉通过pid来传递
			intent.putExtra("isnew", "yes");// 新品通过yes来传递
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 单击相应的图标时执行的公共方法 */
	public void goon(String type, int title) {
		Intent Intents = new Intent(this, Shopping_production_list_ac.class);
		Intents.removeExtra("type");
		Intents.removeExtra("title");
		Intents.putExtra("type", type);
		// The title is turned from a resource id into text here, so the list activity receives a
		// String under "title" and the type id under "type".
		Intents.putExtra("title", this.getResources().getString(title));
		startActivity(Intents);

	}

	/** 右上角点击出现下拉菜单的监听事件 */
	public void showPopupWindow(View v) {
		Log.i(TAG, "-----showPopupWindow（）");
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.shopping_main_ppw, null);
		// 弹出窗口里包含着一个viewgroup，对于这些组件的相应都需要在popwindow的viewgroup来写

		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background drawable, even one wrapping a null bitmap, is what PopupWindow
		// needs before outside touches and the back key will dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		Log.i(TAG, "-----showPopupWindow（）----end");

		LinearLayout shopcar = (LinearLayout) popupWindow.getContentView()
				.findViewById(R.id.shop_home_ppw_shopcar);
		LinearLayout personcenter = (LinearLayout) popupWindow.getContentView()
				.findViewById(R.id.shop_home_ppw_personcenter);
		TextView textView = (TextView) popupWindow.getContentView()
				.findViewById(R.id.pro_count);
		LogUtil.i(TAG, "---------count=" + db.selectCount());
		// The count is read from the cart database each time the menu opens, so it reflects any
		// addCar calls made since.
		textView.setText(db.selectCount() + "");
		shopcar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 进入所有订单列表以判断是不是已经登陆了
				if (!sharedPreferences.getString("username", "").equals("")) {

					Intent intent = new Intent(Shopping_First_Activity.this,
							Shopping_All_List_fragment.class);
					startActivity(intent);
					Log.i(TAG,
							"-----showPopupWindow（）----点击了----购物车");
				}
				// 没有登陆
				else {
					// 跳转到登陆页面,参数userstate为已经选中购物车
					Bundle bundle = new Bundle();
					bundle.putString("login_state", "11");
					Intent intent = new Intent(Shopping_First_Activity.this,
							LoginTabhost.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				// Dismissed in both branches, after the next activity has been started.
				popupWindow.dismiss();

			}
		});
		// 个人中心监听事件
		personcenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示个人信息
				// 已经登陆
				if (!sharedPreferences.getString("username", "").equals("")) {
					Intent intent = new Intent(Shopping_First_Activity.this,
							Account_Person_Center_Activity.class);
					startActivity(intent);
					Log.i(TAG,
							"-----showPopupWindow（）----点击了----个人中心");
				}
				// 没有登陆
				else {

					// 跳转到登陆页面,参数userstate为已经选中个人中心
					Bundle bundle = new Bundle();
					bundle.putString("login_state", "10");
					Intent intent = new Intent(Shopping_First_Activity.this,
							LoginTabhost.class);
					intent.putExtras(bundle);
					startActivity(intent);

				}
				popupWindow.dismiss();
			}

		});

		// 设置菜单显示的位置
		LogUtil.i(TAG, "---------title=" + (title.getHeight() * 2 - 10));
		// The menu is anchored at the top-right corner, 10 px in from the right edge and twice the
		// title bar height minus 10 down; with a 48 px title bar that is 48 * 2 - 10 = 86 px from
		// the top.
		popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 10,
				title.getHeight() * 2 - 10);

	}

	/**
	 * 得到最上部第一个图片的内容数据
	 */
	public void getTopOneDatas() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// This blank Production is what gets sent if the request or parsing throws.
				// initProMax then leaves the hot slot empty.
				Production production = new Production();
				// 从服务器获取相应数据
				String result = getZalreLorData.getdatas("ProSalesVolumeMax");
				Log.i(TAG, "---getTopOneDatas-----" + result);
				// 将数据存储为json对象
				try {
					JSONObject jsonObject = new JSONObject(result);
					// 获取Json当中最外层Table对应的Json数组，存储相应数据
					JSONArray jsonArray = jsonObject.getJSONArray("Table1");

					// Only row 0 is read. An empty array makes getJSONObject throw, so this fresh
					// blank object is what gets sent; if a key is missing part-way, the fields
					// already set stay on the object and it is still sent.
					production = new Production();
					JSONObject jsonobject = jsonArray.getJSONObject(0);
					production.setId(jsonobject.getString("ID"));
					production.setProductNo(jsonobject.getString("ProductNo"));
					production.setProductName(jsonobject
							.getString("ProductName"));
					production.setPageTitle(jsonobject.getString("PageTitle"));
					production.setPic(jsonobject.getString("pic"));
					production.setOldprice(Myutil.sub(jsonobject
							.getString("YPrice")));
					production.setNewprice(Myutil.sub(jsonobject
							.getString("UserPrice")));
					production.setSoldnum(jsonobject.getInt("SoldNum"));
					production.setReviewCount(jsonobject
							.getInt("ReviewCount"));
					// Integral is filled from UserPrice, exactly as newprice is two lines above.
					production.setIntegral(Myutil.sub(jsonobject
							.getString("UserPrice")));
					production.setBrief_introduction(jsonobject
							.getString("ProductName"));
					// This is a different setter from setSoldnum above, and it is given the
					// constant 1 rather than a value from the response.
					production.setSoldNum(1);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// 将常规数据已准备好，发送到HANDLE
				Message message = handler.obtainMessage();
				message.what = PROMAX;
				message.obj = production;
				message.sendToTarget();

			}
		}).start();

	}

	/**
	 * 得到最上部的轮播图片
	 */
	public void getTopFDatas() {
		// Shown on the main thread before the worker starts, so the dialog exists before case
		// PROHOT or TIME_OUT calls dismiss on it.
		MyDialog = ProgressDialog.show(Shopping_First_Activity.this, "稍等下",
				"玩命加载中…");

		thread = new Thread() {
			@Override
			public void run() {
				Log.i(TAG, "---------------getTopFDatas----");
				List<String> picUrls = new ArrayList<String>();

				String result = getZalreLorData.getdatas("HotProduct");
				try {
					// 将数据存储为json对象
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("Table1");
					Log.i(TAG, "-------top5--" + result);
					// Each pic is passed through Myutil.picSp before it is stored, the same step
					// initProMax applies, so the adapter's getBitmap is given a processed URL.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonobject = jsonArray.getJSONObject(i);
						picUrls
								.add(Myutil.picSp(jsonobject.getString("pic")));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// 发送到HANDLE
				Message message = handler.obtainMessage();
				// picUrls holds whatever rows were parsed before any failure, possibly none.
				// Case PROHOT still dismisses the progress dialog either way.
				message.what = PROHOT;
				message.obj = picUrls;
				message.sendToTarget();

			}

		};
		thread.start();

	}

	/**
	 * 得到最中部的右侧和最下部的左侧的3个图片的数据
	 */

	public void getTopNewDatas() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Production> list = new ArrayList<Production>();
				// PageSize 3 and PageIndex 1 fix how many products initProNew can index. Raising
				// the size adds items that are ignored; lowering it below 3 leaves the block
				// empty.
				String result = getZalreLorData.getdatas("NewestProduct",
						"IsNew", "true", "PageSize", 3, "PageIndex", 1);
				Log.i(TAG, "--------getTopNewDatas---" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("Table1");
					// A row missing a key throws, and the rows already added stay in the list; a
					// failure on the third row leaves two items, and initProNew then returns
					// without filling anything. ReviewCount is not read here, unlike the
					// top-selling fetch.
					for (int i = 0; i < jsonArray.length(); i++) {
						Production production = new Production();
						JSONObject jsonobject = jsonArray.getJSONObject(i);
						production.setId(jsonobject.getString("ID"));
						production.setProductNo(jsonobject
								.getString("ProductNo"));
						production.setProductName(jsonobject
								.getString("ProductName"));
						production.setPageTitle(jsonobject
								.getString("PageTitle"));
						production.setPic(jsonobject.getString("pic"));
						production.setOldprice(Myutil.sub(jsonobject
								.getString("YPrice")));
						production.setNewprice(Myutil.sub(jsonobject
								.getString("UserPrice")));
						production.setSoldnum(jsonobject.getInt("SoldNum"));
						production.setIntegral(Myutil.sub(jsonobject
								.getString("UserPrice")));
						production.setBrief_introduction(jsonobject
								.getString("ProductName"));
						production.setSoldNum(1);
						list.add(production);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 发送到HANDLE
				Message message = handler.obtainMessage();
				message.what = PRONEW;
				message.obj = list;
				message.sendToTarget();

			}
		}).start();

	}

	// 处理后台线程发来的数据
	private final Handler handler = new Handler() {
		// Runs on the main thread, so all view updates from the fetches happen here.
		public void handleMessage(Message msg) {
			Log.i(TAG, "----------------------handleMessage");
			// The worker threads send PROMAX, PROHOT and PRONEW, one code for each fetch.
			switch (msg.what) {
			case PROMAX:
				final Production production = (Production) msg.obj;
				// The product is stored even when it is the blank one sent after a failure, since
				// the id check happens only inside initProMax.
				listProduction.add(production);
				initProMax(production);
				break;
			case PROHOT:
				List<String> prolist = (List<String>) msg.obj;
				// The gallery is looked up here rather than in findById, and gets a new adapter
				// over the parsed URL list, which may be empty.
				ImageAdapter image = new ImageAdapter(Shopping_First_Activity.this, prolist);
				gallery = (Shopping_Gallery) findViewById(R.id.gallery);
				gallery.setFadingEdgeLength(0);
				gallery.setAdapter(image);
				// Opens the carousel on the third URL in the list.
				gallery.setSelection(2);
				MyDialog.dismiss();
				break;
			case PRONEW:
				List<Production> list = (List<Production>) msg.obj;
				initProNew(list);
				break;
			case TIME_OUT:
				// 停止进度条，同时弹出提示，取消线程
				thread.interrupt();
				MyDialog.dismiss();
				Myutil.showMsg(Shopping_First_Activity.this,
						Shopping_First_Activity.this.getResources().getString(
								R.string.load_out));
				Shopping_First_Activity.this.finish();

				break;
			case 999:
				// Reads the text to show from the message's data bundle under "result", not from
				// msg.obj.
				Myutil.showMsg(Shopping_First_Activity.this,
						msg.getData().get("result").toString());
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Fills the top-selling block from one Production and binds its picture, exchange, favourite
	 * and cart listeners, each of which captures that same object.
	 */
	public void initProMax(Production production) {
		if (production.getId().length() == 0) return; // 没有取到热销商品
		Pro_title.setText(production.getPageTitle());
		Pro_integral.setText(production.getNewprice() + "积分兑换");
		Pro_SoldNum.setText("已兑换" + production.getSoldnum() + "件");
		Pro_ReviewCount.setText("(已有" + production.getReviewCount() + "评价)");

		// Worked out once and captured, so the cart listener asks the loader for the picture it
		// displayed here.
		final String url = Myutil.picSp(production.getPic());

		mImageLoader.DisplayImage(url, Pro_hotimg, false);

		// 添加图片点击事件
		Pro_hotimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the product description screen for this product's id.
				Shopping_Product_Description_Activity.acstart(
						Shopping_First_Activity.this, production.getId());

			}
		});
		// 积分兑换
		shop_home_pro_hot_exchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!sharedPreferences.getString("username", "").equals("")) {
					Myutil.exPicGo(Shopping_First_Activity.this, production);
				} else {
					Toast.makeText(Shopping_First_Activity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		shop_home_pro_hot_collet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击未登录，获取到的为空，没判
				LogUtil.i(TAG, "-------点击了收藏--------" + userid);
				Myutil.addFavorite(Shopping_First_Activity.this, handler,
						userid, production.getProductNo());
			}
		});
		shop_home_pro_hot_shcar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getBitmap may give null if the picture was never loaded; addCar then stores the
				// placeholder image instead.
				addCar(mImageLoader.getBitmap(url), production);
			}
		});

	}

	/**
	 * Needs a list of at least three products, matching the page size of 3 requested in
	 * getTopNewDatas; with fewer the block stays empty. Item 0 only gets the large image. Items 1
	 * and 2 get the left and right title, image, exchange, favourite and cart actions.
	 */
	public void initProNew(final List<Production> list) {
		if (list.size() < 3) return;
		Pro_New_Left.setText(list.get(1).getProductName());
		Pro_New_Right.setText(list.get(2).getProductName());
		// Item 0 supplies only the large picture, while items 1 and 2 supply the left and right
		// pictures used again by the cart listeners below.
		final String url = Myutil.picSp(list.get(0).getPic());
		final String url1 = Myutil.picSp(list.get(1).getPic());
		final String url2 = Myutil.picSp(list.get(2).getPic());
		mImageLoader.DisplayImage(url, Pro_moreimg, false);
		mImageLoader.DisplayImage(url1, Pro_leftimg, false);
		mImageLoader.DisplayImage(url2, Pro_rightimg, false);

		// 积分兑换点击事件
		shop_he_pro_new_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 判断是否已经登陆
				if (sharedPreferences.getString("username", "").equals("")) {
					Toast.makeText(Shopping_First_Activity.this, "请先登录！",
							Toast.LENGTH_SHORT).show();
				} else {
					// exPicGo is handed the whole Production for the left item, just as the
					// top-selling block hands over its own.
					Myutil.exPicGo(Shopping_First_Activity.this, list.get(1));

				}

			}
		});
		shop_home_ro_new_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 判断是否已经登陆
				if (sharedPreferences.getString("username", "").equals("")) {
					Toast.makeText(Shopping_First_Activity.this, "请先登录！",
							Toast.LENGTH_SHORT).show();
				} else {
					Myutil.exPicGo(Shopping_First_Activity.this, list.get(2));

				}

			}
		});

		// 商品图片点击事件
		Pro_moreimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Shopping_Product_Description_Activity
						.acstart(Shopping_First_Activity.this, list.get(0)
								.getId());

			}
		});
		Pro_leftimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Shopping_Product_Description_Activity
						.acstart(Shopping_First_Activity.this, list.get(1)
								.getId());

			}
		});
		Pro_rightimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Shopping_Product_Description_Activity
						.acstart(Shopping_First_Activity.this, list.get(2)
								.getId());

			}
		});

		// 收藏点击事件
		shop_home_pro_new_left_collet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击未登录，获取到的为空，没判
				LogUtil.i(TAG, "-------点击了收藏--------");
				// userid is read when tapped, so a value refreshed by onResume after logging in
				// elsewhere is used.
				Myutil.addFavorite(Shopping_First_Activity.this, handler,
						userid, list.get(1).getProductNo());

			}
		});

		shop_home_pro_new_right_collet
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 点击未登录，获取到的为空，没判
						LogUtil.i(TAG, "-------点击了收藏--------");
						Myutil.addFavorite(Shopping_First_Activity.this,
								handler, userid, list.get(2).getProductNo());

					}
				});

		// 购物车点击事件
		shop_home_pro_new_left_shcar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the loader's copy of the left picture, or the placeholder if none is
				// loaded.
				addCar(mImageLoader.getBitmap(url1), list.get(1));
			}
		});
		shop_home_pro_new_right_shcar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addCar(mImageLoader.getBitmap(url2), list.get(2));
			}
		});

	}

	// 添加购物车时执行的方法
	public void addCar(Bitmap bitmap, Production production) {

		// Every stored product gets a photo: the loaded picture when there is one, otherwise
		// shopping_empty_img decoded from resources.
		if (bitmap != null) {
			production.setPhoto(bitmap);
		} else {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.shopping_empty_img);
			production.setPhoto(bmp);
		}
		// The product is written to the cart database, and the success message is shown without
		// checking the result of the insert.
		db.insertData(production);
		Myutil.showMsg(Shopping_First_Activity.this, "添加购物车成功");
		db.close();

	}

	/**
	 * Supplies one ImageView per carousel URL, built in getView from the loader's picture or a
	 * placeholder.
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Halves the scale for each step away from the centre: offset 0 gives 1.0, offset 1 gives
		 * 0.5, offset -2 gives 0.25.
		 */
		public float getScale(boolean focused, int offset) {
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}

		private List<String> picUrls;
		private Context context;

		public ImageAdapter(Context context, List<String> picUrls) {
			this.context = context;
			this.picUrls = picUrls;
		}

		public int getCount() {
			// An empty URL list, after a failed fetch, gives an empty carousel rather than an
			// error.
			return picUrls.size();
		}

		public Object getItem(int position) {
			return picUrls.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// 返回一个视图页面
		DisplayMetrics dm = new DisplayMetrics();

		/**
		 * A new ImageView is built on every call, and convertView is not reused. Sizes come from
		 * the current screen: on a 1080x1920 display the width is 1080 / 5 * 3 = 648 and the
		 * height is 1920 / 4 = 480.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取屏幕尺寸
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int Width = dm.widthPixels / 5 * 3;
			int height = dm.heightPixels / 4;
			Log.i(TAG, "------轮滑的高度----------" + height);
			Log.i(TAG, "------轮滑的宽度----------" + Width);
			ImageView imageView = new ImageView(context);

			imageView.setImageBitmap(null);
			// 获取相应的图片
			Bitmap bitmap = mImageLoader.getBitmap(picUrls.get(position));
			if (bitmap == null) {
				Log.i(TAG, "------bitmap == null----------" + Width);
				imageView.setImageResource(R.drawable.shopping_empty_img);
			} else {
				Log.i(TAG, "------bitmap != null----------" + Width);
				imageView.setImageBitmap(bitmap);
				// CENTER is set only for real pictures; the placeholder keeps the ImageView's
				// default scale type.
				imageView.setScaleType(ScaleType.CENTER);
				LogUtil.i(TAG, "-------设置图片------");
			}
			imageView.setAdjustViewBounds(true);
			imageView.setPadding(10, 10, 10, 10);
			// The parent is a Gallery, so its own LayoutParams type carries the computed width and
			// height.
			imageView.setLayoutParams(new Gallery.LayoutParams(Width, height));

			return imageView;

		}
	}

	// 已加载的产品
	private List<Production> listProduction = new ArrayList<Production>();

	@Override
	protected void onResume() {
		LogUtil.i(TAG, "--------onResume---------");
		// 当回到这个页面时，更新一下这个登陆状态
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// Re-read here so that a login done on another screen reaches the favourite buttons when
		// the user comes back.
		userid = sharedPreferences.getString("state", null);
		super.onResume();
	}

}
