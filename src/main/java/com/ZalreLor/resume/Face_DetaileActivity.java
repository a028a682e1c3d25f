/*
 * Shows one interview notice passed in the starting Intent's extras: the time, contact person,
 * phone, note, notice date and address, each copied into its own TextView. The button dials the
 * phone extra directly, and the back row finishes.
 */
package com.ZalreLor.resume;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;

public class Face_DetaileActivity extends Activity {

	//控件
	private TextView face_time;
	private TextView face_person;
	private TextView face_telephone;
	private TextView face_note;
	private TextView face_time2;
	private TextView face_addr;
	private LinearLayout comeback;
	private Button button;


	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_detaile);
		// findId must run before the setText calls below, because they dereference the fields it
		// fills.
		findId();
		

		String title = getIntent().getExtras().getString("title");
		String intertime = getIntent().getExtras().getString("intertime");
		String contacts = getIntent().getExtras().getString("contacts");
		String phone = getIntent().getExtras().getString("phone");
		String note = getIntent().getExtras().getString("note");
		String noticedate = getIntent().getExtras().getString("noticedate");
		String Addr = getIntent().getExtras().getString("Addr");
		
	
		
		
		// Each value is read from the Intent's extras again rather than from the locals above; a
		// missing key yields null, which TextView shows as empty text.
		face_time.setText(getIntent().getExtras().getString("intertime"));
		face_person.setText(getIntent().getExtras().getString("contacts"));
		face_telephone.setText(getIntent().getExtras().getString("phone"));
		face_note.setText(getIntent().getExtras().getString("note"));
		face_time2.setText(getIntent().getExtras().getString("noticedate"));
		face_addr.setText(getIntent().getExtras().getString("Addr"));
		
		comeback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the empty string is filtered out here. ACTION_CALL places the call directly
				// instead of opening the dialer, which requires the CALL_PHONE permission.
				if (! getIntent().getExtras().getString("phone").equals("")) {
					// For example, the phone extra "12345" becomes the URI tel:12345.
					Intent phoneIntent = new Intent(Intent.ACTION_CALL,  
							Uri.parse("tel:" + getIntent().getExtras().getString("phone"))); 
					//启动  
					startActivity(phoneIntent);
				}
			}
		});

	}
	public void findId(){
		comeback = (LinearLayout) findViewById(R.id.comeback);
		face_time =(TextView)findViewById(R.id.face_time);
		face_person=(TextView)findViewById(R.id.face_person);
		face_telephone=(TextView)findViewById(R.id.face_telephone);
		face_note=(TextView)findViewById(R.id.face_note);
		face_time2=(TextView)findViewById(R.id.face_time2);
		face_addr=(TextView)findViewById(R.id.face_addr);
		button= (Button)findViewById(R.id.link_Company);

	}

}
