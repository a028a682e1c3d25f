/*
 * Shows the user's orders in a paged AutoListView and runs as an Activity. loadData fetches one
 * page from the "UserOrderList" service on a new thread and parses the "Table1" rows into Order
 * objects. It posts them to handler, which runs on the main thread. The handler either replaces
 * the list (refresh) or appends to it (load more), then notifies order_Child_Adapter. Tapping a
 * row opens Order_product_List with the order id read from that row's view.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ZalreLor.Dao.Order;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ExpandAbleListView.AutoListView.OnLoadListener;
import com.ZalreLor.ExpandAbleListView.AutoListView.OnRefreshListener;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Order_orders_Fragment extends Activity implements  OnRefreshListener,
		OnLoadListener {
	private AutoListView autoListView;
	private Order_Child_Adapter order_Child_Adapter;
	/**
	 * Backing list shared with order_Child_Adapter. Only the handler changes it, on the main
	 * thread, and the adapter is told of each change by the notify call.
	 */
	private List<Order> list=new ArrayList<Order>();
	private SharedPreferences sharedPreferences;
	private GetZalreLorData getZalreLorData=new GetZalreLorData();
	/**
	 * Holds the page number of the last request. For example, initData requests page 1, two loads
	 * then request pages 2 and 3, and a refresh goes back to 1.
	 */
	private int index = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_information_orders);
		sharedPreferences=getSharedPreferences("user", MODE_PRIVATE);
		// initData only starts the background request. autoListView and the adapter are set up
		// below before the handler can use them, because handler messages run on this same main
		// thread after onCreate returns.
		initData();
		autoListView = (AutoListView) findViewById(R.id.orders_autolistView);
		order_Child_Adapter = new Order_Child_Adapter(this,list);
     	autoListView.setAdapter(order_Child_Adapter);
		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);
		autoListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				TextView order_id=(TextView)view.findViewById(R.id.order_id);
				// The tap acts only when at least two rows lie from position to the end, so the
				// last row never opens details. With 12 rows, position 10 gives 2 and opens, while
				// position 11 gives 1 and is ignored.
				if(autoListView.getCount()-position>=2)
				{
					Bundle bundle=new Bundle();
                    bundle.putString("order_id", order_id.getText().toString());
                    Intent intent=new Intent(Order_orders_Fragment.this, Order_product_List.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
				}
			}
			
		});
	}

	
	/**
	 * Created while the Activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<Order> result = (List<Order>) msg.obj;
			switch (msg.what) {
			case 0:
				autoListView.onRefreshComplete();
				list.clear();
				list.addAll(result);
				break;
			case 1:
				autoListView.onLoadComplete();
				list.addAll(result);
				break;
			default:
				break;
			}
			// Receives the size of this page alone, not the size of the whole list.
			autoListView.setResultSize(result.size());
			order_Child_Adapter.notifyDataSetChanged();

		}

	};
	/**
	 * A refresh (what 0) requests page 1 again, a load (what 1) the next page, 10 orders a page.
	 */
	public void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				  List<Order>lists=new ArrayList<Order>();
	    		  index = what == 0 ? 1 : index + 1;
	    		  String str=getZalreLorData.getdatas("UserOrderList", "PageSize",10, "PageIndex", index, "userId", sharedPreferences.getString("state", ""));
	    		  try {
						JSONArray jsonArray=new JSONObject(str).getJSONArray("Table1");
						for(int i=0;i<jsonArray.length();i++)
			    		{
							Order order=new Order();
							order.setId(jsonArray.getJSONObject(i).getString("ID"));
							order.setOrderNo(jsonArray.getJSONObject(i).getString("OrderNo"));
							order.setProductTotal(jsonArray.getJSONObject(i).getString("ProductTotal"));
							order.setIntegral(jsonArray.getJSONObject(i).getString("Integral"));
							order.setPayType(jsonArray.getJSONObject(i).getString("PayType"));
							order.setDeliveryState(jsonArray.getJSONObject(i).getString("DeliveryState"));
							order.setOrderState(jsonArray.getJSONObject(i).getString("OrderState"));
							order.setAddtime(jsonArray.getJSONObject(i).getString("AddTime"));
							lists.add(order);
			    		}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	    		  // The page is sent even when parsing failed, as an empty or partial list, so the
	    		  // list view still gets its refresh or load completion call.
	    		  Message message = handler.obtainMessage();
	    			// object是一个Object，里面放着你需要传出去的数据。
	    			message.what = what;
	    			message.obj = lists;
	    			message.sendToTarget();
	    			System.out.println(str);
			}
		}).start();
	}

	public void initData() {
	   loadData(0);
	}
	
	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	

}
