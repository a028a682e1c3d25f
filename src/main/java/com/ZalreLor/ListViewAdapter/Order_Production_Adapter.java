/*
 * Shows ordered products in rows of order_production_child and reuses recycled rows through a
 * ViewHolder stored as the row's tag. Each row shows the sold count, name, rounded sign price and
 * rounded count, and the product number. It also shows the first image named in the record's
 * pipe-separated pic field, fetched through ImageLoader, with a placeholder drawable when no
 * bitmap comes back.
 */
package com.ZalreLor.ListViewAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Util.cache.ImageLoader;
import com.lodk.dnie.R;

import java.util.List;

public class Order_Production_Adapter extends BaseAdapter {
	private List<Production> list;
	private Context context;
	private  ImageLoader mImageLoader;
	public Order_Production_Adapter(List<Production> list,Context context) {
		this.list=list;
		this.context=context;
		// One loader is created per adapter and shared by every row.
		mImageLoader = new ImageLoader(context);
	}
	/**
	 * Scratch field that holds only the bitmap for the row currently being bound.
	 */
	Bitmap bitmap;
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			convertView=LayoutInflater.from(context).inflate(R.layout.order_production_child, null);
			holder=new ViewHolder();
			holder.textView=(TextView) convertView.findViewById(R.id.order_count);
			holder.textView2=(TextView) convertView.findViewById(R.id.introduction);
			holder.textView3=(TextView) convertView.findViewById(R.id.price_old);
			holder.textView4=(TextView) convertView.findViewById(R.id.price_integral);
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView1);
			holder.textView5=(TextView) convertView.findViewById(R.id.shopping_Id);
			convertView.setTag(holder);
			
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText("共"+list.get(position).getSoldNum()+"件");
		holder.textView2.setText(list.get(position).getProductName());
		// The string is parsed as a double and rounded to the nearest whole number: "12.5" shows
		// 13 and "12.4" shows 12. A non-numeric value throws NumberFormatException.
		holder.textView3.setText(String.valueOf(Math.round(Double.parseDouble(list.get(position).getSignprice()))));
		holder.textView4.setText(String.valueOf(Math.round(Double.parseDouble(list.get(position).getCount()))));
		holder.textView5.setText(list.get(position).getProductNo());
		// Clears a recycled row's previous product image before this row's image is chosen.
		holder.imageView.setImageBitmap(null);
		// Splits on a literal pipe, escaped because split takes a regex: "a.jpg|b.jpg" uses
		// "a.jpg", and a value with no pipe is used whole.
		String[] listmaps=list.get(position).getPic().split("\\|");
		System.out.println(listmaps[0]);
		bitmap=mImageLoader.getBitmap(listmaps[0]);
		// When getBitmap returns null, the row falls back to the empty-image drawable.
		if(bitmap==null)
		{
			holder.imageView.setImageResource(R.drawable.shopping_empty_img);
		}
		else
		{
	
	    holder.imageView.setImageBitmap(bitmap);
		}
	
		return convertView;
	}
   public static class ViewHolder
   {
	   TextView textView;
	   TextView textView2;
	   TextView textView3;
	   TextView textView4; 
	   TextView textView5;
	   ImageView imageView ;
   }
	

}
