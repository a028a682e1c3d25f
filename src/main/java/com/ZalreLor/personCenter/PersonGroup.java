/*
 * Hosts Person_CenterActivity inside an ActivityGroup and keeps a static reference to itself in
 * group. On each resume it starts the child under the id "Person_CenterActivity" and shows the
 * child's decor view as its own content.
 */
package com.ZalreLor.personCenter;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class PersonGroup extends ActivityGroup {
	public static ActivityGroup group;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group=this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent=new Intent(this, Person_CenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// group is assigned in onCreate, which runs before onResume, so it is set here.
		Window w=group.getLocalActivityManager().startActivity("Person_CenterActivity", intent);
		View view=w.getDecorView();
		group.setContentView(view);
	}
	
	

}
