/*
 * Lists the cart rows stored by Shopping_Car_DataBaseService and lets the user tick rows, change
 * quantities, tick all, delete ticked rows and go on to Shopping_Confirm_Activity. The listeners
 * share state: list holds every row, lists the ticked ones, num their count and count the running
 * total. Most handlers read the total back from shop_price and parse it, so that text must always
 * hold a parseable number. A row's +, - and delete handlers are attached inside the row click
 * listener, so they act on a row only after it has been clicked once.
 */
package com.ZalreLor.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.ExpandAbleListView.ReListView;
import com.ZalreLor.ListViewAdapter.Shopping_list_Adapter;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.lodk.dnie.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Shopping_All_List_fragment extends Activity implements Serializable {

	private ReListView reListView;
	private Button button;
	private CheckBox button_all;
	private SharedPreferences sharedPreferences;
	private Shopping_list_Adapter shopping_list_Adapter;
	private int num;
	private Double count = 0.0;
	private List<Production> list = new ArrayList<Production>();
	private List<Production> lists = new ArrayList<Production>();
	private TextView deletAll;

	private GetZalreLorData getZalreLorData = new GetZalreLorData();
	private Shopping_Car_DataBaseService db;
	private TextView shop_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_all_list);	
		sharedPreferences = (getSharedPreferences("user", MODE_PRIVATE));
		db = new Shopping_Car_DataBaseService(this);
		// createTable runs before selectTable so the read follows table setup; the returned list
		// is the same object the adapter and the quantity buttons then share, so setSoldNum
		// changes reach the adapter's data.
		db.createTable();
		list = db.selectTable();
		reListView = (ReListView) findViewById(R.id.shopping_list_listview);
		deletAll = (TextView) findViewById(R.id.deletAll);
		shopping_list_Adapter = new Shopping_list_Adapter(this, count, list);
		button_all = (CheckBox) findViewById(R.id.checkbox);
		button_all.setChecked(false);
		shop_price = (TextView) findViewById(R.id.shop_price);
		reListView.setAdapter(shopping_list_Adapter);		
		button = (Button) findViewById(R.id.toAccount);
		// Only ticked rows go on: they travel as the Serializable "lists" extra, and the shown
		// total goes as the text extra "count"; with nothing ticked a short toast is shown
		// instead.
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (lists != null && !lists.isEmpty()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("lists", (Serializable) lists);
					bundle.putString("count", shop_price.getText().toString());			
					Intent intent = new Intent(Shopping_All_List_fragment.this, Shopping_Confirm_Activity.class);
					intent.putExtras(bundle);			
					startActivity(intent);	
				}else {
					Toast.makeText(Shopping_All_List_fragment.this, "请先选择", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		reListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Views are looked up inside the clicked row; jifen holds the row's unit value as
				// text, which the handlers below parse as a double.
				Button add = (Button) view.findViewById(R.id.add);
				TextView delete = (TextView) view.findViewById(R.id.delete);
				final EditText textView = (EditText) view.findViewById(R.id.count);
				final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				final TextView jifen = (TextView) view.findViewById(R.id.price_integral);
				add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An emptied field counts as the row's stored quantity.
						int i = textView.getText().length() == 0 ? list.get(position).getSoldNum() : Integer.parseInt(textView.getText().toString());
						textView.setText(i + 1 + "");
						// The stored quantity is updated along with the field, so the tick and
						// tick-all totals, which multiply by getSoldNum, include the change.
						list.get(position).setSoldNum(i + 1);
						// One unit's value is added only while the row is ticked, e.g. total 20.0
						// with unit 2.5 becomes 22.5; count follows the shown total.
						if (checkBox.isChecked()) {
							shop_price.setText(Double.parseDouble(shop_price.getText().toString())+ Double.parseDouble(jifen.getText().toString())+ "");
							count = Double.parseDouble(shop_price.getText().toString());
						}
					}
				});
				Button reduce = (Button) view.findViewById(R.id.reduce);				
				reduce.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int i = textView.getText().length() == 0 ? list.get(position).getSoldNum() : Integer.parseInt(textView.getText().toString());
						// The quantity never falls below 1 through this button, e.g. 2 becomes 1,
						// and at 1 a press does nothing.
						if (i > 1) {
							textView.setText(i - 1 + "");
							list.get(position).setSoldNum(i - 1);
							if (checkBox.isChecked() && i > 1) {
								// One unit's value is taken off only for a ticked row and only
								// while the shown total is positive.
								if (Double.parseDouble(shop_price.getText().toString()) > 0) {
									shop_price.setText(Double.parseDouble(shop_price.getText().toString())- Double.parseDouble(jifen.getText().toString())+ "");
									count = Double.parseDouble(shop_price.getText().toString());
								}
							}				
						}
					}
				});
				Shopping_list_Adapter.ViewHolder holder = (Shopping_list_Adapter.ViewHolder) view.getTag();
				// 改变CheckBox的状态
				checkBox.toggle();
				// 将CheckBox的选中状况记录下来
				shopping_list_Adapter.getIsSelected().put(position, checkBox.isChecked());
				// 调整选定条目
				
				if (checkBox.isChecked()) {
					System.out.println(textView.getText().toString());
					if (Double.parseDouble(shop_price.getText().toString()) > 0) {
						count = Double.parseDouble(shop_price.getText().toString());
					}
					count = count + Double.parseDouble(jifen.getText().toString())
							* list.get(position).getSoldNum();
					System.out.println(count);
					num = num + 1;
					shop_price.setText(count.toString());
					button.setText("去结算(" + num + ")");
					lists.add(list.get(position));	
					System.out.println(list.size());
				} else {
					// Unticking subtracts unit × quantity and clamps at zero, e.g. 5.0 − 2.5 × 3 =
					// −2.5 is shown as 0.0; num drops by one and the row leaves lists.
					if (Double.parseDouble(shop_price.getText().toString()) > 0) {
						count = Double.parseDouble(shop_price.getText().toString());
					}
					count = count - Double.parseDouble(jifen.getText().toString())
							* list.get(position).getSoldNum();
					num = num - 1;
					if (count < 0) {
						count = 0.0;
						shop_price.setText(count.toString());
					} else {
						shop_price.setText(count.toString());
					}
					button.setText("去结算(" + num + ")");
					lists.remove(list.get(position));
					System.out.println(list.size());
				}

				// Delete only changes the shown total and the button label, and only for a ticked
				// row; count, num, lists and the database are left as they are.
				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (checkBox.isChecked()) {
							if (num != 0) {
								shop_price.setText((count - Double.parseDouble(jifen.getText().toString())
										* list.get(position).getSoldNum())
										+ "");
								button.setText("去结算(" + (num) + ")");
							} else {
								shop_price.setText((count - Double.parseDouble(jifen.getText().toString())
										* list.get(position).getSoldNum())
										+ "");
								button.setText("去结算(" + 0 + ")");
							}
						}
					}
				});
			}
		});
				
		button_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@SuppressWarnings("unused")
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Ticking all rebuilds the total from integral × soldNum per row, soldNum being
					// the quantity the row's + and - buttons set.
					count = 0.0;
					// Resetting to zero first keeps rows that were already ticked from being
					// counted twice in the rebuilt total.
					shop_price.setText(count + "");
					button.setText("去结算(" + (0) + ")");
					for (int i = 0; i < list.size(); i++) {
						shopping_list_Adapter.getIsSelected().put(i, true);
						count = count + Double.parseDouble(list.get(i).getIntegral()) * list.get(i).getSoldNum();						
					}
					num = list.size();
					dataChanged();
					shop_price.setText(count.toString());
					button.setText("去结算(" + (num) + ")");
					// lists then holds every row, once.
					lists.clear();
					for (int i = 0; i < num; i++) {
						lists.add(list.get(i));
					}
				} else {
					// Untick all walks every index and unboxes getIsSelected().get(i), so the
					// adapter's map needs an entry for each row; only rows still ticked are taken
					// off count and num.
					for (int i = 0; i < list.size(); i++) {
						if (shopping_list_Adapter.getIsSelected().get(i)) {
							shopping_list_Adapter.getIsSelected().put(i, false);
							num = num - 1;
							count = count - Double.parseDouble(list.get(i).getIntegral()) * list.get(i).getSoldNum();
						}
					}
					lists.clear();
					dataChanged();		
					
					System.out.println(list.size() + "第二次");					
					shop_price.setText(count.toString());
					button.setText("去结算(" + num + ")");
				}
			}
		});
		
		deletAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ticked rows are deleted from the shopping_car table by id. The list is then
				// reloaded and a new adapter is bound, so the screen matches the database, and
				// nothing stays ticked.
				if (lists != null) {
					for (int i = 0; i < lists.size(); i++) {
						db.deleteItem(lists.get(i).getId(), "shopping_car");
					}
				}
				lists.clear();
				// The button label loses its number here and gets it back on the next tick.
				num = 0;
				count = 0.0;
				
				button.setText("去结算");
				shop_price.setText("0.0");
				list = db.selectTable();
				shopping_list_Adapter = new Shopping_list_Adapter(Shopping_All_List_fragment.this, count, list);
				reListView.setAdapter(shopping_list_Adapter);
			}
		});
	}

	/**
	 * Called after the selection map is written, so the rows are redrawn with the new state.
	 */
	private void dataChanged() {
		// 通知listView刷新
		shopping_list_Adapter.notifyDataSetChanged();
	}
}
