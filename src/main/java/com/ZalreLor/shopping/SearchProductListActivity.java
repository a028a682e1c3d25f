/*
 * Shows a paged product list, either for a category or newest-products listing opened with a "pid"
 * extra, or for a typed keyword search. loadDatas serves the listing and loadData serves the
 * search. Each runs its request on a new thread, builds Production objects from the reply's
 * "Table1" array and posts them to handler with what 0 to replace the list or 1 to append to it.
 * handler runs on the main thread, where it changes list and notifies the adapter. The shared
 * index field is the page counter: each load increments it before requesting, and refresh or a new
 * keyword resets it to 0 so the next request asks for page 1.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.ListViewAdapter.Shopping_Production_Adapter;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.Util.Myutil;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SearchProductListActivity extends Activity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, View.OnClickListener {
    private static final String TAG = "Shopping_Search_All_list_Activity";

    private AutoListView listview;
    private EditText edit;
    /**
     * Last requested page; it is incremented on loader threads and reset on the main thread.
     */
    private int index = 0;
    /**
     * Rows asked for per page; it is sent as PageSize by both loaders.
     */
    private int pagesize = 10;
    private Shopping_Production_Adapter listviewAdapter;
    private Shopping_Car_DataBaseService db;
    /**
     * Parent category id from the intent; when it is non-null, the first page loads in onCreate.
     */
    private String pid;
    /**
     * Any non-null value makes loadDatas query newest products instead of the pid category.
     */
    private String isnew;

    private GetZalreLorData getZalreLorData = new GetZalreLorData();
    private List<Production> list = new ArrayList<Production>();
    /**
     * The current search keyword; while it is empty, a pid-opened page keeps using loadDatas.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_main_search);
        edit = (EditText) findViewById(R.id.shop_mian_searchcontent);
        findViewById(R.id.shop_main_search).setOnClickListener(this);
        findViewById(R.id.comeback).setOnClickListener(this);
        db = new Shopping_Car_DataBaseService(this);
        listview = (AutoListView) findViewById(R.id.search_all_listView);
        // The list stays hidden until a pid listing loads or a keyword is searched.
        listview.setVisibility(View.GONE);
        listviewAdapter = new Shopping_Production_Adapter(list, this, db);
        listview.setAdapter(listviewAdapter);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextView shoppingid = (TextView) view.findViewById(R.id.shopping_id);
                // A tap counts only when at least two positions remain from it to getCount(); with
                // a count of 12, position 10 opens a product and position 11 is ignored.
                if (listview.getCount() - position >= 2)
                    Shopping_Product_Description_Activity.acstart(SearchProductListActivity.this, shoppingid.getText().toString());
            }
        });
        pid = getIntent().getStringExtra("pid");
        isnew = getIntent().getStringExtra("isnew");
        Log.i(TAG, "----pid---=" + pid);
        if (pid != null) {
            // The first page is posted with what 1, which appends it to the still-empty list.
            loadDatas(1);
            listview.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    public void loadData(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With index at 0 after a reset, this requests page 1; each later call asks for
                // the next page.
                index++;
                Log.i(TAG, "----------------------index---" + index);
                String result = getZalreLorData.getdatas("ProductSearch", "ProName", name, "PageIndex", index, "PageSize", pagesize);
                Log.i(TAG, "----------------------" + result);
                List<Production> lists = new ArrayList<Production>();
                if (!result.equals("无搜索记录")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("Table1");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Production production = new Production();
                            production.setProductNo(jsonArray.getJSONObject(i).getString("ProductNo"));
                            production.setProductName(jsonArray.getJSONObject(i).getString("ProductName"));
                            production.setId(jsonArray.getJSONObject(i).getString("ID"));
                            // YPrice goes through Myutil.sub into both the old and new price, and
                            // UserPrice becomes the integral below.
                            production.setOldprice(Myutil.sub(jsonArray.getJSONObject(i).getString("YPrice")));
                            production.setNewprice(Myutil.sub(jsonArray.getJSONObject(i).getString("YPrice")));
                            production.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            production.setRow(jsonArray.getJSONObject(i).getInt("Row"));
                            production.setIntegral(Myutil.sub(jsonArray.getJSONObject(i).getString("UserPrice")));
                            lists.add(production);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // A message is always posted, even for the no-rows reply, so the list view always
                // gets its refresh or load completion.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = lists;
                message.sendToTarget();
            }
        }).start();
    }

    @SuppressLint("NewApi")
    public void loadDatas(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                index++;
                Log.i(TAG, "----------------------index---" + index);
                String result;
                if (isnew != null)
                    result = getZalreLorData.getdatas("NewestProduct", "IsNew", "", "PageIndex", index, "PageSize", pagesize);
                else
                    result = getZalreLorData.getdatas("GetTypeProduct", "ParentID", pid, "PageIndex", index, "PageSize", pagesize);
                Log.i(TAG, "----------------------" + result);
                List<Production> list = new ArrayList<Production>();
                if (!result.equals("无搜索记录")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("Table1");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Production production = new Production();
                            production.setProductNo(jsonArray.getJSONObject(i).getString("ProductNo"));
                            production.setProductName(jsonArray.getJSONObject(i).getString("ProductName"));
                            production.setId(jsonArray.getJSONObject(i).getString("ID"));
                            // Category and newest rows carry no price data, so both prices are
                            // fixed at "0".
                            production.setOldprice("0");
                            production.setNewprice("0");
                            production.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            production.setRow(jsonArray.getJSONObject(i).getInt("Row"));
                            production.setIntegral(Myutil.sub(jsonArray.getJSONObject(i).getString("UserPrice")));
                            list.add(production);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = list;
                message.sendToTarget();
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and replaces the list. A page opened by pid keeps its
        // category or newest query until a keyword is searched.
        index = 0;
        if (pid != null && name.length() == 0) loadDatas(0); else loadData(0);
        Log.d(TAG, "onRefresh");
    }

    @Override
    public void onLoad() {
        // Loading the next page keeps index and uses the same query choice as onRefresh.
        if (pid != null && name.length() == 0) loadDatas(1); else loadData(1);
        Log.d(TAG, "onLoad");
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj is always a non-null list, because both loaders always send one.
            List<Production> lists = (List<Production>) msg.obj;
            Log.i(TAG, "----------------------handleMessagehandleMessagehandleMessage");
            // 0: refresh replaces the list, 1: load appends to it
            switch (msg.what) {
                case 0:
                    listview.onRefreshComplete();
                    list.clear();
                    list.addAll(lists);
                    break;
                case 1:
                    listview.onLoadComplete();
                    list.addAll(lists);
                    break;
            }
            // Gives the list view the size of this page, which is 0 for an empty or failed page.
            listview.setResultSize(lists.size());
            listviewAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_main_search:
                String et = edit.getText().toString().trim();
                // A blank or whitespace-only keyword shows a toast and loads nothing.
                if (et.length() == 0 || et.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入关键字！", 2000).show();
                    break;
                }
                // Searching the same keyword again does nothing; a new keyword resets the page
                // counter and replaces the list through what 0.
                if (!name.equals(et)) {
                    index = 0;
                    listview.setVisibility(View.VISIBLE);
                    this.name = et;
                    Log.i(TAG, "----------------------" + et);
                    Log.i(TAG, "----------------------name---" + this.name);
                    loadData(0);
                }
                break;
            case R.id.comeback:
                // The back control closes this page.
                finish();

                break;
        }
    }
}
