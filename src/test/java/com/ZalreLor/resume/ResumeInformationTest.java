/*
 * Covers the resume's basic-information form. The first test fills every field, some from pickers
 * opened for a result, saves, and reopens the form from the same menu to read each value back. The
 * second test runs a table of bad entries through one form and expects each to stop at its own
 * dialog, with the form left open.
 */
package com.ZalreLor.resume;

import static com.ZalreLor.resume.ResumeScreens.open;
import static com.ZalreLor.resume.ResumeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ZalreLor.Screens;
import com.ZalreLor.resume.ResumeScreens.Picker;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResumeInformationTest {

	/** A new user fills in the basic information with the pickers, saves it, and sees it again. */
	@Test
	public void savedBasicInformationShowsWhenReopened() {
		Resume_FatherActivity menu = ResumeScreens.menu();
		Resume_InformationActivity form = open(menu, R.id.base_information, Resume_InformationActivity.class);
		// "请选择" is the sex field's text before any choice, showing that this user starts with no
		// stored information.
		assertEquals("请选择", text(form, R.id.information_sex));

		form.findViewById(R.id.submit).performClick();
		// With nothing filled in, the name is checked first.
		assertEquals("请输入真实的姓名", Screens.dialog());

		Picker<Resume_Sex> sex = new Picker<Resume_Sex>(form, R.id.information_sex, Resume_Sex.class);
		sex.screen.findViewById(R.id.comeback).performClick();
		assertTrue(sex.screen.isFinishing());
		assertNull("back only returns", shadowOf(sex.screen).getNextStartedActivity());
		new Picker<Resume_Sex>(form, R.id.information_sex, Resume_Sex.class).choose(R.id.female);
		new Picker<Education_BackgroundActivity>(form, R.id.education_background, Education_BackgroundActivity.class)
				.choose(R.id.edu_back6);
		// Row 4 of the work-years list gives the "3-5年" read back below.
		new Picker<WorkDayActivity>(form, R.id.work_year, WorkDayActivity.class).chooseRow(R.id.mylsitView, 4);
		new Picker<Resume_stateActivity>(form, R.id.persent_state, Resume_stateActivity.class).choose(R.id.stayJob);
		((EditText) form.findViewById(R.id.realName)).setText("王简历");
		((EditText) form.findViewById(R.id.mobile)).setText("13912345678");
		((EditText) form.findViewById(R.id.email)).setText("jianli@mail.example");
		form.findViewById(R.id.submit).performClick();
		assertTrue(form.isFinishing());

		Resume_InformationActivity again = open(menu, R.id.base_information, Resume_InformationActivity.class);
		assertEquals("王简历", text(again, R.id.realName));
		assertEquals("女", text(again, R.id.information_sex));
		assertEquals("本科", text(again, R.id.education_background));
		assertEquals("3-5年", text(again, R.id.work_year));
		assertEquals("我目前在职,正考虑换个工作", text(again, R.id.persent_state));
		assertEquals("13912345678", text(again, R.id.mobile));
		assertEquals("jianli@mail.example", text(again, R.id.email));
	}

	/** The form's checks, in order, each before anything is sent. */
	@Test
	public void wrongEntriesAreRefused() {
		// Only the login is needed here; the form is built directly, without the menu, because
		// nothing is saved.
		ResumeScreens.logIn(RuntimeEnvironment.getApplication());
		Resume_InformationActivity form = Robolectric.buildActivity(Resume_InformationActivity.class).setup().get();
		// Columns are name, mobile, e-mail and the expected dialog. Each row gets one check
		// further than the last: a one-character name, an empty mobile, a malformed mobile
		// (15412345678, while 13912345678 passes), an empty e-mail, and an e-mail without an @.
		String[][] cases = { { "王", "", "", "请输入正确的姓名" }, { "王简历", "", "", "手机号不能为空！" },
				{ "王简历", "15412345678", "", "请检查输入的手机号是否正确" }, { "王简历", "13912345678", "", "邮箱不能为空！" },
				{ "王简历", "13912345678", "jianli", "请检查邮箱是否正确" } };
		// All three fields are set on every pass, so nothing left over from an earlier case
		// decides which check fires.
		for (String[] entry : cases) {
			((EditText) form.findViewById(R.id.realName)).setText(entry[0]);
			((EditText) form.findViewById(R.id.mobile)).setText(entry[1]);
			((EditText) form.findViewById(R.id.email)).setText(entry[2]);
			form.findViewById(R.id.submit).performClick();
			assertEquals(entry[3], Screens.dialog());
			assertFalse(form.isFinishing());
		}
	}
}
