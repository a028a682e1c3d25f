/*
 * Shows the signed-in user's job subscription and lets them cancel or edit it, or start one when
 * none exists. onCreate binds the views; initView then fetches the subscription synchronously
 * through loadData, which fills the shared person object, and copies its fields into the views.
 * The delete button sends the subscription id held in the subid view to the server. The change
 * button passes person's fields to Order_JobActivity. When the server reports no subscription,
 * loadData swaps the details block for an empty-state message with an add button.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Show_Order_Activity extends Activity {
    private LinearLayout linear, comeback;
    private TextView order_name, salary, palace, dateTime, textViewValue, subid;
    private Button delete, change, add;
    private GetZalreLorData getZalreLor = new GetZalreLorData();
    /**
     * Filled by loadData, then read by initView and the change button; after loadData it holds the
     * last row of the reply.
     */
    private Person person = new Person();
    private ImageView imageView;
    private SharedPreferences sharedPreferences1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_order_job);
        sharedPreferences1 = getSharedPreferences("Order", MODE_PRIVATE);

        // Views must be bound before initView, which sets their text and, through loadData, may
        // hide or show them.
        findId();
        initView();
    }

    public void findId() {
        linear = (LinearLayout) this.findViewById(R.id.order_linear);
        comeback = (LinearLayout) this.findViewById(R.id.comeback);
        order_name = (TextView) this.findViewById(R.id.order_name);
        palace = (TextView) this.findViewById(R.id.place);
        salary = (TextView) this.findViewById(R.id.salary);
        delete = (Button) this.findViewById(R.id.delete);
        change = (Button) this.findViewById(R.id.changge);
        add = (Button) this.findViewById(R.id.add);
        textViewValue = (TextView) this.findViewById(R.id.textViewValue);
        subid = (TextView) this.findViewById(R.id.subid);
        imageView = (ImageView) this.findViewById(R.id.imageView);
        dateTime = (TextView) this.findViewById(R.id.date);
    }

    public void initView() {

        comeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the setText calls below, which read person as loadData left it; when no
        // subscription exists its fields are still unset.
        loadData();

        order_name.setText(person.getJob_name());
        palace.setText(person.getAdd());
        salary.setText("(综合工资" + person.getHopeSalary() + ")");

        // The subscription id is kept in a view so the delete handler can read it back.
        subid.setText(person.getStatel());
        // Highcontract already carries the day suffix added in loadData.
        dateTime.setText("订阅周期" + person.getHighcontract());
        delete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the cancel request with the displayed subscription id and waits
                        // for the reply on the calling thread.
                        String result = getZalreLor.getdatas(
                                "CancelJobTake",
                                "subid", subid.getText().toString());
                        // Only this exact reply counts as success and closes the screen; any other
                        // reply is shown and the screen stays open.
                        if (result.equals("取消订阅成功")) {
                            Toast.makeText(Show_Order_Activity.this,
                                    result, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(Show_Order_Activity.this,
                                    result, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        change.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // "0" marks this start of Order_JobActivity apart from the add button's
                        // "1", and it is sent along with the current subscription values.
                        bundle.putString("show_state", "0");
                        bundle.putString("job_name", person.getJob_name());
                        bundle.putString("palace", person.getAdd());
                        bundle.putString("hopesalary", person.getHopeSalary());
                        bundle.putString("stateID", person.getStatel());
                        bundle.putString("email", person.getEmail());
                        bundle.putString("day", person.getHighcontract());
                        Intent intent = new Intent(Show_Order_Activity.this, Order_JobActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // This screen is finished after starting the editor, so going back from
                        // the editor does not return here.
                        finish();
                    }
                }
        );
    }

    /**
     * Asks for the subscription of the user id saved under "state" in the "user" preferences, and
     * either fills person or switches to the empty state.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "user", MODE_PRIVATE);
        String result = getZalreLor.getdatas(
                "UserJobTake",
                "userId", sharedPreferences.getString("state", ""));
        System.out.println(result);
        // Any reply other than the two sentinels is parsed as JSON; a JSONException leaves person
        // with whatever fields were set before it.
        if (!result.equals("无搜索记录") && !result.equals("未获得数据")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("Table1");
                // Each row overwrites the same person, so with several rows only the last one is
                // shown.
                for (int i = 0; i < array.length(); i++) {
                    person.setJob_name(array.getJSONObject(i).
                            getString("jobname"));
                    person.setEnd_time(array.getJSONObject(i).getString("begintime"));
                    person.setAdd(array.getJSONObject(i).getString("addrid"));
                    // Empty or "0" becomes a zero monthly salary, the listed ranges get the
                    // per-month suffix, "15000+" gets the open-ended label, and other values leave
                    // the salary unset.
                    switch (array.getJSONObject(i).getString("salaryid")) {
                        case "":
                            person.setHopeSalary("0元/月");
                            break;
                        case "0":
                            person.setHopeSalary("0元/月");
                            break;
                        case "1000-2000":
                            person.setHopeSalary(array.getJSONObject(i).
                                    getString("salaryid") + "元/月");
                            break;
                        case "2000-3000":
                            person.setHopeSalary(array.getJSONObject(i).
                                    getString("salaryid") + "元/月");
                            break;
                        case "3000-5000":
                            person.setHopeSalary(array.getJSONObject(i).
                                    getString("salaryid") + "元/月");
                            break;
                        case "5000-8000":
                            person.setHopeSalary(array.getJSONObject(i).
                                    getString("salaryid") + "元/月");
                            break;
                        case "8000-12000":
                            person.setHopeSalary(array.getJSONObject(i).
                                    getString("salaryid") + "元/月");
                            break;
                        case "12000-15000":
                            person.setHopeSalary(array.getJSONObject(i).
                                    getString("salaryid") + "元/月");
                            break;
                        case "15000+":
                            person.setHopeSalary("15000元以上");
                            break;
                    }
                    person.setStatel(array.getJSONObject(i).getString("subid"));
                    person.setEmail(array.getJSONObject(i).
                            getString("mail"));
                    // Appends the day unit, so a cycle of "7" is stored as "7天".
                    person.setHighcontract(array.getJSONObject(i).
                            getString("cycle") + "天");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result.equals("未获得数据")) {
            // Hides the details block and shows the image, message and add button in its place.
            linear.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textViewValue.setVisibility(View.VISIBLE);
            textViewValue.setText("您还没有订阅职位！快去添加吧！");
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // "1" marks this start apart from the change button's "0".
                    bundle.putString("show_state", "1");
                    // finish only marks this screen to close, so the startActivity call below
                    // still runs from a valid context.
                    finish();
                    Intent intent2 = new Intent(Show_Order_Activity.this, Order_JobActivity.class);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
            });
        } else {
            // Reached only when the reply is the first sentinel tested above; it builds the same
            // empty state as the branch before it.
            linear.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textViewValue.setVisibility(View.VISIBLE);
            textViewValue.setText("您还没有订阅职位！快去添加吧！");
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("show_state", "1");
                    finish();
                    Intent intent2 = new Intent(Show_Order_Activity.this, Order_JobActivity.class);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
            });
        }
    }

}
