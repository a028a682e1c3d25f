/*
 * Only sets the post_a_job layout as content; nothing else is set up.
 */
package com.ZalreLor.companyResume;

import android.app.Activity;
import android.os.Bundle;

import com.lodk.dnie.R;

public class Post_a_JobActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_a_job);
	}
}
