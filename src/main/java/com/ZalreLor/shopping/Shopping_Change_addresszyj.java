/*
 * Fills the form from the serialized address when editing. On save it gathers the seven values on
 * the main thread and calls the web service from a background thread. The handler shows the reply
 * as a toast and re-enables the save button on any reply but the success text. Whether address is
 * null decides between adding and updating.
 */
package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLor.Dao.Address;
import com.ZalreLor.Data.GetZalreLorData;
import com.lodk.dnie.R;

/**
 * Adds a delivery address ("shopping_state" "normal") or edits the one handed over as "address"
 * ("change_address"). Once saved, the address list opens afresh in place of the old one.
 */
public class Shopping_Change_addresszyj extends Activity {
	private EditText name, area, street, postcode, tel, phone;
	private CheckBox isDefault;
	private Button save;
	/**
	 * Null when adding. It is set only when the extra names "change_address", and saveData chooses
	 * its call by it.
	 */
	private Address address;
	private SharedPreferences sharedPreferences;
	private GetZalreLorData getZalreLorData = new GetZalreLorData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_change_address);
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		name = (EditText) findViewById(R.id.address_consignee);
		area = (EditText) findViewById(R.id.address_area);
		street = (EditText) findViewById(R.id.address_street);
		postcode = (EditText) findViewById(R.id.address_postcode);
		tel = (EditText) findViewById(R.id.address_tel);
		phone = (EditText) findViewById(R.id.address_mobile);
		isDefault = (CheckBox) findViewById(R.id.address_isdefault);
		save = (Button) findViewById(R.id.address_save);
		Bundle bundle = getIntent().getExtras();
		// Any other state, including a missing one, leaves the form blank for a new address.
		if ("change_address".equals(bundle.getString("shopping_state"))) {
			address = (Address) bundle.getSerializable("address");
			((TextView) findViewById(R.id.address_title)).setText("修改收货地址");
			name.setText(address.getName());
			area.setText(address.getAreaName());
			street.setText(address.getAddress());
			postcode.setText(address.getYoubina());
			tel.setText(address.getTel());
			phone.setText(address.getPhone());
			// The box is ticked only for a stored value of exactly "1".
			isDefault.setChecked(address.getChecked().equals("1"));
		}
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled before saving so a second tap cannot send a second request; the handler
				// enables it again on failure.
				save.setEnabled(false);
				saveData();
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Toast.makeText(Shopping_Change_addresszyj.this, result, Toast.LENGTH_SHORT).show();
			if (result.equals("保存成功")) {
				Intent intent = new Intent(Shopping_Change_addresszyj.this, Normal_Address_Activity.class);
				// If an address list is already in the task, CLEAR_TOP closes everything above it
				// and starts it again, so the saved address shows and Back skips this form.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				save.setEnabled(true);
			}
		}
	};

	/** AddUserAddress for a new address (with the user's id), UpdateUserAddress for an edited one (with its id). */
	public void saveData() {
		// Read on the main thread before the thread starts; the default box becomes "1" or "0",
		// the values the address rows use.
		final String[] values = { name.getText().toString().trim(), area.getText().toString().trim(),
				street.getText().toString().trim(), postcode.getText().toString().trim(),
				tel.getText().toString().trim(), phone.getText().toString().trim(), isDefault.isChecked() ? "1" : "0" };
		new Thread(new Runnable() {
			@Override
			public void run() {
				String method = address == null ? "AddUserAddress" : "UpdateUserAddress";
				String key = address == null ? "userId" : "ID";
				// For an edit, the address's userId field is sent under the ID key, as in
				// Shopping_Confirm_Activity, where that field is filled from a row's ID.
				String id = address == null ? sharedPreferences.getString("state", "") : address.getUserId();
				String result = getZalreLorData.getdatas(method, key, id, "ConsigneeName", values[0], "AreaName", values[1],
						"StreetAddress", values[2], "PostalCode", values[3], "Tel", values[4], "Phone", values[5],
						"IsDefault", values[6]);
				Message message = handler.obtainMessage();
				message.obj = result;
				message.sendToTarget();
			}
		}).start();
	}
}
