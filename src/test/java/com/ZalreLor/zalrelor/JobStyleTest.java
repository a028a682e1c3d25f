/*
 * Opens Job_Style_listViewActivity straight from an intent carrying a class id and a job name, as
 * the category grids would. It checks that the title is the name followed by 列表, that the jobs
 * come ten to a page and reach 18 after scrolling, and that tapping a row passes that row's
 * company id and job name on to the detail screen.
 */
package com.ZalreLor.zalrelor;

import static com.ZalreLor.Screens.rows;
import static com.ZalreLor.Screens.started;
import static com.ZalreLor.Screens.text;
import static com.ZalreLor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ZalreLor.Screens;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of one class, as the full-time and holiday category grids open them. */
@RunWith(RobolectricTestRunner.class)
public class JobStyleTest {

	@Test
	public void listsTheClassPageByPageAndOpensAJobByItsName() {
		// jobClassId selects the jobs and job_name supplies the title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Job_Style_listViewActivity.class)
				.putExtra("jobClassId", "111").putExtra("job_name", "普工/操作工");
		Job_Style_listViewActivity screen = Robolectric.buildActivity(Job_Style_listViewActivity.class, intent).setup().get();
		assertEquals("普工/操作工列表", text(screen.getWindow().getDecorView(), R.id.job_style));
		AutoListView list = (AutoListView) screen.findViewById(R.id.job_listView_name);
		// Rows load after setup, so this waits before counting them.
		waitUntil(() -> list.getCount() > 2);
		assertEquals(10, rows(list, R.id.companyid).size());
		Screens.scrollToEnd(list);
		// The seed has 18 jobs of this class.
		waitUntil(() -> rows(list, R.id.companyid).size() == 18);

		// Position 2 shows the job at index 1 of rows(), one below the list position, which the
		// next asserts rely on.
		list.performItemClick(Screens.row(list, 2), 2, 0);
		Intent detail = started();
		assertEquals(rows(list, R.id.companyid).get(1), detail.getStringExtra("companyid"));
		assertEquals(rows(list, R.id.jobName).get(1), detail.getStringExtra("companyname"));
	}
}
