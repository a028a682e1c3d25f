/*
 * Shows the company_link layout and makes its submit button a plain navigation step: a tap opens
 * ComPany_InformationActivity and leaves this screen on the back stack.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.lodk.dnie.R;

public class Company_LinkActivity extends Activity {

	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_link);

		submit = (Button) findViewById(R.id.company_link_submit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivity is used rather than startActivityForResult, so nothing comes back
				// to this screen.
				Intent intent = new Intent(Company_LinkActivity.this,
						ComPany_InformationActivity.class);
				startActivity(intent);
			}
		});

	}

}
