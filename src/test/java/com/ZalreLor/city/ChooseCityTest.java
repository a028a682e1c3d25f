/*
 * Tests choosing a city from the home tab: the province list, a province's city list and the
 * located-city shortcut. Each choice is checked by the city saved in the city preferences and by
 * what the home tab then shows. Screens are built from the intents the app fired, read with
 * Screens.started. Location is controlled by the system property named by LocationClient.CITY:
 * when it is set, location gives that city; when it is cleared, location fails.
 */
package com.ZalreLor.city;

import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ZalreLor.Screens;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.baidu.location.LocationClient;
import com.lodk.dnie.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Choosing the city from the home tab: a province, then one of its cities, or the located city. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void locateNowhere() {
		// Cleared after every test so that a located city cannot carry over to the next one.
		System.clearProperty(LocationClient.CITY);
	}

	@Test
	public void aProvinceThenACityBecomesTheHomeTabsCity() {
		// The home tab runs as a child activity of the tab host, so its buttons are found on the
		// current local activity.
		Activity home = Robolectric.buildActivity(MainTabHostActivity.class).setup().get().getLocalActivityManager()
				.getCurrentActivity();
		home.findViewById(R.id.main_city).performClick();
		Province_List_Activity provinces = Robolectric.buildActivity(Province_List_Activity.class, started()).setup().get();
		ListView list = (ListView) provinces.findViewById(R.id.province_list);
		assertEquals("北京市", rows(list, R.id.child).get(0));
		tap(list, "江苏省");

		City_List_Activity cities = Robolectric.buildActivity(City_List_Activity.class, started()).setup().get();
		assertEquals("江苏省", text(cities.getWindow().getDecorView(), R.id.TextView01));
		list = (ListView) cities.findViewById(R.id.province_list);
		assertEquals(Arrays.asList("南京", "苏州", "无锡", "常州", "南通"), rows(list, R.id.child));
		tap(list, "苏州");
		assertEquals("苏州", app.getSharedPreferences("city", 0).getString("city", ""));
		// Choosing a city starts the tab host again; building it from that intent shows the home
		// tab with the new city.
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class, started()).setup().get();
		home = host.getLocalActivityManager().getCurrentActivity();
		assertEquals("苏州", text(home.getWindow().getDecorView(), R.id.main_city));
	}

	@Test
	public void theLocatedCityIsOneTapAwayWhenLocationWorks() {
		System.setProperty(LocationClient.CITY, "深圳");
		Province_List_Activity provinces = located();
		assertEquals("定位成功,请点击", Screens.toast());
		assertEquals("当前位置：深圳", text(provinces.getWindow().getDecorView(), R.id.TextView01));
		provinces.findViewById(R.id.TextView01).performClick();
		assertEquals("深圳", app.getSharedPreferences("city", 0).getString("city", ""));
		assertEquals(MainTabHostActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(provinces.isFinishing());

		System.clearProperty(LocationClient.CITY);
		provinces = located();
		assertEquals("定位失败！", Screens.toast());
		assertEquals("省份", text(provinces.getWindow().getDecorView(), R.id.TextView01));
	}

	/** The province list as the home tab opens it, once it has asked where the device is. */
	private Province_List_Activity located() {
		Intent intent = new Intent(app, Province_List_Activity.class).putExtra("city", "0");
		Province_List_Activity provinces = Robolectric.buildActivity(Province_List_Activity.class, intent).setup().get();
		// Idles 20 ms of main looper time so that the location reply posted after setup is handled
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return provinces;
	}

	private static void tap(ListView list, String text) {
		// The index among data rows is used as the list position, which holds because these lists
		// put no header before their rows.
		int position = rows(list, R.id.child).indexOf(text);
		list.performItemClick(Screens.row(list, position), position, position);
	}
}
