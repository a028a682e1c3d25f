/*
 * Shows the company_infor layout as a static screen, with no listeners and no state.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.os.Bundle;

import com.lodk.dnie.R;

public class ComPany_InformationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_infor);
	}

}
