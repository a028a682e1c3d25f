package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.ZalreLor.companyResume.Post_Or_NoPostActivity;
import com.ZalreLor.companyResume.Post_a_JobActivity;
import com.ZalreLor.companyResume.Untreated_Activity;
import com.lodk.dnie.R;

/**
 * The "my resume" menu of an account that is not a job seeker (LoginActivity opens it after a
 * login whose type is not "1", the person centre's "my resume" for such an account; a job seeker
 * gets Resume_FatherActivity). Each row opens one of the company's screens.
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
		open(R.id.mine_posted_jobs, Post_Or_NoPostActivity.class, "0");
		open(R.id.mine_unposted_jobs, Post_Or_NoPostActivity.class, "1");
		open(R.id.mine_post_a_job, Post_a_JobActivity.class, null);
		open(R.id.mine_untreated, Untreated_Activity.class, null);
		open(R.id.mine_company_int, Company_IntActivity.class, null);
		open(R.id.mine_company_link, Company_LinkActivity.class, null);
	}

	/** The row with the given id opens the given screen, with the extra "bundle_state" when one is given. */
	private void open(int id, final Class<?> screen, final String bundle_state) {
		findViewById(id).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Mine_Resume_Activity.this, screen);
				if (bundle_state != null) {
					intent.putExtra("bundle_state", bundle_state);
				}
				startActivity(intent);
			}
		});
	}
}
