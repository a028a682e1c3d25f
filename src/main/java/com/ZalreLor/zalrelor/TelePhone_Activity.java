/*
 * Shows the telephone layout. Its call button opens the dialer with SERVICE_LINE filled in through
 * a tel: URI. ACTION_DIAL only shows the number and leaves the call to the user.
 */
package com.ZalreLor.zalrelor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lodk.dnie.R;

/** The "tele" tab: phones the service line. */
public class TelePhone_Activity extends Activity {
	private static final String SERVICE_LINE = "4001234567";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telephone);
		findViewById(R.id.telephone_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_LINE)));
			}
		});
	}
}
