/*
 * Presses each radio button of the bottom bar and checks which activity the host's
 * LocalActivityManager then shows, along with a view that only that screen's layout has. The first
 * check runs with no press, on the tab shown at start, and radio_button2 leads back to that same
 * MainActivity tab.
 */
package com.ZalreLor.zalrelor;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.RadioButton;

import com.ZalreLor.personCenter.Person_CenterActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainTabHostActivityTest {

	@Test
	public void eachRadioButtonShowsItsTab() {
		// After setup, MainActivity is the current tab without any press.
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		assertTab(host, MainActivity.class, R.id.main_city);

		press(host, R.id.radio_button);
		assertTab(host, Find_Job_Activity.class, R.id.key_word);
		press(host, R.id.radio_button1);
		assertTab(host, TelePhone_Activity.class, R.id.telephone_call);
		press(host, R.id.radio_button4);
		assertTab(host, Person_CenterActivity.class, R.id.my_Resume);
		press(host, R.id.radio_button2);
		assertTab(host, MainActivity.class, R.id.main_city);
	}

	private static void press(MainTabHostActivity host, int id) {
		((RadioButton) host.findViewById(id)).performClick();
		// Runs the work queued on the main looper so the tab switch is done before assertTab reads
		// the current activity.
		ShadowLooper.idleMainLooper();
	}

	private static void assertTab(MainTabHostActivity host, Class<? extends Activity> screen, int view) {
		Activity current = host.getLocalActivityManager().getCurrentActivity();
		// An exact class match, so a subclass would fail.
		assertEquals(screen, current.getClass());
		// The view's presence shows the screen's layout was inflated as well as the activity
		// created.
		assertNotNull(current.findViewById(view));
	}
}
