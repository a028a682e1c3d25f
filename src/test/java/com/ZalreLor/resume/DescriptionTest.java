/*
 * Checks the resume's self-description form: submitting it empty shows the refusal and keeps the
 * form open, while a filled one finishes the form. The form is then opened again from the same
 * menu to show the saved text. ResumeScreens supplies the dedicated user and opens each screen
 * from the intent the click started.
 */
package com.ZalreLor.resume;

import static com.ZalreLor.resume.ResumeScreens.open;
import static com.ZalreLor.resume.ResumeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DescriptionTest {

	/** The self-description: an empty one is refused with the service's reply; a saved one shows again. */
	@Test
	public void savedDescriptionShowsWhenReopened() {
		Resume_FatherActivity menu = ResumeScreens.menu();
		DescriptionActivity form = open(menu, R.id.description, DescriptionActivity.class);
		form.findViewById(R.id.description_submit).performClick();
		assertEquals("自我评价不能为空", Screens.dialog());
		// The form must still be open after the refusal, so the same instance can be filled and
		// submitted again.
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.description)).setText("认真负责，会开叉车。");
		form.findViewById(R.id.description_submit).performClick();
		assertTrue(form.isFinishing());

		// A fresh form instance can only show the text if the save reached the service and the
		// form read it back.
		DescriptionActivity again = open(menu, R.id.description, DescriptionActivity.class);
		assertEquals("认真负责，会开叉车。", text(again, R.id.description));
	}
}
