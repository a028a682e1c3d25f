/*
 * Shows the user's points screen: the stored user name, a round network picture and the total,
 * usable and used points. onCreate first calls loadData, which fetches the "UserIntegral" record
 * on the calling thread and leaves its two point values in the shared person field. It then
 * rebuilds the Universal Image Loader singleton through initImageLoader, initImageLoaderConfig and
 * getMemoryCacheSize before any picture is requested. The text views are filled only after that,
 * so they show whatever loadData stored.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shopping_Person_Center_Activity extends Activity  {
	private TextView username;
	/**
	 * usered and usered2 both show usable over total points, e.g. "30/100"; userss, bound to
	 * R.id.usedss, shows the points already used.
	 */
	private TextView usered;
	private TextView usered2;
	private TextView userss;
	
	private SharedPreferences sharedPreferences;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	/**
	 * Holds the points from loadData: workbegintime carries the total ("vantages") and workendtime
	 * the usable amount ("usablevantages").
	 */
	private Person person = new Person();
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_person_center);
		System.out.println("-------------------我是好人");
		// These preferences supply "username" for display, "state" as the userId and
		// "userNamestate", parsed to an int, as the userType.
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		loadData();

		mImageLoader = initImageLoader(this, mImageLoader, "test");

		// 圆角图片
		RoundImageView roundImg2 = (RoundImageView) findViewById(R.id.roundImage_network);
		mImageLoader
				.displayImage(
						"http://c.hiphotos.baidu.com/image/w%3D2048/sign=744a86ae0d3387449cc5287c6537d8f9/ac345982b2b7d0a28e9adc63caef76094a369af9.jpg",
						roundImg2);

		username = (TextView) findViewById(R.id.username);

		usered = (TextView) findViewById(R.id.usered);
		usered2 = (TextView) findViewById(R.id.usered2);
		userss = (TextView) findViewById(R.id.usedss);

		// Empty values are replaced by "0" so the parseInt calls below get a number.
		if (person.getWorkbegintime().equals("")) {
			person.setWorkbegintime("0");
		}
		if (person.getWorkendtime().equals("")) {
			person.setWorkendtime("0");
		}

		username.setText(sharedPreferences.getString("username", ""));
		usered.setText(person.getWorkendtime() + "/"
				+ person.getWorkbegintime());
		usered2.setText(person.getWorkendtime() + "/"
				+ person.getWorkbegintime());
		// Used points are total minus usable, e.g. vantages "100" and usablevantages "30" give 70;
		// trim removes spaces that parseInt would reject.
		String usedPoints = String.valueOf((Integer.parseInt(person.getWorkbegintime()
				.trim()) - Integer.parseInt(person.getWorkendtime().trim())));
		userss.setText(usedPoints);

	}

	public void loadData() {
		String result = getZalreLorData.getdatas("UserIntegral", "userId", sharedPreferences
				.getString("state", ""),  "userType" ,Integer
						.parseInt(sharedPreferences
								.getString("userNamestate", ""))); // 获取数据
		System.out.println(result);
		// When the service returns the marker text "无搜索记录" instead of JSON, both values become
		// "0".
		if (!result.equals("无搜索记录")) {
			try {
				JSONObject data = new JSONObject(result);
				JSONArray jsonArray = data.getJSONArray("Table1");

				// Each row overwrites both values, so with several rows the last one wins.
				for (int i = 0; i < jsonArray.length(); i++) {
					person.setWorkbegintime(jsonArray
							.getJSONObject(i).getString("vantages"));
					person.setWorkendtime(jsonArray.getJSONObject(i)
							.getString("usablevantages"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			person.setWorkbegintime("0");
			person.setWorkendtime("0");
		}

	}

	/**
	 * The imageLoader argument is replaced by the singleton; destroying an initialised instance
	 * first lets the new configuration take effect instead of the previous one.
	 */
	public ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String storagePath) {
		imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.destroy();
		}
		imageLoader.init(initImageLoaderConfig(context, storagePath));
		return imageLoader;
	}

	/**
	 * LIFO makes the most recently requested image load first. storagePath names the disc cache directory.
	 */
	private ImageLoaderConfiguration initImageLoaderConfig(Context context, String storagePath) {
		// Three download threads run below normal priority, memory keeps one size per image, and
		// disc files are named by the MD5 of the image URI with no limit on the directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.memoryCacheSize(getMemoryCacheSize(context))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCache(new UnlimitedDiscCache(new File(storagePath)))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		return config;
	}

	private int getMemoryCacheSize(Context con) {
		int memoryCacheSize;
		// getMemoryClass needs ECLAIR or later; older systems get a fixed 2 MB.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			int memClass = ((ActivityManager) con
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			// Integer division happens before scaling, so a 64 MB class gives 8 MB and a 20 MB
			// class gives 2 MB.
			memoryCacheSize = (memClass / 8) * 1024 * 1024; // 1/8 of app memory
															// limit
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}
}
