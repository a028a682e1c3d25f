/*
 * Builds one row per product from the serialized list, adds up the quantities, and shows the
 * points total that was passed in as text. The address shown comes from a background
 * GetUserAddress call, repeated in onRestart, and the handler stores the result in the address
 * field; submit refuses to run while that field is null. Submitting disables the button and sends
 * the product ids and quantities from a background thread. The handler then either opens the
 * submitted page and finishes, or shows the reply and re-enables the button. The two message codes
 * keep the address replies and the submission replies apart on one handler.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Address;
import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.Myutil;
import com.ZalreLor.Util.cache.ImageLoader;
import com.lodk.dnie.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order confirmation: the items ("lists") with their total in points ("count"), the user's
 * default address (tap it to manage the addresses), and the order's submission, after which the
 * "order submitted" page opens.
 */
public class Shopping_Confirm_Activity extends Activity {
	/**
	 * Message codes: ADDRESS carries an Address or null, and SUBMITTED carries the reply text.
	 */
	private static final int ADDRESS = 0, SUBMITTED = 1;
	private List<Production> lists;
	private String count;
	private Address address;
	private TextView address_text;
	private Button submit;
	private SharedPreferences sharedPreferences;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	/**
	 * The list is copied into an ArrayList, which is Serializable, whatever List type the caller
	 * holds; count is the points total as text.
	 */
	public static void actionStart(Context context, List<Production> lists, String count) {
		Intent intent = new Intent(context, Shopping_Confirm_Activity.class);
		intent.putExtra("lists", (Serializable) new ArrayList<Production>(lists));
		intent.putExtra("count", count);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_confirm);
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		lists = (List<Production>) getIntent().getSerializableExtra("lists");
		count = getIntent().getStringExtra("count");
		address_text = (TextView) findViewById(R.id.confirm_address_text);
		submit = (Button) findViewById(R.id.confirm_submit);
		LinearLayout items = (LinearLayout) findViewById(R.id.confirm_items);
		ImageLoader imageLoader = new ImageLoader(this);
		// Only quantities are summed here, so two items sold 2 and 3 give 5. The points total is
		// count itself, parsed and rounded, so "99.5" shows as 100.
		int number = 0;
		for (Production production : lists) {
			View row = LayoutInflater.from(this).inflate(R.layout.shopping_confirm_item, items, false);
			// The screens name a product in different fields, and give its points as integral or newprice.
			String name = production.getProductName();
			// Fallback order: product name, else page title, else the brief introduction.
			if (name.equals("")) {
				name = production.getPageTitle().equals("") ? production.getBrief_introduction() : production.getPageTitle();
			}
			String integral = production.getIntegral().equals("") ? production.getNewprice() : production.getIntegral();
			((TextView) row.findViewById(R.id.confirm_item_name)).setText(name);
			((TextView) row.findViewById(R.id.confirm_item_integral)).setText(integral + "积分");
			((TextView) row.findViewById(R.id.confirm_item_count)).setText("×" + production.getSoldNum());
			// The photo does not come through the Intent: the picture comes from its url, or the placeholder.
			imageLoader.DisplayImage(Myutil.picSp(production.getPic()), (ImageView) row.findViewById(R.id.confirm_item_img), false);
			items.addView(row);
			number += production.getSoldNum();
		}
		((TextView) findViewById(R.id.confirm_total)).setText("共" + number + "件  合计：" + Math.round(Double.parseDouble(count)) + "积分");

		findViewById(R.id.confirm_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Shopping_Confirm_Activity.this, Normal_Address_Activity.class));
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// address is null until the first lookup answers, and it stays null when the user
				// has no address.
				if (address == null) {
					Toast.makeText(Shopping_Confirm_Activity.this, "请先填写地址", Toast.LENGTH_SHORT).show();
				} else {
					submit.setEnabled(false);
					submitOrder();
				}
			}
		});
		// Started after the listeners are set; until it answers, the address text stays as the
		// layout has it.
		loadAddress();
	}

	/** Back from the address book: the default address may have changed. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart rather than onResume, so the first lookup made in onCreate is not repeated.
		loadAddress();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADDRESS:
				address = (Address) msg.obj;
				if (address == null) {
					address_text.setText("请添加收货地址");
				} else {
					address_text.setText(address.getName() + "  " + (address.getPhone().equals("") ? address.getTel() : address.getPhone())
							+ "\n" + address.getAreaName() + address.getAddress());
				}
				break;
			case SUBMITTED:
				// Any reply other than the exact success text is shown as a toast, and the button
				// comes back.
				if (msg.obj.equals("提交成功")) {
					startActivity(new Intent(Shopping_Confirm_Activity.this, Shopping_order_submit_Activity.class));
					finish();
				} else {
					Toast.makeText(Shopping_Confirm_Activity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					submit.setEnabled(true);
				}
				break;
			}
		}
	};

	/** The user's default address, or the first one when none is the default; null when there is none. */
	public void loadAddress() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// IsDefault is sent empty, and the default is picked from the returned rows below.
				String result = getZalreLorData.getdatas("GetUserAddress", "userId", sharedPreferences.getString("state", ""),
						"IsDefault", "");
				// Stays null for an empty table or a reply that does not parse.
				Address found = null;
				try {
					JSONArray jsonArray = new JSONObject(result).getJSONArray("Table1");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject row = jsonArray.getJSONObject(i);
						// The first row is taken and then replaced by each row marked "1". With
						// rows A(0), B(1), C(1), C wins; with A(0), B(0), A stays.
						if (found == null || row.getString("IsDefault").equals("1")) {
							found = new Address();
							// The row's ID goes into userId, and submitOrder sends it as
							// AddressID.
							found.setUserId(row.getString("ID"));
							found.setName(row.getString("ConsigneeName"));
							found.setTel(row.getString("Tel"));
							found.setPhone(row.getString("Phone"));
							found.setAreaName(row.getString("AreaName"));
							found.setAddress(row.getString("StreetAddress"));
						}
					}
				} catch (JSONException e) {
					// "无搜索记录" or a failed call: no address
				}
				handler.obtainMessage(ADDRESS, found).sendToTarget();
			}
		}).start();
	}

	/** AddUserOrder: the address, and each item's id and quantity, comma-separated in the same order. */
	public void submitOrder() {
		final StringBuilder ids = new StringBuilder(), nums = new StringBuilder();
		for (Production production : lists) {
			// The separator goes in only after the first entry, so ids 7 and 9 give "7,9" and
			// quantities 1 and 2 give "1,2", matched by position.
			ids.append(ids.length() > 0 ? "," : "").append(production.getId());
			nums.append(nums.length() > 0 ? "," : "").append(production.getSoldNum());
		}
		// Read on the main thread, since the handler may replace address while the request runs.
		final String addressId = address.getUserId();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = getZalreLorData.getdatas("AddUserOrder", "userId", sharedPreferences.getString("state", ""),
						"AddressID", addressId, "ProductID", ids.toString(), "ProductNum", nums.toString());
				handler.obtainMessage(SUBMITTED, result).sendToTarget();
			}
		}).start();
	}
}
