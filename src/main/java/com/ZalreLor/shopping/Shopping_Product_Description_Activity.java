/*
 * Shows one product's detail page with a picture pager, prices, title and description, plus
 * buttons to add to the cart, exchange at once, mark as favourite and share. onCreate reads the
 * product id from the intent, then loadData fetches the "ProductDetail" record into production,
 * bitmaps and views before findId binds the widgets and initView fills them and attaches
 * MyPagerAdapter. The cart button stores a copy of the product through the local database service,
 * while the exchange button passes production itself on to the confirm screen. acstart builds the
 * intent that opens this screen for a given id.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.sharesdk.framework.ShareSDK;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.Util.LogUtil;
import com.ZalreLor.Util.Myutil;
import com.ZalreLor.Util.cache.ImageLoader;
import com.ZalreLor.onekeyshare.OnekeyShare;
import com.alipay.android.app.util.LogUtils;
import com.lodk.dnie.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shopping_Product_Description_Activity extends Activity implements
		View.OnClickListener, ViewSwitcher.ViewFactory {
	private static final String TAG = "Shopping_Product_Description_Activity";
	private Button shop_btn_addcar; // 添加至购物车
	private Button shop_btn_exchange; // 立即兑换
	private Button Shop_btn_share;//分享
	
	private LinearLayout layout;

	int[] resourceId = { R.drawable.poster, R.drawable.poster1,
			R.drawable.poster2 };
	/**
	 * One entry per URL in the pic field, holding the loaded picture or a placeholder; it stays
	 * null when loadData parses no row, which the paging buttons check.
	 */
	Bitmap[] bitmaps = null;
	private Bitmap bitmap;
	private Handler mHandler = null;
	private Button next_page; // 向前翻页
	private Button last_page; // 向后翻页
	ImageView imageView; // 图片
	private ImageView imageViewPager;
	/**
	 * Pager pages in order; only pictures that loaded get an ImageView here, so this list can be
	 * shorter than bitmaps.
	 */
	List<ImageView> views = new ArrayList<ImageView>();
	private MyPagerAdapter adapter; // 图片适配器
	/**
	 * Current pager position, moved by the paging buttons and wrapped using bitmaps.length.
	 */
	private int index = 0; // 当前页码
	int width;
	int height;
	DisplayMetrics metric = new DisplayMetrics();
	private WindowManager wm;
	private TextView price; // 旧价格
	private TextView jifen; // 新价格
	private TextView titles; // 标题
	private TextView shop_production_details_text;// 介绍
	private ScrollView scrollview;
	private SharedPreferences sharedPreferences;
	private Shopping_Car_DataBaseService shoppingDb;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private String shoppingId; // 商品id
	private Button button = null;
	private ViewPager imageSwitcher;
	/**
	 * Filled by loadData and read by initView and the buttons; the cart button copies it, while
	 * the exchange button sends this same object.
	 */
	private Production production = new Production();
	private ImageLoader mImageLoader = null;

	/**
	 * Opens the detail page for one product; the id goes under "shoppingid", the key onCreate
	 * reads back.
	 */
	public static void acstart(Context context, String shoppingid) {
		Intent intnet = new Intent(context,
				Shopping_Product_Description_Activity.class);
		intnet.putExtra("shoppingid", shoppingid);
		context.startActivity(intnet); // 开启activity

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_product_description);

		shoppingDb = new Shopping_Car_DataBaseService(this);
		mImageLoader = new ImageLoader(this);
		// getExtras() is read directly, so the intent must carry extras; acstart stores the id
		// under "shoppingid".
		shoppingId = getIntent().getExtras().getString("shoppingid"); // 获取商品id
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		sharedPreferences = getSharedPreferences("user", this.MODE_PRIVATE);
		width = this.metric.widthPixels;
		height = this.metric.heightPixels;
		// loadData runs first and waits for the service reply on the main thread; initView then
		// reads what it stored in production and views.
		loadData();
		findId();
		initView();

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored user name counts as logged out.
				if (sharedPreferences.getString("username", "").equals("")) {
					Toast.makeText(Shopping_Product_Description_Activity.this,
							"请先登录！", Toast.LENGTH_SHORT).show();
				} else {
					// The table is ensured before inserting. A copy with quantity 1 is stored,
					// with the title as its introduction and the UserPrice value as its points.
					shoppingDb.createTable();
					Production productions = new Production();
					productions.setId(production.getId());
					productions.setOldprice(production.getOldprice());
					productions.setNewprice(production.getNewprice());
					productions.setSoldNum(1);
					productions.setBrief_introduction(production
							.getPageTitle());
					productions.setIntegral(production.getNewprice());
					productions.setPhoto(production.getPhoto());
					try {
						// A failed insert is only logged, and no success message appears.
						shoppingDb.insertData(productions);
						Myutil.showMsg(Shopping_Product_Description_Activity.this ,"添加购车成功");
					} catch (Exception e) {
						LogUtil.e(TAG, e.getMessage());
					}
				}
			}
		});

		shop_btn_exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sharedPreferences.getString("username", "").equals("")) {
					Toast.makeText(Shopping_Product_Description_Activity.this,
							"请先登录！", Toast.LENGTH_SHORT).show();
				} else if (!production.getId().equals("")) {

					// Only a loaded product is exchanged: it goes into the list with quantity 1, and
					// "count" carries its UserPrice value as the total. ArrayList is Serializable, but
					// its elements must be too for the bundle to be written.
					List<Production> lists = new ArrayList<Production>();
					// This sets the quantity on production itself rather than on a copy, and that
					// object is what goes into the bundle.
					production.setSoldNum(1);// 设置数量
					lists.add(production);
					Bundle bundle = new Bundle();
					bundle.putSerializable("lists", (Serializable) lists);
					bundle.putString("count", production.getNewprice()
							.toString());
					Intent intent = new Intent(
							Shopping_Product_Description_Activity.this,
							Shopping_Confirm_Activity.class);
					intent.putExtras(bundle); // 发送参数
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * @Function 获取id
	 */
	public void findId() {
		// Must follow setContentView and come before initView and the listeners in onCreate; the
		// favourite and share views report to this class's onClick.
		Shop_btn_share = (Button)findViewById(R.id.shop_btn_share);
		layout = (LinearLayout) findViewById(R.id.anchor_thr);
		button = (Button) findViewById(R.id.shop_btn_addcar);
		shop_btn_exchange = (Button) findViewById(R.id.shop_btn_exchange);
		imageSwitcher = (ViewPager) this.findViewById(R.id.viewpager);
		last_page = (Button) this.findViewById(R.id.last_page);
		next_page = (Button) this.findViewById(R.id.next_page);
		price = (TextView) this.findViewById(R.id.price);
		jifen = (TextView) this.findViewById(R.id.jifen);
		titles = (TextView) this.findViewById(R.id.shop_production_title);
		shop_production_details_text = (TextView) this
				.findViewById(R.id.shop_production_details_text);
		findViewById(R.id.shop_production_favourite).setOnClickListener(this);
		Shop_btn_share.setOnClickListener(this);
	}

	/**
	 * @Function 初始化
	 */
	public void initView() {
		mHandler = new Handler();
		last_page.setOnClickListener(this);
		next_page.setOnClickListener(this);
		// Both values were rounded to whole numbers in loadData, e.g. a UserPrice of 99.6 shows
		// here as 100.
		price.setText("￥" + production.getOldprice());
		jifen.setText("兑换积分：" + production.getNewprice());
		titles.setText(production.getPageTitle());
		shop_production_details_text
				.setText(production.getBrief_introduction());
		this.imageViewPager = new ImageView(this);
		Log.i("result", production.getPageTitle() + "asdsd");
		// MyPagerAdapter reads views directly, so its pages are the pictures loadData managed to
		// load.
		adapter = new MyPagerAdapter();
		imageSwitcher.setAdapter(adapter);
	}

	/**
	 * 翻页、收藏与分享
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.last_page:
			// Steps forward and wraps to the first picture, e.g. with 3 pictures, 2 becomes 0.
			// Without a loaded product there are no pictures to step through.
			if (bitmaps == null) break;
			index++;
			if (index == bitmaps.length) {
				index = 0;
			}
			imageSwitcher.setCurrentItem(index);
			break;
		case R.id.next_page:
			if (bitmaps == null) break;
			// Steps back and wraps to the last picture, e.g. with 3 pictures, 0 becomes 2.
			index--;
			if (index < 0) {
				index = bitmaps.length - 1;
			}
			imageSwitcher.setCurrentItem(index);
			break;
		case R.id.shop_production_favourite:
			// A missing "state" key means no user id, and only a message is shown; the favourite
			// is keyed by ProductNo from loadData, while shoppingId is only logged.
			String userid = sharedPreferences.getString("state", null);
			LogUtils.i(TAG, "--------state----"
					+ sharedPreferences.getString("state", null));// 获取用户id
			LogUtils.i(TAG, "--------shoppingId----" + shoppingId);
			if (userid == null) {
				Myutil.showMsg(getApplicationContext(), "亲，登陆后才能操作哦！");
			} else {
				Myutil.addFavorite(new String[] { userid, production.getProductNo() });
			}
			break;
		case R.id.shop_btn_share://分享
			System.out.println("不走吗");
			showShare();
			break;
		default:
			break;
		}
	}

	/**
	 * ViewSwitcher.ViewFactory callback that returns a plain ImageView; width and height are only
	 * logged.
	 */
	@SuppressLint("NewApi")
	public View makeView() {
		ImageView imageView = new ImageView(this);
		System.out.println("width=" + width + "height=" + height);
		return imageView;
	}

	public void loadData() {
		// Blocking request keyed by the product id from the intent.
		String result = getZalreLorData.getdatas("ProductDetail", "proId", shoppingId);
		try {
			JSONObject data = new JSONObject(result);
			JSONArray jsonArray = data.getJSONArray("Table1");
			// Each row overwrites the same production fields and replaces bitmaps, so the last row
			// wins; views is never cleared and keeps every row's pictures.
			for (int i = 0; i < jsonArray.length(); i++) {
				production.setPageTitle(jsonArray.getJSONObject(i)
						.getString("ProductName"));
				production.setBrief_introduction(jsonArray
						.getJSONObject(i).getString("Content"));
				// Rounded to whole numbers, e.g. "12.5" gives 13 and "12.4" gives 12. As on the
				// other screens, the shown price comes from YPrice and the points from UserPrice.
				production.setOldprice(""
						+ Math.round(Double.parseDouble(jsonArray
								.getJSONObject(i).getString("YPrice"))));
				production
						.setNewprice(""
								+ Math.round(Double
										.parseDouble(jsonArray
												.getJSONObject(i).getString(
														"UserPrice"))));
				production.setPic(jsonArray.getJSONObject(i)
						.getString("pic"));
				production.setId(jsonArray.getJSONObject(i)
						.getString("ID"));

				// pic holds URLs joined by "|", which is escaped because split takes a regex, e.g.
				// "a.jpg|b.jpg" gives two pictures.
				String[] pics = jsonArray.getJSONObject(i).getString("pic")
						.split("\\|");
				bitmaps = new Bitmap[pics.length];

				for (int j = 0; j < pics.length; j++) {

					// Called on the main thread as part of onCreate; a null result falls to the
					// built-in empty picture.
					bitmap = mImageLoader.getBitmap(pics[j]);

					if (bitmap != null) {
						bitmaps[j] = bitmap;
						ImageView imageView = new ImageView(this);
						imageView.setImageBitmap(bitmap);
						views.add(imageView);
						// photo ends as the last picture handled, loaded or placeholder, and it is
						// what the cart copy stores.
						production.setPhoto(bitmap);
					} else {
						// The placeholder fills bitmaps but is not added to views, so the pager
						// shows no page for it while the paging buttons still count it.
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), R.drawable.shopping_empty_img);
						bitmaps[j] = bmp;
						production.setPhoto(bmp);
					}

				}
				production.setProductNo(jsonArray.getJSONObject(i)
						.getString("ProductNo"));
			}
		} catch (JSONException e) {
			// Parsing stops at the first JSON error; fields already set stay and are shown by
			// initView.
			e.printStackTrace();
		}
		System.out.println(result);
	}

	// 添加一个MyPagerAdapter继承PagerAdapter
	private final class MyPagerAdapter extends PagerAdapter {
		/**
		 * The page count is views.size(), and each position maps to one fixed ImageView built in
		 * loadData.
		 */
		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Removing the view lets instantiateItem add the same ImageView again later, since a view
		 * can have only one parent.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) // 删除页卡
		{
			((ViewPager) container).removeView(views.get(position)); // 删除页卡
		}

		/**
		 * The view itself is returned as the page key, which is why isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			ImageView temp = views.get(position);
			((ViewPager) container).addView(temp); // 添加页卡
			return temp;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * 构造分享内容
	 */
	public void showShare() {
		// The SDK is initialised before the OnekeyShare is built; show then opens the share panel
		// with the content set below.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.login, this.getString(R.string.app_name));
		// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、QQ和QQ空间使用，否则可以不提供
		oks.setTitle(this.getString(R.string.share));
		// titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
		oks.setTitleUrl("http://www.shop.example");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径，Linked-in以外的平台都支持此参数
		oks.setImagePath("");
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl("http://www.shop.example");
		
		// comment是我对这条分享的评论，仅在人人网使用
		oks.setComment("Hello 小伙伴，快来示例商城，商品多，质量好");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(this.getString(R.string.app_name));

		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://www.shop.example");

		// 启动分享GUI
		oks.show(this);
	}
}
