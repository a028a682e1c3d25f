package com.ZalreLor.Job_Search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalreLor.Dao.JobDetails;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one word-sea entry, looked up by the "id" string extra of the starting intent.
 */
public class Job_WordSeaDetails_Activity extends Activity {
	private TextView wordname;
	private TextView supervisor;
	private TextView subordinates;
	private TextView coopdept;
	private TextView note;
	private LinearLayout comeback;
	private GetZalreLorData getZalreLor = new GetZalreLorData();
	private JobDetails details = new JobDetails();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_tree_details);
		final Bundle bundle = this.getIntent().getExtras();
		// The fetch runs on a worker thread and must come before the setText calls below, because
		// they read details; they run on the main thread after it.
		new Thread() {
			public void run() {
				getDetails(bundle.getString("id"));
				runOnUiThread(new Runnable() {
					public void run() {
						findById();
						bindListener();
						wordname.setText(details.getWordname());
						supervisor.setText(details.getSupervisor());
						subordinates.setText(details.getSubordinates());
						coopdept.setText(details.getCoopdept());
						note.setText(details.getNote());
					}
				});
			}
		}.start();

	}

	public void findById() {
		wordname = (TextView) findViewById(R.id.wordname);
		supervisor = (TextView) findViewById(R.id.supervisor);
		subordinates = (TextView) findViewById(R.id.subordinates);
		coopdept = (TextView) findViewById(R.id.coopdept);
		note = (TextView) findViewById(R.id.note);
		comeback = (LinearLayout) findViewById(R.id.comeback);
	}

	/**
	 * Closes the activity when comeback is tapped; it has effect only if called after findById.
	 */
	public void bindListener() {
		comeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Job_WordSeaDetails_Activity.this.finish();
			}
		});
	}

	/**
	 * Each row of "Table1" replaces details, so with several rows the last one wins. An empty
	 * array or a JSONException leaves details as it was, empty at first.
	 */
	public void getDetails(String id) {
		try {
			String result = getZalreLor.getdatas("GetWorddseaDateil", "wordid", id);
			System.out.println(result);
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("Table1");
			for (int i = 0; i < jsonArray.length(); i++) {
				details = new JobDetails();
				JSONObject jb = jsonArray.getJSONObject(i);
				details.setWordname(jb.getString("wordname"));
				details.setSupervisor(jb.getString("supervisor"));
				details.setSubordinates(jb.getString("subordinates"));
				details.setCoopdept(jb.getString("coopdept"));
				details.setNote(jb.getString("note"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

}
