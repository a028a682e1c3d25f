/*
 * Walks one new user's job subscription from the person centre, through the subscription form and
 * its salary and period pickers, to the saved listing, then changes it and cancels it. Nothing is
 * started for real: each step pops the intent the last screen started from the application's
 * shadow and builds that activity by hand. A picker's result is handed back to the form with
 * receiveResult. The test finally checks through GetZalreLorData that no UserJobTake record is
 * left for the user's id.
 */
package com.ZalreLor.personCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Show_Order_ActivityTest {
	/**
	 * The application's shadow keeps one queue of started intents, so each getNextStartedActivity
	 * call takes the oldest one and later calls see only newer starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * With no subscription the screen offers 添加订阅; the form takes the salary and the period from
	 * their pickers and refuses an empty e-mail; the saved subscription shows, changes and is cancelled.
	 */
	@Test
	public void aSubscriptionIsAddedChangedAndCancelled() {
		String id = Screens.newUser(app, "dingyue01");
		Person_CenterActivity centre = Robolectric.buildActivity(Person_CenterActivity.class).setup().get();
		centre.findViewById(R.id.dingyue).performClick();
		Show_Order_Activity show = next(Show_Order_Activity.class);
		assertEquals("您还没有订阅职位！快去添加吧！", text(show, R.id.textViewValue));
		show.findViewById(R.id.add).performClick();
		Order_JobActivity form = next(Order_JobActivity.class);
		((EditText) form.findViewById(R.id.order_jobNames)).setText("会计");
		((EditText) form.findViewById(R.id.order_workpalace)).setText("苏州");

		// The salary picker is first opened only to test its back button: it finishes and starts
		// nothing, so it is rebuilt from the same intent to make the real choice.
		form.findViewById(R.id.hope_salary).performClick();
		Intent picker = shadowOf(app).getNextStartedActivity();
		Order_HopeSalaryActivity salary = Robolectric.buildActivity(Order_HopeSalaryActivity.class, picker).setup().get();
		salary.findViewById(R.id.comeback).performClick();
		assertTrue(salary.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		salary = Robolectric.buildActivity(Order_HopeSalaryActivity.class, picker).setup().get();
		ListView salaries = (ListView) salary.findViewById(R.id.salarylistview);
		// Row 3's label gives the "3000-5000元/月" checked below; the row view is made fresh by the
		// adapter, and clicking its label is what picks it.
		salaries.getAdapter().getView(3, null, salaries).findViewById(R.id.workday1).performClick();
		returnTo(form, picker, salary);
		form.findViewById(R.id.send_day).performClick();
		Intent days = shadowOf(app).getNextStartedActivity();
		Send_DayActivity day = Robolectric.buildActivity(Send_DayActivity.class, days).setup().get();
		day.findViewById(R.id.seven_day).performClick();
		returnTo(form, days, day);
		// The salary shows only after returnTo has delivered the picker's result intent to the
		// form.
		assertEquals("3000-5000元/月", text(form, R.id.hope_salary));

		// Saving with no e-mail must stop at the dialog and start nothing, so the next started
		// intent is still the listing opened by the second save.
		form.findViewById(R.id.save).performClick();
		assertEquals("邮箱不为空！", Screens.dialog());
		((EditText) form.findViewById(R.id.order_email)).setText("dingyue01@mail.example");
		form.findViewById(R.id.save).performClick();
		show = next(Show_Order_Activity.class);
		assertEquals("会计", text(show, R.id.order_name));
		assertEquals("(综合工资3000-5000元/月)", text(show, R.id.salary));
		assertEquals("订阅周期7天", text(show, R.id.date));

		// Changing reopens the same form with the stored values, as the e-mail check shows, so
		// only the place has to be retyped.
		show.findViewById(R.id.changge).performClick();
		form = next(Order_JobActivity.class);
		assertEquals("dingyue01@mail.example", text(form, R.id.order_email));
		((EditText) form.findViewById(R.id.order_workpalace)).setText("南京");
		form.findViewById(R.id.save).performClick();
		show = next(Show_Order_Activity.class);
		assertEquals("南京", text(show, R.id.place));

		show.findViewById(R.id.delete).performClick();
		assertEquals("取消订阅成功", Screens.toast());
		assertTrue(show.isFinishing());
		// "无搜索记录" is what getdatas returns here when the user has no UserJobTake row, so this
		// proves the cancel reached the store.
		assertEquals("无搜索记录", new GetZalreLorData().getdatas("UserJobTake", "userId", id));
	}

	/** Builds the screen the app started last, with the app's intent. */
	private <T extends Activity> T next(Class<T> screen) {
		// If nothing was started the intent is null and the next line throws, failing the test at
		// the step that should have opened a screen.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A picker's choice handed back to the form that asked for it. */
	private static void returnTo(Order_JobActivity form, Intent request, Activity picker) {
		// The picker must have finished itself after the choice; otherwise its result code and
		// intent are not final.
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
