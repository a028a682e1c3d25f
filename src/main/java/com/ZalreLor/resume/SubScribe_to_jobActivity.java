/*
 * Shows the subscribe-to-jobs layout and does nothing beyond inflating it.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.os.Bundle;

import com.lodk.dnie.R;

public class SubScribe_to_jobActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_to_jobs);
	}
}
