/*
 * Tests step 2 of the micro-loan application, started with an Intent that carries a Micro_person
 * the way step 1 sends it, after a login. The submit test reads the landing page's applicant
 * count, then fills FIELDS with VALUES pair by pair and submits, following on to step 3 and back
 * home. It then looks up the application by name and ID number and expects the count to have grown
 * by exactly one. The refusal test submits while fields are still empty, one after another, and
 * ends with an amount of 0 that the service refuses. Each test uses its own ID number.
 */
package com.ZalreLor.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ZalreLor.Dao.Micro_person;
import com.ZalreLor.Screens;
import com.ZalreLor.microlending.Micro_lend_main_ac;
import com.ZalreLor.microlending.Micro_lend_searchrate_ac;
import com.ZalreLor.microlending.Micro_lend_third_ac;
import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Step 2 of the micro-loan application, its submission and what follows it. */
@RunWith(RobolectricTestRunner.class)
public class Micro_lend_second_aczTest {
	/**
	 * FIELDS and VALUES are parallel. Index 5 is the amount 5000 and index 6 is the months 12, the
	 * numbers the lookup message repeats later.
	 */
	private static final int[] FIELDS = { R.id.micro_province, R.id.micro_city, R.id.micro_address, R.id.micro_company,
			R.id.micro_income, R.id.micro_amount, R.id.micro_months, R.id.micro_purpose };
	private static final String[] VALUES = { "江苏省", "苏州市", "工业园区星湖街8号", "苏州华辰科技有限公司", "6000", "5000", "12",
			"购买设备" };

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Step 2 as step 1 starts it, for a logged-in user with this ID number. */
	private static Micro_lend_second_acz stepTwo(String card) {
		// Step 2 needs a logged-in user before it is built.
		Screens.logIn(RuntimeEnvironment.getApplication());
		Micro_person person = new Micro_person();
		person.setName("赵六");
		person.setCard(card);
		person.setCardAddress("苏州市公安局");
		person.setCardDate("2016-03-01");
		person.setSex("2");
		person.setIsdimission("false");
		person.setMobile("13712345678");
		// Builds step 2 directly from the Intent, without going through step 1's screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Micro_lend_second_acz.class)
				.putExtra("person", person);
		return Robolectric.buildActivity(Micro_lend_second_acz.class, intent).setup().get();
	}

	private static int landingCount(MainActivity home) {
		home.findViewById(R.id.main_microlend).performClick();
		final Micro_lend_main_ac landing = Screens.follow(Micro_lend_main_ac.class);
		// Waits until the label holds a number, because the count arrives later.
		Screens.waitUntil(() -> text(landing, R.id.count).matches("已有\\d+人申请"));
		// Strips every non-digit, so 已有42人申请 becomes 42.
		return Integer.parseInt(text(landing, R.id.count).replaceAll("\\D", ""));
	}

	@Test
	public void aSubmittedApplicationIsFoundAndCounted() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Counted before submitting, so the check at the end can require exactly one more.
		int before = landingCount(home);
		final Micro_lend_second_acz step2 = stepTwo("320581199103150036");
		for (int i = 0; i < FIELDS.length; i++) {
			type(step2, FIELDS[i], VALUES[i]);
		}
		step2.findViewById(R.id.micro_lend_second_submit).performClick();
		// Step 2 finishes itself once the submission succeeds.
		Screens.waitUntil(() -> step2.isFinishing());
		Micro_lend_third_ac step3 = Screens.follow(Micro_lend_third_ac.class);
		// 13712345678 is shown masked: the first three and last four digits are kept, giving
		// 137****5678.
		assertEquals("审核结果将以短信发送至137****5678", text(step3, R.id.phonenumber));
		step3.findViewById(R.id.micro_lend_third_success_btn).performClick();
		Screens.follow(MainActivity.class);

		home.findViewById(R.id.main_microlend_search).performClick();
		Micro_lend_searchrate_ac search = Screens.follow(Micro_lend_searchrate_ac.class);
		type(search, R.id.name, "赵六");
		type(search, R.id.cardid, "320581199103150036");
		// The shown captcha is typed back, so the lookup passes its captcha check.
		type(search, R.id.code, text(search, R.id.micro_search_yz));
		search.findViewById(R.id.okup).performClick();
		Screens.waitUntil(() -> Screens.dialog() != null);
		assertEquals("您申请的5000元、12个月的借款已提交，正在等待审核。", Screens.dialog());
		// A second landingCount call reopens the landing page from the same home screen.
		assertEquals(before + 1, landingCount(home));
	}

	@Test
	public void stepTwoNamesTheEmptyFieldAndShowsTheServiceRefusal() {
		final Micro_lend_second_acz step2 = stepTwo("320581199103150052");
		for (int i = 0; i < FIELDS.length; i++) {
			step2.findViewById(R.id.micro_lend_second_submit).performClick();
			// Each pass submits before filling field i, so the dialog names field i by its hint.
			// Every earlier field is already filled, so field i is the first one found empty.
			assertEquals("请填写" + ((EditText) step2.findViewById(FIELDS[i])).getHint() + "！", Screens.dialog());
			// Index 5 is the amount, set to "0" so that every field is present but the amount
			// breaks the service's rule.
			type(step2, FIELDS[i], i == 5 ? "0" : VALUES[i]);
		}
		step2.findViewById(R.id.micro_lend_second_submit).performClick();
		// The refusal comes back asynchronously, so the test waits for its exact text.
		Screens.waitUntil(() -> "借款金额和期限须大于0".equals(Screens.dialog()));
	}
}
