package com.ZalreLor.Job_Search;

import static com.ZalreLor.Screens.follow;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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

	@Test
	public void anArticleOfTheSecondPageOpensAndStepsToItsNeighbours() {
		Screens.stepAcrossThePageBreak(guide(), R.id.lastest_job_listview, Job_Search_Detail.class);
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
