/*
 * Lists the user's saved delivery addresses and sends taps to the address editor screen. A worker
 * thread calls loadData, which queries the "GetUserAddress" service with the stored "state"
 * preference as userId. It parses each row of the "Table1" array into an Address and appends it to
 * listAddress. The UI thread then either binds that list with Normal_Adapter or, when nothing was
 * loaded, hides the list and shows a prompt plus an add button. Editing an address and creating
 * one both open Shopping_Change_addresszyj, and the "shopping_state" extra tells the two cases
 * apart.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Dao.Address;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.ReListView;
import com.lodk.dnie.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Normal_Address_Activity extends Activity{
	private ReListView listView;
	private Button delete, add_address,save;
	private TextView textView;
	private Normal_Adapter normal_adapter;
    private GetZalreLorData getZalreLorData=new GetZalreLorData();
    private SharedPreferences sharedPreferences;
    /**
     * Only loadData fills this list, and the UI code reads it only after loadData has returned. It
     * is not changed after that.
     */
    private List<Address> listAddress=new ArrayList<Address>();
    private LinearLayout linearlayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_address);
		listView = (ReListView) findViewById(R.id.normal_listview);
		delete = (Button) findViewById(R.id.delete);
		textView = (TextView) findViewById(R.id.ids);
		add_address = (Button) findViewById(R.id.add_address);
		save=(Button)findViewById(R.id.save1);
		linearlayout=(LinearLayout)findViewById(R.id.linear_listview);
		sharedPreferences=getSharedPreferences("user", MODE_PRIVATE);

		// loadData calls the service, so it runs on a worker thread. Once listAddress is filled, the
		// main thread picks which views to show.
		new Thread() {
			public void run() {
				loadData();
				runOnUiThread(new Runnable() {
					public void run() {
						if (listAddress != null&&!listAddress.isEmpty()) {
		
							 normal_adapter = new Normal_Adapter(
										listAddress, Normal_Address_Activity.this, Normal_Address_Activity.this);
								listView.setAdapter(normal_adapter);
								listView.setOnItemClickListener(new OnItemClickListener(){

									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										Bundle bundle=new Bundle();
										// The list position indexes listAddress directly because
										// Normal_Adapter was built from that same list.
										bundle.putSerializable("address", (Serializable)listAddress.get(position));
										bundle.putString("shopping_state", "change_address");
										Intent intent=new Intent(Normal_Address_Activity.this,Shopping_Change_addresszyj.class);
										intent.putExtras(bundle);
										startActivity(intent);
									}
				 
								 });
						} else{
							System.out.println("是否执行到了吗？");
							// This branch runs both when the service returned its no-record reply
							// and when parsing added nothing, so an unparsable reply also shows
							// the empty-address prompt.
							linearlayout.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
							textView.setText("您的地址还没有添加！");
							add_address.setVisibility(View.VISIBLE);
							add_address.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Bundle bundle = new Bundle();
									// Opens the editor with no Address extra and the "normal"
									// state, the same way the save button below does.
									bundle.putString("shopping_state", "normal");
									Intent intent = new Intent(
											Normal_Address_Activity.this,
											Shopping_Change_addresszyj.class);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
						}
					}
				});
			}
		}.start();
		//新建保存按钮
		save.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
                Bundle bundle=new Bundle();
                
				bundle.putString("shopping_state", "normal");
                Intent intent=new Intent(Normal_Address_Activity.this,Shopping_Change_addresszyj.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}});
		
		
	
	}
	
	public void loadData(){
		// Arguments after the service method name alternate between name and value. IsDefault is
		// sent empty, and a missing "state" preference sends an empty userId.
		String result=getZalreLorData.getdatas("GetUserAddress", "userId",sharedPreferences.getString("state", ""),"IsDefault", "");
		System.out.println(sharedPreferences.getString("state", ""));
	    System.out.println(result);
		// A fixed sentinel reply marks an empty result and is skipped without parsing. Any other
		// reply is parsed as a JSON object that holds a "Table1" array.
		if(result.equals("无搜索记录")==false)
		{
			try {
			JSONArray jsonArray=new JSONObject(result).getJSONArray("Table1");
			 for(int i=0;i<jsonArray.length();i++)
	    		{
	    			Address address=new Address();
	    			address.setAddress(jsonArray.getJSONObject(i).getString("StreetAddress"));
	    			// The row's ID column is stored through setUserId, so userId on these objects
	    			// holds the address record's ID.
	    			address.setUserId(jsonArray.getJSONObject(i).getString("ID"));
	    			address.setTel(jsonArray.getJSONObject(i).getString("Tel"));
	    			address.setName(jsonArray.getJSONObject(i).getString("ConsigneeName"));
	    			address.setChecked(jsonArray.getJSONObject(i).getString("IsDefault"));
	    			address.setPhone(jsonArray.getJSONObject(i).getString("Phone"));
	    			address.setYoubina(jsonArray.getJSONObject(i).getString("PostalCode"));
	    			address.setAreaName(jsonArray.getJSONObject(i).getString("AreaName"));
	    			listAddress.add(address);
	    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	}
}
