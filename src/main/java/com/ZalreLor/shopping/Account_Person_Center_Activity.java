/*
 * Shows the account hub screen. It loads a round avatar image from the network through the shared
 * Universal Image Loader and shows the saved user name. It also turns four rows into shortcuts to
 * the profile, orders, address and favourites screens. onCreate sets up the loader through
 * initImageLoader, which gets its settings from initImageLoaderConfig and sizes its memory cache
 * with getMemoryCacheSize, and this happens before any displayImage call.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class Account_Person_Center_Activity  extends Activity {
	private LinearLayout userLinearLayout, myOrderLinearLayout, chang_Address;
	private LinearLayout shop_favorite_ls;
	private SharedPreferences sharedPreferences;
	private TextView username;

	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_information);
		userLinearLayout = (LinearLayout) findViewById(R.id.userLinearLayout);
		myOrderLinearLayout = (LinearLayout) findViewById(R.id.myOrderLinearLayout);
		chang_Address = (LinearLayout) findViewById(R.id.changepassword);
		shop_favorite_ls = (LinearLayout) findViewById(R.id.shop_favorite_ls);
		// The loader must be initialised before displayImage runs below, and the returned value is
		// the process-wide singleton. Every screen that uses ImageLoader.getInstance() therefore
		// shares this configuration.
		mImageLoader = initImageLoader(this,mImageLoader, "test");
		RoundImageView networkImage = (RoundImageView)findViewById(R.id.roundImage_network);
		mImageLoader.displayImage(
				"http://c.hiphotos.baidu.com/image/w%3D2048/sign=744a86ae0d3387449cc5287c6537d8f9/ac345982b2b7d0a28e9adc63caef76094a369af9.jpg",networkImage);
		
		
		
		// 个人中心
		userLinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Account_Person_Center_Activity.this,Shopping_Person_Center_Activity.class);
				startActivity(intent);
			}
		});
		// 我的订单
		myOrderLinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order_orders_Fragment is an Activity subclass, so it is launched with an Intent
				// like the other rows.
				Intent intent = new Intent(
						Account_Person_Center_Activity.this,Order_orders_Fragment.class);
				startActivity(intent);
			}
		});
		// 地址管理
		chang_Address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Account_Person_Center_Activity.this,Normal_Address_Activity.class);
				startActivity(intent);
			}
		});
		// 收藏夹
		shop_favorite_ls.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Account_Person_Center_Activity.this,Shopping_Person_Favorite_ac.class);
				startActivity(intent);
			}
		});
		username=(TextView)findViewById(R.id.username);
		sharedPreferences=getSharedPreferences("user", MODE_PRIVATE);
		// An empty name is shown when no "username" key has been saved in the "user" preferences.
		username.setText(sharedPreferences.getString("username", ""));
	}
	
	
	/**
	 * Returns the ImageLoader singleton after initialising it. An instance that is already
	 * initialised is destroyed first so that init applies this configuration, which means each
	 * call resets the loader for the whole process.
	 */
	public  ImageLoader initImageLoader(Context context,ImageLoader imageLoader, String storagiePath) {
	    ImageLoader mImageLoader = ImageLoader.getInstance();
	    if (mImageLoader.isInited()) {
	    	mImageLoader.destroy();
	    }
	    mImageLoader.init(initImageLoaderConfig(context, storagiePath));

	    return mImageLoader;
	}

	private  ImageLoaderConfiguration initImageLoaderConfig(Context context, String storagiePath) {
	    // Settings: three loader threads at priority 3 (NORM_PRIORITY 5 minus 2). The newest
	    // requests are handled first (LIFO), and only one decoded size per image is kept in
	    // memory. Disc files are named by the MD5 of their URI inside the directory given by
	    // storagiePath.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
	            context).threadPriority(Thread.NORM_PRIORITY - 2)
	            .threadPoolSize(3)
	            .memoryCacheSize(getMemoryCacheSize(context))
	            .denyCacheImageMultipleSizesInMemory()
	            .discCacheFileNameGenerator(new Md5FileNameGenerator())
	            .discCache(new UnlimitedDiscCache(new File(storagiePath)))
	            .tasksProcessingOrder(QueueProcessingType.LIFO).build();
	    return config;
	}

	/**
	 * Returns one eighth of the app's per-process memory class, in bytes. Integer division
	 * truncates first, so a 64 MB class gives 8 * 1024 * 1024 = 8388608, while a 20 MB class gives
	 * only 2 MB.
	 */
	private  int getMemoryCacheSize(Context context) {
	    int memoryCacheSize;
	    if (Build.VERSION.SDK_INT >= 5) {
	        int memClass = ((ActivityManager) context
	                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	        memoryCacheSize = (memClass / 8) * 1024 * 1024;
	    } else {
	        // Fixed 2 MB fallback for SDK levels below 5, where getMemoryClass is not called.
	        memoryCacheSize = 2 * 1024 * 1024;
	    }
	    return memoryCacheSize;
	}
}
