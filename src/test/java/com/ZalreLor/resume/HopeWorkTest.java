/*
 * Fills the desired-job form with the work type and salary chosen in their pickers and a place
 * typed in, saves it, and reopens it to see the three values. Each ResumeScreens.Picker clicks a
 * form field, builds the picker from the started intent, and hands the choice back to the form.
 */
package com.ZalreLor.resume;

import static com.ZalreLor.resume.ResumeScreens.open;
import static com.ZalreLor.resume.ResumeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ZalreLor.Screens;
import com.ZalreLor.resume.ResumeScreens.Picker;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HopeWorkTest {

	/** The desired job: salary and work type from their pickers, a place typed in; saved and shown again. */
	@Test
	public void savedDesiredJobShowsWhenReopened() {
		Resume_FatherActivity menu = ResumeScreens.menu();
		HopeWorkActivity form = open(menu, R.id.hopework, HopeWorkActivity.class);
		form.findViewById(R.id.submit_id).performClick();
		// The place is the first field the form checks, so an empty form gets that message.
		assertEquals("工作地点不为空！", Screens.dialog());

		Picker<NatureWorkActivity> nature = new Picker<NatureWorkActivity>(form, R.id.naturework, NatureWorkActivity.class);
		// Back on a picker finishes it and starts nothing, so a new Picker is opened to make the
		// real choice.
		nature.screen.findViewById(R.id.comeback).performClick();
		assertTrue(nature.screen.isFinishing());
		assertNull("back only returns", shadowOf(nature.screen).getNextStartedActivity());
		new Picker<NatureWorkActivity>(form, R.id.naturework, NatureWorkActivity.class).choose(R.id.halfwork);
		// Row 3 of the salary list gives the "3000-5000元/月" read back below.
		new Picker<HopeSalaryActivity>(form, R.id.excepted_salary, HopeSalaryActivity.class).chooseRow(R.id.salarylistview, 3);
		((EditText) form.findViewById(R.id.workplace)).setText("杭州");
		form.findViewById(R.id.submit_id).performClick();
		assertTrue(form.isFinishing());

		HopeWorkActivity again = open(menu, R.id.hopework, HopeWorkActivity.class);
		assertEquals("3000-5000元/月", text(again, R.id.excepted_salary));
		assertEquals("兼职", text(again, R.id.naturework));
		assertEquals("杭州", text(again, R.id.workplace));
	}
}
