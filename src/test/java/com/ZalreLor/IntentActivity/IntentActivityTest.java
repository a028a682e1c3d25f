/*
 * Starts MainActivity under Robolectric and asks IntentActivity.ActivityIntent to open
 * Company_LinkActivity from it. It then checks that the screen that follows has its submit button,
 * so the helper must start the class it is given.
 */
package com.ZalreLor.IntentActivity;

import static org.junit.Assert.assertNotNull;

import com.ZalreLor.Screens;
import com.ZalreLor.resume.Company_LinkActivity;
import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {

	@Test
	public void startsTheGivenScreenFromTheGivenOne() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		new IntentActivity().ActivityIntent(home, Company_LinkActivity.class);
		assertNotNull(Screens.follow(Company_LinkActivity.class).findViewById(R.id.company_link_submit));
	}
}
