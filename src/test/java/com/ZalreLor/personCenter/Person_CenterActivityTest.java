/*
 * Checks the person centre while logged out and inside the main tab host. Four account entries are
 * clicked in turn, and each has to show the same login dialog and start no screen. For the back
 * key, the centre is selected through the host's fourth radio button and two back presses are
 * dispatched to it. The first press only shows a toast, and the second finishes the host.
 */
package com.ZalreLor.personCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.ZalreLor.Screens;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Person_CenterActivityTest {

	/** Logged out, each entry of the account asks for a login and opens nothing. */
	@Test
	public void theEntriesAskForALoginFirst() {
		Person_CenterActivity centre = Robolectric.buildActivity(Person_CenterActivity.class).setup().get();
		// The entries are 职位收藏, 投递记录, 订阅 and 修改密码, and none is allowed to open while logged out.
		for (int entry : new int[] { R.id.job_hidden_list, R.id.drop_resume, R.id.dingyue, R.id.change_password }) {
			centre.findViewById(entry).performClick();
			assertEquals("您还没有登录！请先登录。", Screens.dialog());
			// Checked after each click, so no entry starts a screen before showing its dialog.
			assertNull(shadowOf(centre).getNextStartedActivity());
		}
	}

	/** Back once on the person centre tab warns; a second Back at once leaves the app (MyApplication.exit). */
	@Test
	public void backTwiceLeavesTheApp() {
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		((RadioButton) host.findViewById(R.id.radio_button4)).performClick();
		// Lets the tab switch finish before the current embedded activity is read.
		ShadowLooper.idleMainLooper();
		Person_CenterActivity centre = (Person_CenterActivity) host.getLocalActivityManager().getCurrentActivity();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The key goes to the centre itself, the tab's embedded activity, and not to the host.
		centre.dispatchKeyEvent(back);
		assertEquals("请在按一次返回退出", Screens.toast());
		assertFalse(host.isFinishing());
		// The second press comes straight after the first with no time passing, so it counts as
		// the second press of the pair.
		centre.dispatchKeyEvent(back);
		assertTrue(host.isFinishing());
	}
}
