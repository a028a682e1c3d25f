/*
 * Binds a list of shopping-car products to list rows, reusing each row's looked-up views through a
 * holder stored as the row's tag, and keeps a static map from row position to tick state. Binding
 * a ticked row adds its old price times its quantity to the running total given to the
 * constructor. The plus and minus buttons change the shown quantity and the product's quantity in
 * memory. Delete removes the product from the database table and the list, shifts the tick states
 * up and refreshes. Collect passes the saved "state" preference and the product id to a favourites
 * helper.
 */
package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.ZalreLor.Util.Myutil;
import com.lodk.dnie.R;

import java.util.HashMap;
import java.util.List;

public class Shopping_list_Adapter extends BaseAdapter {
	public static class ViewHolder {
		Button add;
		Button reduce;
		TextView delete;
		TextView shopping_Id;
		TextView collect;
		LinearLayout linearlayout;
		CheckBox checkbox;
		ImageView imageView;
		TextView textView;
		TextView textView1;
		TextView edittext;
		TextView textView2;
		TextView new_price;
		TextView integral;
		TextView biref_introduction;
	}

	/** 用于记录每个listItem 的状态，就是是否选中 */
	public static HashMap<Integer, Boolean> isSelected;

	private Context context;
	private List<Production> list;
	/**
	 * Reassigned on every getView call to the row being bound, so by the time a button is clicked
	 * it may point at another row; the click listeners use the local copy taken right after it is
	 * set.
	 */
	ViewHolder holder = null;
	/**
	 * Starts at the constructor's value and grows each time a ticked row is bound, including when
	 * the same row is bound again.
	 */
	private Double count = 0.0;
	private Shopping_Car_DataBaseService db = null;
	private static int counts;
	/**
	 * The private "user" preferences file, read only for its "state" entry when a product is
	 * collected.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Replaces the static tick map with a new one, so building an adapter resets every position to
	 * unticked for all code that reads the map.
	 */
	public Shopping_list_Adapter(Context context, Double count,
			List<Production> list) {
		this.context = context;
		this.count = count;
		this.list = list;
		isSelected = new HashMap<>();
		this.db = new Shopping_Car_DataBaseService(context);
		this.sharedPreferences=context.getSharedPreferences("user", context.MODE_PRIVATE);
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// With a null list the map gets no entries.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().put(i, false);

			}
		}
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only a fresh row is inflated and searched for its views; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shoping_car_items, null);
			holder = new ViewHolder();

			/** 得到各个控件的对象 */
			holder.textView = (TextView) convertView
					.findViewById(R.id.price_old);

			holder.linearlayout = (LinearLayout) convertView
					.findViewById(R.id._price_old);
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.pricr_old_title);
			holder.add = (Button) convertView.findViewById(R.id.add);
			holder.reduce = (Button) convertView.findViewById(R.id.reduce);
			holder.textView2 = (TextView) convertView.findViewById(R.id.count);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.new_price = (TextView) convertView
					.findViewById(R.id.price_sales);
			holder.integral = (TextView) convertView
					.findViewById(R.id.price_integral);

			holder.biref_introduction = (TextView) convertView
					.findViewById(R.id.introduction);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			// Same view as textView2, so the quantity can be read or written through either field.
			holder.edittext = (TextView) convertView.findViewById(R.id.count);
			holder.shopping_Id = (TextView) convertView
					.findViewById(R.id.shopping_Id);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.collect = (TextView) convertView.findViewById(R.id.collect);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 当前行的控件，供按钮回调使用
		final ViewHolder rowHolder = holder;
		// Strikes through the old price and its title.
		holder.textView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.textView1.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		/** 设置商品的参数内容 */
		holder.textView.setText(Math.round(Double.parseDouble(list.get(position)
				.getOldprice())) + "");

		// Like the old price above, the price and points strings are parsed and rounded to whole
		// numbers, e.g. "12.5" shows as 13; a string that is not a number throws
		// NumberFormatException.
		holder.new_price.setText(Math.round(Double.parseDouble(list
				.get(position).getNewprice())) + "");

		holder.biref_introduction.setText(list.get(position)
				.getBrief_introduction());
		holder.integral.setText(Math.round(Double.parseDouble(list.get(position)
				.getIntegral())) + "");
		holder.edittext.setText(list.get(position).getSoldNum().toString());
		holder.shopping_Id.setText(list.get(position).getId());
		holder.imageView.setImageBitmap(list.get(position).getPhoto());

		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The quantity is read back from the row's text on each click, e.g. "3" becomes
				// "4"; an emptied field counts as the row's stored quantity.
				int i = (rowHolder.textView2.getText().length() == 0 ? list.get(position).getSoldNum() : Integer.parseInt(rowHolder.textView2.getText().toString())) + 1;
				
				rowHolder.textView2.setText(i + "");
				list.get(position).setSoldNum(i);

			}
		});
		if (list != null) {
			// The map value is unboxed, so this position must have an entry in isSelected.
			holder.checkbox.setChecked(getIsSelected().get(position));
			// 累加选中商品的总价
			if(getIsSelected().get(position)){
				// Uses the shown rounded old price, not the sale price: a price of "10" with
				// quantity "3" adds 30.0 to the total.
				Double i=Double.parseDouble(holder.textView.getText().toString())*Double.parseDouble(holder.textView2.getText().toString());
				count+=i;
			}
		}
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Removes the row from the database by id first, then from the list at the
				// captured position. The ticks of the rows below move up with them, and the
				// refresh then rebinds the rows at their new positions.
				db.deleteItem(list.get(position).getId(), "shopping_car");
				list.remove(position);
				// Example with four rows ticked F,T,F,T and row 1 deleted: the list drops to
				// three, entry 1 takes entry 2 (F), entry 2 takes entry 3 (T), then key 3 is
				// removed, leaving F,F,T.
				for (int i = position; i < list.size(); i++) {
					getIsSelected().put(i, getIsSelected().get(i + 1));
				}
				getIsSelected().remove(list.size());
				notifyDataSetChanged();
			}
		});
		holder.collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty string stands in when no "state" entry is saved.
				String []id = {sharedPreferences.getString("state", ""),list.get(position).getId()};
				Myutil.addFavorite(id);
			}
		});
		holder.reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(rowHolder.textView2.getText().toString());
				// An emptied field falls back to the product's stored quantity, as in the plus
				// button.
				int i = rowHolder.textView2.getText().length() == 0 ? list.get(position).getSoldNum() : Integer.parseInt(rowHolder.textView2.getText().toString());

				// The quantity stops at 1; a click at 1 changes nothing.
				if (i > 1) {
					rowHolder.textView2.setText((i - 1) + "");
					list.get(position).setSoldNum(i - 1);
				}

			}
		});

		return convertView;

	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * The map is static, so this replaces the tick states seen by every adapter instance.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		Shopping_list_Adapter.isSelected = isSelected;
	}

}
