/*
 * Checks the three article sections, XiaoLan, Law and WorkPlace. Each is a fragment activity with
 * hot, newest and classic tabs whose lists show twelve rows per page. section opens one by tapping
 * its tile on the menu from JobCaringTest. Hot must fall by read count and newest by date, while
 * classic differs from both. Article pages step across the page break, and a refresh pulled during
 * a load-more restores the first page. A missing article shows an empty page, and a recreated
 * section shows one tab. column turns the first ten articles into numbers so their order can be
 * checked.
 */
package com.ZalreLor.Job_Caring;

import static com.ZalreLor.Screens.follow;
import static com.ZalreLor.Screens.pullToRefresh;
import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.scrollToEnd;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The three article sections: their hot, newest and classic tabs, paging, and the article page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

	/** A section opened from the home tab's menu; its hot tab shows first. */
	private static <T extends Activity> T section(int tile, Class<T> screen) {
		JobCaringTest.menu().findViewById(tile).performClick();
		T section = follow(screen);
		// Runs the section's posted work before its lists are looked up.
		ShadowLooper.idleMainLooper();
		return section;
	}

	/** The first page's ten rows' read counts, dates (yyyymmdd) or article ids, by the view's id. */
	private static List<Long> column(ListView list, int id) {
		List<Long> values = new ArrayList<Long>();
		// Positions 1 to 10. A full page counts 12, so position 0 and the last row are not
		// articles.
		for (int i = 1; i <= 10; i++) {
			String value = text(list.getAdapter().getView(i, null, list), id);
			if (id == R.id.article_hit) {
				// A read count is shown with one character on each side, so the first and last
				// characters are dropped.
				value = value.substring(1, value.length() - 1);
			} else if (id == R.id.article_date) {
				String[] date = value.split("/");
				// Pads month and day to two digits so dates compare as numbers: 2024/4/5 becomes
				// 20240405, which is after 20240312.
				value = date[0] + String.format("%02d%02d", Integer.parseInt(date[1]), Integer.parseInt(date[2]));
			}
			// Any other id is parsed as it stands, so its text must be a plain number or parseLong
			// throws.
			values.add(Long.parseLong(value));
		}
		return values;
	}

	private static void descending(List<Long> values) {
		for (int i = 1; i < values.size(); i++) {
			// Equal neighbours pass, and the whole list is printed on a failure.
			assertTrue(values.toString(), values.get(i) <= values.get(i - 1));
		}
	}

	@Test
	public void eachTabOfEachSectionShowsItsOwnOrder() {
		Activity[] sections = { section(R.id.xiaolan, XiaoLanFragmentActivity.class),
				section(R.id.law, Law_Father_FragmentActivity.class),
				section(R.id.job_power, WorkPlace_FragmentActivity.class) };
		int[][] tabs = { { R.id.newest_father, R.id.jiandian_father },
				{ R.id.law_newest_father, R.id.law_jiandian_father },
				{ R.id.workplace_newest_father, R.id.workplace_jiandian_father } };
		int[][] lists = { { R.id.xiaolan_hot_listview, R.id.xiaolan_newest_listview, R.id.xiaolan_jindian_listview },
				{ R.id.law_hot_listview, R.id.law_newest_listview, R.id.law_jingdian_listview },
				{ R.id.workplace_hot_listView, R.id.workplace_newest_listView, R.id.workplace_jiangdian_listView } };
		// Every tab of every section is opened before any list is checked, so all nine lists load
		// together.
		for (int s = 0; s < 3; s++) {
			for (int tab : tabs[s]) {
				sections[s].findViewById(tab).performClick();
			}
		}
		ShadowLooper.idleMainLooper();
		for (int s = 0; s < 3; s++) {
			ListView hot = (ListView) sections[s].findViewById(lists[s][0]);
			ListView newest = (ListView) sections[s].findViewById(lists[s][1]);
			ListView classic = (ListView) sections[s].findViewById(lists[s][2]);
			waitUntil(() -> hot.getCount() == 12 && newest.getCount() == 12 && classic.getCount() == 12);
			descending(column(hot, R.id.article_hit));
			descending(column(newest, R.id.article_date));
			List<Long> classicIds = column(classic, R.id.titles);
			// Classic is only checked to differ, by article id, from the other two orders.
			assertNotEquals(column(newest, R.id.titles), classicIds);
			assertNotEquals(column(hot, R.id.titles), classicIds);
		}
	}

	@Test
	public void aSecondPageArticleStepsToItsNeighbours() {
		Screens.stepAcrossThePageBreak(section(R.id.law, Law_Father_FragmentActivity.class), R.id.law_hot_listview,
				Xianlan_Detail.class);
	}

	@Test
	public void theClassicXiaoLanTabKeepsEveryPageForTheArticlePage() {
		XiaoLanFragmentActivity section = section(R.id.xiaolan, XiaoLanFragmentActivity.class);
		// The classic tab is not the one shown first, so it is chosen before stepping.
		section.findViewById(R.id.jiandian_father).performClick();
		ShadowLooper.idleMainLooper();
		Screens.stepAcrossThePageBreak(section, R.id.xiaolan_jindian_listview, Xianlan_Detail.class);
	}

	@Test
	public void aRefreshPulledWhileMoreLoadsShowsTheFirstPageAgain() throws InterruptedException {
		Activity law = section(R.id.law, Law_Father_FragmentActivity.class);
		law.findViewById(R.id.law_newest_father).performClick();
		ShadowLooper.idleMainLooper();
		// Two lists from different sections and tabs: WorkPlace's hot and Law's newest.
		ListView[] lists = { (ListView) section(R.id.job_power, WorkPlace_FragmentActivity.class)
				.findViewById(R.id.workplace_hot_listView), (ListView) law.findViewById(R.id.law_newest_listview) };
		List<List<String>> firstPages = new ArrayList<List<String>>();
		// An array so the observer and the wait lambda can share the count. The test waits for
		// four changes, two per list.
		int[] shown = new int[1];
		for (ListView list : lists) {
			waitUntil(() -> list.getCount() == 12);
			firstPages.add(rows(list, R.id.titles));
			list.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					shown[0]++;
				}
			});
			scrollToEnd(list);
			// The load-more's worker waits 2 s before it asks; the refresh comes in that time.
			Thread.sleep(1000);
			pullToRefresh(list);
		}
		waitUntil(() -> shown[0] == 4);
		for (int i = 0; i < lists.length; i++) {
			// The late second page must not be left appended after the refreshed first page.
			assertEquals(firstPages.get(i), rows(lists[i], R.id.titles));
		}
	}

	@Test
	public void anArticleThatIsGoneOpensAnEmptyPage() {
		// One article, id "0", which the service does not find.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Xianlan_Detail.class)
				.putExtra("titleId", new String[] { "0" }).putExtra("allTiltles", new String[] { "无" })
				.putExtra("this_titleId", "0");
		Xianlan_Detail detail = Robolectric.buildActivity(Xianlan_Detail.class, intent).setup().get();
		assertEquals("", text(detail.getWindow().getDecorView(), R.id.title1));
	}

	@Test
	public void aSectionRecreatedOnAnotherTabShowsOneTab() {
		ActivityController<?>[] sections = { Robolectric.buildActivity(WorkPlace_FragmentActivity.class).setup(),
				Robolectric.buildActivity(XiaoLanFragmentActivity.class).setup(),
				Robolectric.buildActivity(Law_Father_FragmentActivity.class).setup() };
		int[] newest = { R.id.workplace_newest_father, R.id.newest_father, R.id.law_newest_father };
		for (int s = 0; s < sections.length; s++) {
			// Moves to the newest tab before recreating, so the state to restore is not just the
			// hot tab.
			sections[s].get().findViewById(newest[s]).performClick();
			ShadowLooper.idleMainLooper();
			sections[s].recreate();
			ShadowLooper.idleMainLooper();
			ViewGroup content = (ViewGroup) ((Activity) sections[s].get()).findViewById(R.id.content);
			int visible = 0;
			for (int i = 0; i < content.getChildCount(); i++) {
				visible += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			// Of the content container's children, exactly one may be visible after recreation.
			assertEquals(1, visible);
		}
	}
}
