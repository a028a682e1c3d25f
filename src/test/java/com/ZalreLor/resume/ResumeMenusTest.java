/*
 * Checks navigation into the resume screens. The first test opens the resume menu from the home
 * tab and follows each of its four rows to the screen it starts. The second test logs a company
 * account in with login_state "3" and follows the screen the login opens.
 */
package com.ZalreLor.resume;

import static com.ZalreLor.resume.ResumeScreens.open;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ZalreLor.Screens;
import com.ZalreLor.personCenter.Drop_Resume_Activity;
import com.ZalreLor.personCenter.Person_Hidden_Activity;
import com.ZalreLor.personCenter.Show_Order_Activity;
import com.ZalreLor.zalrelor.LoginActivity;
import com.ZalreLor.zalrelor.MainActivity;
import com.ZalreLor.zalrelor.PresonResumeActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResumeMenusTest {

	/** The home tab's 个人简历 opens the resume menu; each of its rows opens its screen. */
	@Test
	public void eachRowOfTheResumeMenuOpensItsScreen() {
		// The rows need a logged-in user; this is the shared default user, not the resume tests'
		// own.
		Screens.logIn(RuntimeEnvironment.getApplication());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		PresonResumeActivity menu = open(home, R.id.main_person_resume, PresonResumeActivity.class);

		open(menu, R.id.resume_information, Resume_FatherActivity.class);
		open(menu, R.id.job_hidden, Person_Hidden_Activity.class);
		open(menu, R.id.delivery_jobs, Drop_Resume_Activity.class);
		// open pops the started intent each time, so every row's start is checked on its own.
		open(menu, R.id.subscribue_post, Show_Order_Activity.class);
	}

	/** A login asked for "my resume" (login_state "3") by a company account opens its own menu. */
	@Test
	public void companyLoginForMyResumeOpensItsMenu() {
		// login_state "3" travels in the intent's extras, as the login screen reads it.
		Bundle extras = new Bundle();
		extras.putString("login_state", "3");
		LoginActivity login = Robolectric
				.buildActivity(LoginActivity.class, new Intent().putExtras(extras)).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText("qiye001");
		((EditText) login.findViewById(R.id.login_pwd)).setText("qiye001pw");
		login.findViewById(R.id.login_submit).performClick();
		// The login reply comes off the main thread, so the test waits until the login has started
		// a screen before following it.
		Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

		Activity mine = Screens.follow(Mine_Resume_Activity.class);
		mine.findViewById(R.id.comeback).performClick();
		assertTrue(mine.isFinishing());
	}
}
