/*
 * Shows a titled list of product categories whose parent ID comes from the launching Intent's
 * "type" extra, and opens a product search for the tapped one. onCreate starts a background thread
 * that fetches JSON through GetZalreLorData and fills the shared list ls with one Production per
 * row. It then posts UPDATE to the handler, which attaches a listadapter over ls on the UI thread.
 * Item clicks index into the same ls, so row positions and list positions match.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Shopping_production_list_ac extends Activity implements
		View.OnClickListener {
	private static final String TAG = "Shopping_production_list_ac";
	private TextView title_l;
	private ListView lsview;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private final static int UPDATE = 1;
	private List<Production> ls = new ArrayList<Production>();
	/**
	 * Created on the activity's main thread, so handleMessage runs there and the adapter is only
	 * ever attached on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE:
				lsview.setAdapter(new listadapter(ls));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_production_list);
		Intent it = getIntent();
		// Either extra may be absent; type is passed unchanged as the ParentID query value and
		// title becomes the header text.
		final String type = it.getStringExtra("type");
		final String title = it.getStringExtra("title");
		title_l = (TextView) findViewById(R.id.shop_production_title);
		lsview = (ListView) findViewById(R.id.shop_list);
		findViewById(R.id.comeback).setOnClickListener(this);
		title_l.setText(title);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String result = getZalreLorData
							.getdatas("GetProductType ", "ParentID", type);
					Log.i(TAG, "----查询结果----" + result);
					// The reply is read as an object whose Table1 array holds the rows; a parse or
					// key failure jumps to the catch, leaving ls with only the rows added before
					// it.
					JSONObject obj = new JSONObject(result);
					JSONArray arr = obj.getJSONArray("Table1");

					for (int i = 0; i < arr.length(); i++) {
						JSONObject jsonObject = arr.getJSONObject(i);
						Production production = new Production();
						// ClassID becomes the product number that a tap later forwards as pid,
						// while ClassName is the text each row shows.
						production.setProductNo(jsonObject.getString("ClassID"));
						production.setProductName(jsonObject
								.getString("ClassName"));
						ls.add(production);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent outside the try, so the list is attached even after an
				// exception, possibly with no rows.
				Message msg = new Message();
				msg.what = UPDATE;
				handler.sendMessage(msg);
			}
		}).start();
		lsview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is the row index in ls; for example, tapping the third row opens
				// SearchProductListActivity with the ClassID of ls.get(2) as pid.
				String pid = ls.get(position).getProductNo();
				Intent intent = new Intent(Shopping_production_list_ac.this,
						SearchProductListActivity.class);
				intent.putExtra("pid", pid);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeback:
			finish();
			break;
		}
	}

	/**
	 * Adapter over the list it is given; getItem and getItemId both return the position itself,
	 * not the Production.
	 */
	class listadapter extends BaseAdapter {
		private List<Production> ls = new ArrayList<Production>();

		public listadapter(List<Production> ls) {
			this.ls = ls;
		}

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentview, ViewGroup parent) {
			// Reuses a recycled row when the ListView passes one, otherwise inflates a new row and
			// stores its viewholder as the tag so later reuse skips findViewById.
			viewholder holder = null;
			View view = contentview;
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.shopping_production_list_item, null);
				holder = new viewholder();
				holder.tx = (TextView) view.findViewById(R.id.item_title);
				view.setTag(holder);
			} else {
				holder = (viewholder) view.getTag();
			}
			holder.tx.setText(ls.get(position).getProductName());
			return view;
		}

	}

	static class viewholder {
		TextView tx;
	}
}
