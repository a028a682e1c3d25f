/*
 * Menu screen with four tiles and a comeback bar that closes the screen. Three tiles open other
 * activities in this package, and one only shows a "still being improved" toast.
 */
package com.ZalreLor.Job_Caring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lodk.dnie.R;

public class Job_Caring extends Activity {

	private LinearLayout xiaolan, chenxin, law, job_power,comeback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.job_caring_father);

		// findById must run before initview and before the comeback listener is set, since both
		// use the fields it fills.
		findById();

		initview();
		comeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Job_Caring.this.finish();
			}
		});
	}

	public void findById() {

		xiaolan = (LinearLayout) findViewById(R.id.xiaolan);

		chenxin = (LinearLayout) findViewById(R.id.chenxin);

		law = (LinearLayout) findViewById(R.id.law);

		job_power = (LinearLayout) findViewById(R.id.job_power);
		
		comeback=(LinearLayout)findViewById(R.id.comeback);

	}

	public void initview() {

		xiaolan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tile starts a new activity on top of this one, so pressing back from it
				// returns to this menu.
				Intent i = new Intent(Job_Caring.this,
						XiaoLanFragmentActivity.class);
				startActivity(i);

			}
		});

		law.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Job_Caring.this,
						Law_Father_FragmentActivity.class);
				startActivity(i);
			}
		});

		job_power.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Job_Caring.this,
						WorkPlace_FragmentActivity.class);
				startActivity(i);
			}
		});

		chenxin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This tile opens nothing; each tap only shows the toast.
				Toast.makeText(Job_Caring.this, "我们在努力完善中。。。。。。", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
