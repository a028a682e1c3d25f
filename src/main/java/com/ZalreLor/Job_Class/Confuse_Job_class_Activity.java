/*
 * A fragment that loads one page of job categories on a worker thread and shows them in a grid;
 * tapping a category, or searching a typed title, opens Job_Search_Result with a "name" extra.
 * loadData turns the reply's Table1 rows into Parent objects, which the adapter and the item click
 * handler both read through listPerson. The search box and button are looked up and wired only
 * after the data arrives. Without a connection, a toast is shown and nothing is set up.
 */
package com.ZalreLor.Job_Class;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ZalreLor.Dao.Parent;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.ReGridview;
import com.ZalreLor.Job_Search.Job_Search_Result;
import com.ZalreLor.ListViewAdapter.Job_class_Adapter;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Confuse_Job_class_Activity extends Fragment {

	private ReGridview reGridView;
	private Job_class_Adapter job_class_adapter;
	private GetZalreLorData getZalreLor=new GetZalreLorData();
	private EditText question;
	private Button search;
	MyApplication myapplication = new MyApplication();
	/**
	 * Starts as an empty list, then is replaced by the worker thread's result before the
	 * main-thread code reads it.
	 */
	private List<Parent> listPerson =  new ArrayList<Parent>();
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.confuse_job_class, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(myapplication.internetState()){
			// The classes are fetched on a worker thread; the grid and the search are set up on
			// the main thread after it, unless the view is gone by then.
			final Activity activity = getActivity();
			new Thread() {
				public void run() {
					listPerson = loadData();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							if (getView() == null) {
								return;
							}
							reGridView = (ReGridview) getView().findViewById(R.id.reGridView);
							job_class_adapter = new Job_class_Adapter(listPerson, getView().getContext(), getZalreLor);
							// findById has to run before bindListener, because the listener uses
							// the question and search fields that findById assigns.
							findById();
							bindListener();
							System.out.println(listPerson.size()+"sadasda");
							reGridView.setAdapter(job_class_adapter);
							reGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
								@Override
								public void onItemClick(AdapterView<?> parent, View v, int position,
										long id) {
									
									Bundle bundle=new Bundle();
									// Lists the clicked category's job titles by its name, as a search does. position
									// indexes listPerson, the same list the adapter was built from.
									bundle.putString("name", listPerson.get(position).getName());
									
									Intent intent=new Intent(getView().getContext(),Job_Search_Result.class);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
						}
					});
				}
			}.start();
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
		}
}
	public void findById(){
		question=(EditText) getView().findViewById(R.id.question);
		search=(Button) getView().findViewById(R.id.search);
		
	}
	public void bindListener(){
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String question1= question.getText().toString().trim();
				// The text is already trimmed, so an empty entry or one of only spaces leads to
				// the prompt toast, and no search is started.
				if(question1.trim().length()==0||question1.trim().equals("")){
					Toast.makeText(getView().getContext(), "请输入您想搜索的职位", Toast.LENGTH_SHORT).show();
					question.isFocused();
				}else{
					Bundle bundle=new Bundle();
					bundle.putString("name", question1);
					Intent intent=new Intent(getView().getContext(),Job_Search_Result.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
	}
	// 分类
	public List<Parent> loadData() {
		List<Parent> listcom = new ArrayList<Parent>();
		// The name/value pairs request CurrentIndex 1 with a PageSize of 10.
		String result=getZalreLor.getdatas("WordseaType", "PageSize", 10, "CurrentIndex", 1);
		System.out.println(result);
		// Either of these two fixed replies means there is no data, and the empty list is
		// returned. A reply that is not a JSON object with Table1 is logged, and the method
		// returns the rows added before the failure.
		if(!result.equals("无搜索记录")&&!result.equals("未获得数据")){
				JSONArray jsonArray;
				try {
					jsonArray = new JSONObject(result).getJSONArray("Table1");
					for(int i=0;i<jsonArray.length();i++){
					Parent title=new Parent();
					// Each row's wordid and wordname become the Parent's id and name; the name is
					// later passed as the search term.
					title.setId(jsonArray.getJSONObject(i).getString("wordid"));
					title.setName(jsonArray.getJSONObject(i).getString("wordname"));
					listcom.add(title);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		return listcom;
	}
	
}
