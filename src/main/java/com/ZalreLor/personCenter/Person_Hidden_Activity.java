/*
 * Shows the signed-in user's saved job favorites as a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, builds the adapter over listCompany and starts the first
 * page. Each page is fetched on a worker thread, parsed into Company objects and handed to the
 * handler. On the main thread, the handler either replaces the list (refresh, what 0) or appends
 * to it (load-more, what 1). The page counter index is shared between the worker threads and
 * onRefresh, which resets it. Tapping a row opens the job detail screen with that row's title and
 * id.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Dao.Company;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Job.Full_Job_DetaileActivity;
import com.ZalreLor.ListViewAdapter.HiddenListView;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Person_Hidden_Activity extends Activity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    private LinearLayout comeback;
    private AutoListView listview;
    /**
     * Backing list shared with the adapter; in this class only the handler changes it, on the main
     * thread, just before notifyDataSetChanged.
     */
    private List<Company> listCompany = new ArrayList<>();
    private HiddenListView listviewAdapter;
    private ListView listvie;
    private GetZalreLorData getZalreLor = new GetZalreLorData();
    private SharedPreferences sharedPreferences;
    /**
     * Last requested page number; loadData increments it before each request, so the first request
     * asks for page 1, and onRefresh puts it back to 0.
     */
    private int index = 0;
    private TextView drop_noneData;
    private Message message;

    /**
     * Created during construction on the main thread, so messages posted from the loader threads
     * run here, where the list and adapter may be touched.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            // obj is the List<Company> built in loadData; it may be empty when the reply was a
            // sentinel or could not be parsed.
            List<Company> result = (List<Company>) msg.obj;
            switch (msg.what) {
                case 0:
                    listview.onRefreshComplete();
                    // A refresh replaces everything; clearing first keeps a page-1 reply from
                    // duplicating rows already shown.
                    listCompany.clear();
                    listCompany.addAll(result);
                    break;
                case 1:
                    listview.onLoadComplete();
                    // Load-more appends the next page after the existing rows.
                    listCompany.addAll(result);
                    break;
            }
            // Reports how many rows this page returned, e.g. 15 for a full page or 0 for an empty
            // one, for both actions.
            listview.setResultSize(result.size());
            // Must follow the list change so the adapter redraws from the updated listCompany.
            listviewAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_all_listchild);
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // findId creates the adapter and initData starts the worker, so this order makes sure
        // listviewAdapter exists before the handler can run.
        findId();
        initData();
        listview.setOnRefreshListener(Person_Hidden_Activity.this);
        listview.setOnLoadListener(Person_Hidden_Activity.this);
        listview.setAdapter(listviewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the last row: with getCount() 16, position 15 gives 1 and is skipped,
                // while position 14 gives 2 and opens the detail.
                if ((listview.getCount() - position) >= 2) {
                    // The title and id are read back from the row's views, not from listCompany.
                    TextView job_name = (TextView) view.findViewById(R.id.Job_Name);
                    TextView textView = (TextView) view.findViewById(R.id.jobId);
                    Bundle bundle = new Bundle();
                    bundle.putString("companyname", job_name.getText().toString());
                    bundle.putString("companyid", textView.getText().toString());
                    Intent intent = new Intent(Person_Hidden_Activity.this, Full_Job_DetaileActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        comeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run before initData because the handler dereferences listview and listviewAdapter.
     */
    public void findId() {
        comeback = (LinearLayout) this.findViewById(R.id.comeback);
        listview = (AutoListView) findViewById(R.id.person_child_all_listView);
        listviewAdapter = new HiddenListView(listCompany, this, getZalreLor, this);
    }

    /**
     * Fetches the next page off the main thread and reports it to the handler with what set to
     * action (0 refresh, 1 load-more); a message is sent even when the list is empty.
     */
    public void loadData(final int action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 200 ms before the request; an interrupt only prints the trace and the
                    // request goes ahead.
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                List<Company> listCom = new ArrayList<Company>();
                // Advances the page before the call, so after onRefresh sets index to 0 this asks
                // for page 1, and each later onLoad asks for the following page.
                index++;
                // Requests 15 favorites per page for the user id stored under "state" in the
                // "user" preferences, or an empty id if none is saved.
                String result = getZalreLor.getdatas(
                        "UserJobFavorite",
                        "id", sharedPreferences.getString("state", ""),
                        "CurrentIndex", index,
                        "PageSize", 15);
                System.out.println(result);
                // These two text replies mean there is nothing to parse, and the empty listCom is
                // sent as is.
                if (!result.equals("无搜索记录") && !result.equals("参数错误")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Rows are in the "Table1" array; if parsing throws partway, the rows
                        // built before the error are still sent.
                        JSONArray array = jsonObject.getJSONArray("Table1");
                        for (int i = 0; i < array.length(); i++) {
                            Company company = new Company();
                            company.setCompanyId(array.getJSONObject(i).getString("jobid"));
                            company.setCompanyJobName(array.getJSONObject(i).getString("title"));

                            if (!array.getJSONObject(i).getString("addtime").equals("")) {
                                // Keeps only the text before the first space of addtime; an empty
                                // addtime leaves the time unset.
                                company.setCompanytime(array.getJSONObject(i).getString("addtime").split(" ")[0]);
                            }
                            // Empty or "0" becomes a zero monthly salary, the listed ranges get
                            // the per-month suffix, "15000" gets the open-ended label, and any
                            // other value leaves the salary unset.
                            switch (array.getJSONObject(i).getString("salary")) {
                                case "":
                                    company.setCompanySalary("0元/月");
                                    break;
                                case "0":
                                    company.setCompanySalary("0元/月");
                                    break;
                                case "1000-2000":
                                    company.setCompanySalary(array.getJSONObject(i).getString("salary") + "元/月");
                                    break;
                                case "2000-3000":
                                    company.setCompanySalary(array.getJSONObject(i).getString("salary") + "元/月");
                                    break;
                                case "3000-5000":
                                    company.setCompanySalary(array.getJSONObject(i).getString("salary") + "元/月");
                                    break;
                                case "5000-8000":
                                    company.setCompanySalary(array.getJSONObject(i).getString("salary") + "元/月");
                                    break;
                                case "8000-12000":
                                    company.setCompanySalary(array.getJSONObject(i).getString("salary") + "元/月");
                                    break;
                                case "12000-15000":
                                    company.setCompanySalary(array.getJSONObject(i).getString("salary") + "元/月");
                                    break;
                                case "15000":
                                    company.setCompanySalary("15000元以上");
                                    break;
                            }
                            company.setCompanyIntro(array.getJSONObject(i).getString("entice"));
                            company.setCompanyAddress(array.getJSONObject(i).getString("favid"));
                            company.setCompanyExperice(array.getJSONObject(i).getString("workexperience"));
                            // Maps education codes 0 to 8 to their labels; any other code leaves
                            // the field unset.
                            switch (array.getJSONObject(i).getString("education")) {
                                case "0":
                                    company.setCompanyEducation("不限");
                                    break;
                                case "1":
                                    company.setCompanyEducation("小学");
                                    break;
                                case "2":
                                    company.setCompanyEducation("中学");
                                    break;
                                case "3":
                                    company.setCompanyEducation("中专");
                                    break;
                                case "4":
                                    company.setCompanyEducation("高中");
                                    break;
                                case "5":
                                    company.setCompanyEducation("专科");
                                    break;
                                case "6":
                                    company.setCompanyEducation("本科");
                                    break;
                                case "7":
                                    company.setCompanyEducation("硕士研究生");
                                    break;
                                case "8":
                                    company.setCompanyEducation("博士研究生");
                                    break;
                            }
                            listCom.add(company);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Takes a pooled Message bound to handler, so sendToTarget delivers it to
                // handleMessage on the main thread.
                Message message = handler.obtainMessage();
                message.what = action;
                message.obj = listCom;
                message.sendToTarget();
            }
        }).start();
    }

    public void initData() {
        // The first page is loaded as a refresh, so the list is filled from empty.
        loadData(0);
    }

    @Override
    public void onRefresh() {
        // Resetting before loadData makes the next request fetch page 1, whose rows then replace
        // the list.
        index = 0;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Continues from the current index and appends the next 15-row page.
        loadData(1);
    }
}
