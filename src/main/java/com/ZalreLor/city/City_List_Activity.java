/*
 * Shows the cities of one province passed in by the launching Intent and saves the city the user
 * taps. initView takes the "key" extra as both the title text and the bundle key under which a
 * one-element list holds the city names, which cityAdapter renders. A row tap writes that row's
 * text into the private "city" SharedPreferences under the key "city" and opens
 * MainTabHostActivity. The activity finishes itself in onStop, so it leaves the back stack once it
 * is hidden.
 */
package com.ZalreLor.city;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Util.MyApplication;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.lodk.dnie.R;

import java.util.ArrayList;

/**
 * 展示市列表Activity
 * */
public class City_List_Activity extends Activity{
private ListView listview;
SharedPreferences sp;
private TextView title;
private LinearLayout back;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	MyApplication.getInstance().addActivity(this);
	setContentView(R.layout.list_province);
	// findById must run first because initView and BindListener use the view fields it fills.
	findById();
	initView();
	BindListener();
}
public void findById(){
	Log.i("City_List_Activity", "执行");
	listview=(ListView)findViewById(R.id.province_list);
	title=(TextView)findViewById(R.id.TextView01);
	back=(LinearLayout)findViewById(R.id.comeback);
}
public void initView(){
	Intent intent =getIntent();
	Bundle bundle=intent.getExtras();
	 // If the Intent carries no extras, bundle is null and this line throws NullPointerException.
	 String key=bundle.getString("key");
	
	title.setText(key);
	// 城市列表作为唯一元素放在以省名为键的列表中
	ArrayList<String> citys = (ArrayList) bundle.getParcelableArrayList(key).get(0);
	cityAdapter adapter=new cityAdapter(citys);
	listview.setAdapter(adapter);
}
public void BindListener(){
	back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent(City_List_Activity.this,MainTabHostActivity.class);

				// The saved city is the text that getView put in the tapped row, not a value
				// looked up in the adapter's list.
				TextView pro=(TextView)view.findViewById(R.id.child);
				
				String city=pro.getText().toString();
				sp  = getSharedPreferences("city", MODE_PRIVATE);
				SharedPreferences.Editor editor=sp.edit();
				editor.remove("city");
				editor.putString("city", city);
				// commit() writes synchronously, so the new city is stored before
				// MainTabHostActivity starts and reads it.
				editor.commit();
				startActivity(intent);
				}
		
	});
}
class cityAdapter extends BaseAdapter{
	
	
	ArrayList<String> listCity;
	public cityAdapter(ArrayList<String> listCity){
		this.listCity=listCity;
	}
	@Override
	public int getCount() {
		return listCity.size();
	}

	@Override
	public Object getItem(int position) {
		return listCity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// Borrows the static holder class from Province_List_Activity, so both lists share the
		// list_item layout and ids.
		Province_List_Activity.ViewHolder holder=null;
		// The row layout is inflated only when there is no recycled view; a recycled view brings
		// its holder back through its tag, which saves the findViewById calls.
		if(converView==null){
			converView=LayoutInflater.from(City_List_Activity.this).inflate(R.layout.list_item, null);
			holder=new Province_List_Activity.ViewHolder();
			holder.textView=(TextView)converView.findViewById(R.id.child);
			holder.iamgeView=(ImageView)converView.findViewById(R.id.imageView_city);
			converView.setTag(holder);
		}else{
			holder=(Province_List_Activity.ViewHolder)converView.getTag();
		}
		holder.textView.setText(listCity.get(position));
		return converView;
	}
	
}

@Override
protected void onStop() {
	// Finishing on stop means pressing back from MainTabHostActivity skips this list.
	finish();
	super.onStop();
}

}
