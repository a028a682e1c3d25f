package com.ZalreLor.resume;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lodk.dnie.R;

/**
 * The "my resume" menu of an account that is not a job seeker (LoginActivity opens it after a
 * login whose type is not "1"; a job seeker gets Resume_FatherActivity).
 */
public class Mine_Resume_Activity extends Activity {

	private LinearLayout comeback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_resume);
		comeback = (LinearLayout) findViewById(R.id.comeback);
		comeback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Mine_Resume_Activity.this.finish();
			}
		});
	}
}
