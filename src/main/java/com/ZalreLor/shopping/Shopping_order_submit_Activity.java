package com.ZalreLor.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lodk.dnie.R;

public class Shopping_order_submit_Activity extends Activity {
	private Button button ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submitted_complete);
		button = (Button) findViewById(R.id.order_comback);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No intent flags are set and this activity is not finished, so Back returns to
				// this screen.
				Intent intent = new Intent(Shopping_order_submit_Activity.this,Shopping_Product_Description_Activity.class);
				startActivity(intent);
				
			}
		});
	}
}
