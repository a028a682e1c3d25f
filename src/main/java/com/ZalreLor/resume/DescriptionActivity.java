/*
 * Lets the user read and edit a free-text self-evaluation tied to the UserId stored under "state"
 * in the "user" preferences. On creation loadData asks GetZalreLorData for the saved text, parses
 * it into the Person field, and onCreate copies that into the EditText. The submit button sends
 * the edited text back through the same helper. The screen closes only when the exact success
 * string comes back, and any other reply is shown word for word in a dialog. The back row just
 * finishes.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ZalreLor.Dao.Person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Util.MyApplication;
import com.lodk.dnie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionActivity extends Activity {

	private SharedPreferences sharedPreferences;
	private EditText editText;
	private Button button;
	private GetZalreLorData getZalreLor = new GetZalreLorData();// 自定义
	private LinearLayout comeback;

	private Person person = new Person();

	MyApplication myApplication = new MyApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.description_myself);
		sharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
		editText = (EditText) findViewById(R.id.description);
		button = (Button) findViewById(R.id.description_submit);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		// Data loads only when internetState() is true. Otherwise the field stays as laid out and
		// only a toast is shown.
		if (myApplication.internetState()) {
			loadData();// 调用
			if (!person.getDescription().equals("")) {
				editText.setText(person.getDescription());
			}
		} else {
			Toast.makeText(DescriptionActivity.this, "请检查网络！",
					Toast.LENGTH_SHORT).show();
		}

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myApplication.internetState()) {
					// 修改^^^自我评价
					String result = getZalreLor.getdatas("AddEvaluation",
							"selfdescription", editText.getText().toString(),
							"UserId", sharedPreferences.getString("state", ""));

					// Success is matched by exact string equality, so any other reply, including
					// an error text, goes to the dialog and the screen stays open for another try.
					if (result.equals("修改自我评价成功")) {
						finish();
					} else {
						new AlertDialog.Builder(DescriptionActivity.this)
								.setTitle("信息提示").setMessage(result)
								.setPositiveButton("确定", null)
								.setNegativeButton("取消", null).create().show();
					}
				} else {
					Toast.makeText(DescriptionActivity.this, "请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		comeback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void loadData() {
		// 自我评价
		String result = getZalreLor.getdatas("GetEvaluation", "UserId",
				sharedPreferences.getString("state", ""));
		// These two replies mean there is no stored evaluation and they are not JSON, so parsing
		// is skipped and person keeps its previous description.
		if (result.equals("无搜索记录") || result.equals("未获得数据")) {

		} else {

			try {
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("Table1");
				// Each row overwrites the description, so when Table1 holds several rows the last
				// one wins, and an empty array leaves the description untouched.
				for (int i = 0; i < array.length(); i++) {
					person.setDescription(array.getJSONObject(i).getString(
							"selfdescription"));

				}

			} catch (JSONException e) {
				// A malformed reply is only logged, and person keeps whatever description it had
				// before.
				e.printStackTrace();
			}
		}
	}

}
