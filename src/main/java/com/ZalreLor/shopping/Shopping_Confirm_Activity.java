package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ZalreLor.Dao.Production;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The order confirmation: the items with their total in points. */
public class Shopping_Confirm_Activity extends Activity {

	public static void actionStart(Context context, List<Production> lists, String count) {
		Intent intent = new Intent(context, Shopping_Confirm_Activity.class);
		intent.putExtra("lists", (Serializable) new ArrayList<Production>(lists));
		intent.putExtra("count", count);
		context.startActivity(intent);
	}
}
