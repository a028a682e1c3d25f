/*
 * Shows the product lines of one past order and lets the user delete the whole order. onCreate
 * reads the order number from the intent and the user id from the "user" preferences, then calls
 * loadData, which runs the "UserOrderProductList" query through GetZalreLorData on the UI thread.
 * loadData turns each row of the reply's "Table1" array into a Production and adds it to list. The
 * adapter, the line count, the price total and the order time are all taken from that filled list
 * afterwards. deleteOrder sends "DeleteUserOrder" only when the checkbox is ticked, and tapping a
 * row opens that product's description page.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.ReListView;
import com.ZalreLor.ListViewAdapter.Order_Production_Adapter;
import com.lodk.dnie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 *
 */
public class Order_product_List extends Activity {


    private ReListView reListView;
    private List<Production> list = new ArrayList<Production>();
    private CheckBox checkBox;
    private Button deleteButton;
    private SharedPreferences sharedPreferences;
    private String order_id;
    private TextView countNumber,countPrice;
    /**
     * Running sum of every line's Total; it starts at 0 and is only added to once, in onCreate.
     */
    private double counts;
    private TextView order_number;
    TextView order_time;
    private Order_Production_Adapter order_Production_Adapter;

    private GetZalreLorData getZalreLorData = new GetZalreLorData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_product_child);
        reListView = (ReListView) this.findViewById(R.id.order_relistview);
        checkBox = (CheckBox) this.findViewById(R.id.order_checkbox);
        deleteButton = (Button) findViewById(R.id.delete_button);
        // The "state" entry of this file is sent as the userId in loadData.
        sharedPreferences = Order_product_List.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        // getExtras() must not be null, so the starting intent has to carry an "order_id" extra.
        order_id = this.getIntent().getExtras().getString("order_id");
        countNumber = (TextView) findViewById(R.id.countNumber);
        countPrice = (TextView) findViewById(R.id.countPrice);
        order_number = (TextView) findViewById(R.id.order_number);
        order_time  = (TextView) findViewById(R.id.order_time);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder();
            }
        });

        // list must be filled before the adapter is built and the totals are summed, because the
        // adapter wraps this same list object and nothing refreshes it later.
        loadData();
        order_Production_Adapter = new Order_Production_Adapter(list, Order_product_List.this);
        reListView.setAdapter(order_Production_Adapter);
        // This counts order lines, not items: a line with ProductNum 3 still counts once.
        countNumber.setText("总共"+list.size()+"件");
        for (int i = 0; i < list.size(); i++){
            // Each Total string is parsed as a double, and a non-numeric one throws here. For
            // example, totals "12.5" and "7.6" sum to 20.1, which is shown as 20 after Math.round.
            counts += Double.parseDouble(list.get(i).getCount());
        }
        countPrice.setText("总消费"+Math.round(counts));
        order_number.setText("订单编号："+order_id);
        if (!list.isEmpty()) {
            // AddTime was stored as brief_introduction; only the text before its first space is
            // shown, and only from the first line.
            order_time.setText(list.get(0).getBrief_introduction().split(" ")[0]);
        }
        reListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The product number comes from the row's shopping_Id view, which the adapter
                // fills.
                TextView productionNo = (TextView) view.findViewById(R.id.shopping_Id);
                Bundle bundle = new Bundle();
                bundle.putString("shoppingid", productionNo.getText().toString());
                Intent intent = new Intent(Order_product_List.this, Shopping_Product_Description_Activity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * 删除历史订单
     */
    public void deleteOrder() {
        // The checkbox works as a confirmation; an unticked box only shows a toast.
        if (checkBox.isChecked()) {
            // order_id is the order number; the delete takes the order's ID (订单ID of its lines).
            String result = getZalreLorData.getdatas("DeleteUserOrder", "orderID", list.isEmpty() ? order_id : list.get(0).getId());
            // Only the exact reply "删除成功" leaves the page; any other reply leaves it open with no
            // message.
            if (result.equals("删除成功")) {
                Order_product_List.this.finish();
                Intent intent = new Intent(Order_product_List.this, Order_Information_Father_Activity.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(Order_product_List.this, "请先选择要删的订单", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据用户id和订单号来查历史订单详情
     * 订单详情显示方法
     */
    public void loadData() {
        // The user id falls back to an empty string when the "state" preference is absent.
        String result = getZalreLorData.getdatas("UserOrderProductList", "userId", sharedPreferences.getString("state", "")
                , "OrderNo", order_id);
        // "无搜索记录" is the no-rows reply and is shown as a toast; any other reply is parsed as JSON.
        if (!result.equals("无搜索记录")) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray jsonArray = object.getJSONArray("Table1");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Production production = new Production();
                    production.setProductName(jsonArray.getJSONObject(i).getString("ProductName"));
                    // ProductNum is parsed with Integer.parseInt, whose NumberFormatException is
                    // not caught by the JSONException handler below.
                    production.setSoldNum(Integer.parseInt(jsonArray.getJSONObject(i).getString("ProductNum")));
                    production.setId(jsonArray.getJSONObject(i).getString("订单ID"));
                    production.setOrderNo(jsonArray.getJSONObject(i).getString("OrderNo"));
                    production.setProductNo(jsonArray.getJSONObject(i).getString("商品ID"));
                    production.setPic(jsonArray.getJSONObject(i).getString("Pic"));
                    production.setShoppingId(jsonArray.getJSONObject(i).getString("商品编号"));
                    production.setSignprice(jsonArray.getJSONObject(i).getString("UserPrice"));
                    // The Total goes into count and is summed in onCreate; AddTime goes into
                    // brief_introduction and becomes the order time.
                    production.setCount(jsonArray.getJSONObject(i).getString("Total"));
                    production.setBrief_introduction(jsonArray.getJSONObject(i).getString("AddTime"));
                    list.add(production);
                }
            } catch (JSONException e) {
                // A parse error partway through the array keeps the rows already added.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        System.out.println(result);
    }
}
