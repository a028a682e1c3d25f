/*
 * Shows a pull-to-refresh, load-more list of articles fetched page by page from GetArcticleList
 * with sort "2". After a network check passes, loadData runs the request on a new thread, turns
 * the "Table1" array into Title rows, and keeps the parallel titleIds and allTiltles arrays
 * covering every page loaded so far. The thread then posts the page to handler, which either
 * replaces listTitle (type 0) or adds to it (type 1); listTitle is the list the adapter shows.
 * Tapping a row starts Xianlan_Detail with both arrays and the row's text. The worker threads
 * write index and the arrays, and the click listener reads them.
 */
package com.ZalreLor.Job_Caring;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Title;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job_Search.Job_Search_LitsView;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闲婪热点新闻页面
 */

@SuppressLint("NewApi") public class WorkPlace_Hot extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private AutoListView listview;
    private TextView noData;
    private TextView comeback;
    private Message message;

    /**
     * Wraps listTitle itself, so after handler edits that list, notifyDataSetChanged is enough to
     * show the new rows.
     */
    private Job_Search_LitsView listviewAdapter;

    /**
     * Only handler changes this list, on its own thread: it clears it for type 0 and appends for
     * type 1.
     */
    private List<Title> listTitle = new ArrayList<Title>();

    private GetZalreLorData getZalreLor = new GetZalreLorData();

    /**
     * Last requested page number, 0 before the first load. A load of type 0 (the first one and a
     * refresh) asks for page 1 and rebuilds the id arrays from scratch.
     */
    private int index = 0;

    MyApplication myApplication = new MyApplication();

    private int state = 1;

    // 文章Id
    private String[] titleIds;

    /**
     * Parallel to titleIds: entry k of both comes from the same article, and page p fills entries
     * (p - 1) * 10 onward.
     */
    private String[] allTiltles;

    // 存储上一次所有文章的id和Title
    private String[] oldTitles;

    /**
     * During an append this holds the previous titleIds, and oldTitles holds the previous allTiltles.
     */
    private String[] oldTitleIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workplace_hot, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listview = (AutoListView) getView()
                .findViewById(R.id.workplace_hot_listView);
        // When offline, no load starts and no adapter or listeners are set, so the list stays
        // empty apart from the toast.
        if (myApplication.internetState()) {
            // Only starts page 1 on a worker thread; the rows arrive later through handler.
            initData();

            listviewAdapter = new Job_Search_LitsView(listTitle,
                    getView().getContext());
            listview.setAdapter(listviewAdapter);
            listview.setOnRefreshListener(this);
            listview.setOnLoadListener(this);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    TextView textView = (TextView) view
                            .findViewById(R.id.titles);
                    // Opens details only when at least two rows remain from the tapped position to
                    // the end of the count. For example, with 12 rows, position 10 gives 2 and
                    // opens, while position 11 gives 1 and does nothing.
                    if (listview.getCount() - position >= 2) {

                        Bundle bundle = new Bundle();
                        bundle.putStringArray("titleId", titleIds);
                        bundle.putStringArray("allTiltles", allTiltles);
                        // Carries the text shown in the row's titles view, not an entry read from
                        // titleIds.
                        bundle.putString("this_titleId", textView.getText()
                                .toString());
                        Intent intent = new Intent(getView().getContext(),
                                Xianlan_Detail.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    // 初始化数据
    public void initData() {

        loadData(0);
    }

    /**
     * Each call starts its own thread, so a refresh and a load-more can run at the same time, and
     * both read and write index, titleIds and allTiltles.
     */
    public void loadData(final int type) {
        new Thread(new Runnable() {
            public void run() {

                try {
                    // Waits two seconds before the request; an interrupt only prints the trace,
                    // and loading goes on.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<Title> pageTitles = new ArrayList<Title>();
                // Set here, where the request reads it: type 0 fetches page 1 and type 1 the next
                // page, also when a refresh and a load-more overlap.
                index = type == 0 ? 1 : index + 1;
                System.out.println(index);
                // Requests 10 articles from page index, with article type 14 and sort "2". The
                // check below treats the two marker strings as no data and any other reply as JSON
                // holding Table1.
                String netdata = getZalreLor.getdatas("GetArcticleList",
                        "PageSize", 10, "CurrentIndex", index, "articletype",
                        14, "sort", "2");
                System.out.println(netdata);
                // With either marker string, pageTitles stays empty, but the message is still
                // sent, so the list's refresh or load state still completes.
                if (!(netdata.equals("无搜索记录") | netdata.equals("参数错误"))) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(netdata);
                        JSONArray jsonArray = jsonObject.getJSONArray("Table1");

                        // Page 2 or later: extend both arrays rather than replace them.
                        if (index != 1) {
                            // 记录上一页的题目和ID
                            System.out.println(titleIds.length);
                            // Keeps the arrays built so far, so their entries can be copied into
                            // the larger arrays below.
                            oldTitles = allTiltles;
                            oldTitleIds = titleIds;
                            // 更新文章ID
                            titleIds = new String[jsonArray.length()
                                    + (index - 1) * 10];
                            // Example: index 3 with 7 rows gives arrays of 7 + 2 * 10 = 27; the
                            // old 20 entries go to 0..19 and the new rows to 20..26. These offsets
                            // hold only while the previous arrays have exactly (index - 1) * 10
                            // entries.
                            allTiltles = new String[jsonArray.length()
                                    + (index - 1) * 10];

                            for (int count = 0; count < oldTitles.length; count++) {
                                titleIds[count] = oldTitleIds[count];
                                allTiltles[count] = oldTitles[count];
                            }
                            // j - (index - 1) * 10 maps each array slot back to its row in this
                            // page, starting at 0.
                            for (int j = (index - 1) * 10; j < jsonArray
                                    .length() + (index - 1) * 10; j++) {
                                titleIds[j] = jsonArray
                                        .getJSONObject(j - (index - 1) * 10)
                                        .getString("articleid");

                                allTiltles[j] = jsonArray
                                        .getJSONObject(j - (index - 1) * 10)
                                        .getString("title");
                            }

                            // Builds rows for this page only; handler appends them after the rows
                            // already shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Title title = new Title();
                                title.setTitle(jsonArray.getJSONObject(i)
                                        .getString("title"));
                                title.setContent(jsonArray.getJSONObject(i)
                                        .getString("content"));
                                title.setHit(jsonArray.getJSONObject(i)
                                        .getString("hit"));
                                title.setTitleId(jsonArray.getJSONObject(i)
                                        .getString("articleid"));
                                // An empty addtime leaves upDate unset; otherwise only the text
                                // before the first space is kept, so "a b" becomes "a".
                                if (!jsonArray.getJSONObject(i).getString(
                                        "addtime").equals("")) {
                                    title.setUpDate(jsonArray.getJSONObject(i)
                                            .getString("addtime").split(" ")[0]);
                                }
                                title.setSource(jsonArray.getJSONObject(i)
                                        .getString("source"));
                                pageTitles.add(title);
                            }
                        } else {

                            // titleId,存储每一条信息
                            titleIds = new String[jsonArray.length()];
                            // Page 1 replaces both arrays, dropping the ids of any pages loaded
                            // before.
                            allTiltles = new String[jsonArray.length()];

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Title title = new Title();
                                title.setTitle(jsonArray.getJSONObject(i)
                                        .getString("title"));
                                title.setContent(jsonArray.getJSONObject(i)
                                        .getString("content"));
                                title.setHit(jsonArray.getJSONObject(i)
                                        .getString("hit"));
                                title.setTitleId(jsonArray.getJSONObject(i)
                                        .getString("articleid"));

                                titleIds[i] = jsonArray.getJSONObject(i)
                                        .getString("articleid");
                                allTiltles[i] = jsonArray.getJSONObject(i)
                                        .getString("title");

                                if (!jsonArray.getJSONObject(i).getString(
                                        "addtime").equals("")) {
                                    title.setUpDate(jsonArray.getJSONObject(i)
                                            .getString("addtime").split(" ")[0]);
                                }
                                title.setSource(jsonArray.getJSONObject(i)
                                        .getString("source"));
                                pageTitles.add(title);
                            }
                        }

                    } catch (JSONException e) {

                        // A malformed reply is only printed. pageTitles keeps any rows parsed
                        // before the failure, and the message below is still sent.
                        e.printStackTrace();
                    }
                }

                // Hands the page to handler, so listTitle and the adapter change on the handler's
                // thread and not on this worker; what carries the type back.
                Message message = handler.obtainMessage();
                message.what = type;
                message.obj = pageTitles;
                message.sendToTarget();
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // Type 0 requests page 1 and replaces both the list and the id arrays.
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Type 1 asks for the page after index and appends it.
        loadData(1);
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<Title> result = (List<Title>) msg.obj;
            switch (msg.what) {
                case 0: {
                    listview.onRefreshComplete();
                    // A refresh drops every old row before adding page 1.
                    listTitle.clear();
                    listTitle.addAll(result);
                    break;
                }
                case 1: {
                    listview.onLoadComplete();
                    listTitle.addAll(result);
                    break;
                }
            }

            // 更新以获得适配器状态
            listview.setResultSize(result.size());
            // Receives the page's row count first, which is 0 when there is no data or when
            // parsing failed before any row.
            listviewAdapter.notifyDataSetChanged();

        }

    };


}
