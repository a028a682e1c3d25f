/*
 * Fetches one fixed page of ProductSearch results for a search term in doInBackground and returns
 * them as Production objects; the constructor sets pageIndex, pageSize and name.
 */
package com.ZalreLor.shopping;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Data.GetZalreLorData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Shopping_Search_AsyncTask extends
		AsyncTask<Void, Integer, List<Production>> {
	private Context context;
	private int pageIndex;
	private int pageSize;
	private String name;
	private static String TAG = "Shopping_Search_AsyncTask";
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	public Shopping_Search_AsyncTask(Context context, int pageIndex,
			int pageSize, String name) {
		super();
		this.context = context;
		// pageIndex is used as given and nothing here increments it, so each task fetches exactly
		// one page.
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.name = name;

	}

	@Override
	protected List<Production> doInBackground(Void... arg0) {
		List<Production> list = new ArrayList<Production>();
        // Any failure here, such as a reply that is not JSON or a row missing a key, is caught
        // below. The task then returns the rows parsed so far, possibly none, instead of throwing.
        try {
        String	result = getZalreLorData.getdatas("ProductSearch",
					"ProName", name, "PageIndex", pageIndex, "PageSize",
					pageSize);
            Log.i(TAG, "---" + result + "---result---");
			JSONObject object = new JSONObject(result);
			JSONArray jsonArray = object.getJSONArray("Table1");
			for (int i = 0; i < jsonArray.length(); i++) {
				Production production = new Production();
				production.setProductName(jsonArray.getJSONObject(i).getString(
						"ProductName"));
				production.setId(jsonArray.getJSONObject(i).getString("ID"));
				// Old and new price both come from YPrice here, and ProductNo is not set, unlike
				// in the search fragments.
				production.setOldprice(jsonArray.getJSONObject(i).getString(
						"YPrice"));
				production.setNewprice(jsonArray.getJSONObject(i).getString(
						"YPrice"));
				production.setPic(jsonArray.getJSONObject(i).getString("pic"));
				production.setRow(jsonArray.getJSONObject(i).getInt("Row"));
				production.setIntegral(jsonArray.getJSONObject(i).getString(
						"UserPrice"));
				list.add(production);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return list;
	}



	@Override
	protected void onPostExecute(List<Production> result) {

	}
}
