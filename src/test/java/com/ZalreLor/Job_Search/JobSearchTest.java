package com.ZalreLor.Job_Search;

import static com.ZalreLor.Screens.follow;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.school.School_RecruitmentActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The job-search guide: the newest and the most read articles, an article with its neighbours. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

	private static Job_Search_Arsenal guide() {
		School_RecruitmentActivity entry = Robolectric.buildActivity(School_RecruitmentActivity.class).setup().get();
		entry.findViewById(R.id.job_search).performClick();
		Job_Search_Arsenal guide = follow(Job_Search_Arsenal.class);
		ShadowLooper.idleMainLooper();
		return guide;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void anArticleOfTheSecondPageOpensAndStepsToItsNeighbours() {
		Job_Search_Arsenal guide = guide();
		ListView list = (ListView) guide.findViewById(R.id.lastest_job_listview);
		waitUntil(() -> list.getCount() - 2 == 10);
		((Lastest_Job_Activity) guide.getFragmentManager().findFragmentById(R.id.content)).onLoad();
		waitUntil(() -> list.getCount() - 2 == 12);

		View[] rows = new View[4];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = list.getAdapter().getView(9 + i, null, list);
		}
		list.performItemClick(rows[2], 11, 11);
		Job_Search_Detail detail = follow(Job_Search_Detail.class);
		assertEquals(text(rows[2], R.id.titles), detail.getIntent().getStringExtra("this_titleId"));
		assertEquals(text(rows[2], R.id.article_title), text(detail.getWindow().getDecorView(), R.id.title1));

		detail.findViewById(R.id.next_image).performClick();
		assertEquals(text(rows[3], R.id.article_title), text(detail.getWindow().getDecorView(), R.id.title1));
		detail.findViewById(R.id.next_image).performClick();
		assertEquals("已经是最后一篇了！", Screens.toast());
		detail.findViewById(R.id.last_button).performClick();
		detail.findViewById(R.id.last_button).performClick();
		assertEquals(text(rows[1], R.id.article_title), text(detail.getWindow().getDecorView(), R.id.title1));
		assertEquals(text(rows[0], R.id.article_title), text(detail.getWindow().getDecorView(), R.id.last_content));
	}

	@Test
	public void theReadListPutsTheMostReadFirst() {
		Job_Search_Arsenal guide = guide();
		guide.findViewById(R.id.redList_father).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) guide.findViewById(R.id.school_read_listview);
		waitUntil(() -> list.getCount() - 2 == 10);
		int before = Integer.MAX_VALUE;
		for (int i = 1; i <= 10; i++) {
			String hit = text(list.getAdapter().getView(i, null, list), R.id.article_hit);
			int read = Integer.parseInt(hit.substring(1, hit.length() - 1));
			assertTrue(read <= before);
			before = read;
		}
	}

	@Test
	public void withoutNetworkTheListSaysSo() {
		Screens.noNetwork();
		guide();
		assertEquals("网络有问题啊！", Screens.toast());
	}
}
