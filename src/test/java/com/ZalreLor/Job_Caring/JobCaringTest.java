/*
 * Drives the job-caring menu under Robolectric: each test opens the home screen, presses its
 * caring button and starts the menu from the intent that press fired. It then checks which screen
 * or toast each tile gives. One test walks all the tiles, including the fourth, which only toasts;
 * the other takes the network down first and follows the law tile.
 */
package com.ZalreLor.Job_Caring;

import static com.ZalreLor.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ZalreLor.Screens;
import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The job-caring menu, reached from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class JobCaringTest {

	/** The home tab's entry: the menu. */
	static Job_Caring menu() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.main_caring).performClick();
		// follow fails unless the last started intent names Job_Caring.
		return follow(Job_Caring.class);
	}

	@Test
	public void theMenuOpensTheThreeSectionsAndTellsOfTheFourthBeingBuilt() {
		Job_Caring menu = menu();
		int[] tiles = { R.id.xiaolan, R.id.law, R.id.job_power };
		Class<?>[] sections = { XiaoLanFragmentActivity.class, Law_Father_FragmentActivity.class,
				WorkPlace_FragmentActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			menu.findViewById(tiles[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// one its own click fired.
			assertEquals(sections[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity().getComponent().getClassName());
		}
		menu.findViewById(R.id.chenxin).performClick();
		assertEquals("我们在努力完善中。。。。。。", Screens.toast());
	}

	@Test
	public void withoutNetworkASectionSaysSo() {
		Screens.noNetwork();
		menu().findViewById(R.id.law).performClick();
		follow(Law_Father_FragmentActivity.class);
		// Runs what the section posted to the main looper, so that its network check can show its
		// toast before the check.
		ShadowLooper.idleMainLooper();
		assertEquals("请检查网络", Screens.toast());
	}
}
