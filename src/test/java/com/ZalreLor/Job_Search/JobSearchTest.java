/*
 * Tests the job-search guide, reached from the school recruitment screen: paging the newest list
 * and stepping between articles, the order of the most-read list, a refresh that overlaps a
 * load-more, article pages with one or unknown ids, and the offline toast. The waits subtract 2
 * from a list's count for the header and footer the lists add around their rows.
 */
package com.ZalreLor.Job_Search;

import static com.ZalreLor.Screens.follow;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.school.School_RecruitmentActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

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
		// No tab is clicked, so the list paged here must be the one the guide shows on opening.
		Screens.stepAcrossThePageBreak(guide(), R.id.lastest_job_listview, Job_Search_Detail.class);
	}

	@Test
	public void theReadListPutsTheMostReadFirst() {
		Job_Search_Arsenal guide = guide();
		// Switches to the most-read tab; idling lets its fragment come up before the list is
		// looked up.
		guide.findViewById(R.id.redList_father).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) guide.findViewById(R.id.school_read_listview);
		waitUntil(() -> list.getCount() - 2 == 10);
		int before = Integer.MAX_VALUE;
		// Positions 1 to 10 are the data rows; position 0 is the header.
		for (int i = 1; i <= 10; i++) {
			String hit = text(list.getAdapter().getView(i, null, list), R.id.article_hit);
			// Strips one character from each end of the hit text before parsing, so a text like
			// x250y reads as 250; each count must not exceed the one above it.
			int read = Integer.parseInt(hit.substring(1, hit.length() - 1));
			assertTrue(read <= before);
			before = read;
		}
	}

	@Test
	public void aRefreshWhileALoadMoreWaitsShowsTheFirstPage() throws InterruptedException {
		Job_Search_Arsenal guide = guide();
		guide.findViewById(R.id.redList_father).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) guide.findViewById(R.id.school_read_listview);
		waitUntil(() -> list.getCount() - 2 == 10);
		List<String> first = Screens.rows(list, R.id.titles);
		Screens.scrollToEnd(list);
		// The load-more's worker waits 2 s before it asks; the refresh comes in that time.
		Thread.sleep(1000);
		Screens.pullToRefresh(list);
		// Once the first child of position 0 shows no text, the rows must be the first page alone,
		// with nothing appended by the late load-more.
		waitUntil(() -> ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0)).getText().length() == 0);
		assertEquals(first, Screens.rows(list, R.id.titles));
	}

	@Test
	public void anArticleAloneOrNotFoundStillOpens() {
		// With a one-id list, the page shows that article, and its next field shows the
		// end-of-list text.
		View alone = article("8013", "8013").getWindow().getDecorView();
		assertEquals("简历怎么写才能被看到", text(alone, R.id.title1));
		assertEquals("已经到最后了", text(alone, R.id.next_content));
		Job_Search_Detail gone = article("9999", "9999", "8013");
		assertEquals("", text(gone.getWindow().getDecorView(), R.id.title1));
		// The next button moves from the unknown id to the following one, which does load.
		gone.findViewById(R.id.next_image).performClick();
		assertEquals("简历怎么写才能被看到", text(gone.getWindow().getDecorView(), R.id.title1));
	}

	/** The article page on this article of the list of ids given, each titled by its id. */
	private static Job_Search_Detail article(String id, String... ids) {
		// The same ids go into both titleId and allTiltles; this_titleId picks the one shown.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Job_Search_Detail.class).putExtra("titleId", ids)
				.putExtra("allTiltles", ids).putExtra("this_titleId", id);
		return Robolectric.buildActivity(Job_Search_Detail.class, intent).setup().get();
	}

	@Test
	public void withoutNetworkTheListSaysSo() {
		Screens.noNetwork();
		// Opening the guide offline is enough for the list's toast; nothing is clicked.
		guide();
		assertEquals("网络有问题啊！", Screens.toast());
	}
}
