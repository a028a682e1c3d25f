/*
 * Shows the order-submitted screen, whose one button returns to Shopping_First_Activity.
 */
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
		// findViewById searches the layout set just above, so it must come after setContentView.
		button = (Button) findViewById(R.id.order_comback);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back to the shop's home page, closing the screens opened above it.
				Intent intent = new Intent(Shopping_order_submit_Activity.this,Shopping_First_Activity.class);
				// Without this flag a new Shopping_First_Activity would be stacked over the order
				// screens. This activity does not call finish itself.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
	}
}
