/*
 * Exercises the micro-loan flow: the landing page's applicant count and login gate, step 1's SMS
 * code, countdown, date picker and agreement popup, and the order in which step 1 and the progress
 * lookup check their fields. assertChecks drives validation from a table in which each row types
 * one value, presses the button and compares the dialog text, so each row repairs the fault just
 * reported and exposes the next one. Typed values stay in their fields between rows, so each table
 * depends on its order. fillStepOne fills step 1 with valid values and reads the sent code from
 * the screen's resultNum field by reflection, and the callers then type that code back.
 */
package com.ZalreLor.microlending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZalreLor.Dao.Micro_person;
import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Screens;
import com.ZalreLor.model.Micro_lend_second_acz;
import com.ZalreLor.zalrelor.MainActivity;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCountDownTimer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The micro-loan landing page, step 1 of the application and the progress lookup's checks. */
@RunWith(RobolectricTestRunner.class)
public class MicroLendingTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types each step's text into its field, presses the button and expects the step's message. */
	private static void assertChecks(Activity screen, int button, Object[][] steps) {
		// Each step is {field id, text, expected dialog}. The text is also the assertion message,
		// so a failing row names its input.
		for (Object[] step : steps) {
			type(screen, (Integer) step[0], (String) step[1]);
			screen.findViewById(button).performClick();
			// Screens.dialog() is compared after each click, so each row checks the message for
			// the current state of all fields.
			assertEquals((String) step[1], step[2], Screens.dialog());
		}
	}

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void landingPageCountsApplicantsAndAsksToLogIn() {
		MainActivity home = home();
		home.findViewById(R.id.main_microlend).performClick();
		final Micro_lend_main_ac landing = Screens.follow(Micro_lend_main_ac.class);
		// The count is read straight from the GetMemberDebtCount service, so the expected label
		// follows the data and not a fixed number.
		final String count = new GetZalreLorData().getdatas("GetMemberDebtCount");
		Screens.waitUntil(() -> text(landing, R.id.count).equals("已有" + count + "人申请"));

		landing.findViewById(R.id.micro_lend_main_hx_card).performClick();
		assertEquals("请登录后操作！", Screens.toast());
		// While logged out, the card shows a toast and starts no screen.
		assertNull(shadowOf(landing).getNextStartedActivity());
		Screens.logIn(landing);
		landing.findViewById(R.id.micro_lend_main_hx_card).performClick();
		Screens.follow(Micro_lend_first_ac.class);
	}

	/** Fills step 1 right, up to its SMS code; returns the code the stand-in sent. */
	private static String fillStepOne(Micro_lend_first_ac step1) {
		type(step1, R.id.micro_name, "王小明");
		type(step1, R.id.micro_card, "11010519880512123X");
		type(step1, R.id.micro_cardAddress, "北京市公安局朝阳分局");
		type(step1, R.id.micro_mobile, "13912345678");
		step1.findViewById(R.id.micro_mobile_code_get).performClick();
		// The code is filled in asynchronously, and the field stays null until it arrives.
		Screens.waitUntil(() -> ReflectionHelpers.getField(step1, "resultNum") != null);
		return ReflectionHelpers.getField(step1, "resultNum");
	}

	@Test
	public void stepOneHandsTheFilledPersonToStepTwo() {
		Micro_lend_first_ac step1 = Robolectric.buildActivity(Micro_lend_first_ac.class).setup().get();
		String code = fillStepOne(step1);
		// The code is six digits.
		assertTrue(code.matches("\\d{6}"));
		ShadowCountDownTimer countdown = shadowOf((CountDownTimer) ReflectionHelpers.getField(step1, "time"));
		// 59000 ms left is shown as 59秒, and the button can't be clicked during the countdown.
		// invokeFinish then makes it offer 重新获取.
		countdown.invokeTick(59000);
		assertEquals("59秒", text(step1, R.id.micro_mobile_code_get));
		assertFalse(step1.findViewById(R.id.micro_mobile_code_get).isClickable());
		countdown.invokeFinish();
		assertEquals("重新获取", text(step1, R.id.micro_mobile_code_get));

		step1.findViewById(R.id.micro_cardDate_get).performClick();
		Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so year 2015, month 5, day 8 is written into the field
		// as 2015-06-08.
		picker.updateDate(2015, 5, 8);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil(() -> !picker.isShowing());
		assertEquals("2015-06-08", text(step1, R.id.micro_cardDate));

		step1.findViewById(R.id.micro_agree).performClick();
		PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(agreement.isShowing());
		// The popup's OK button dismisses the agreement.
		agreement.getContentView().findViewById(R.id.micro_btn_ok).performClick();
		assertFalse(agreement.isShowing());

		((RadioButton) step1.findViewById(R.id.micro_radio_sex_girl)).setChecked(true);
		((CheckBox) step1.findViewById(R.id.micro_isagress)).setChecked(true);
		type(step1, R.id.micro_mobile_code, code);
		step1.findViewById(R.id.micro_lend_first_next_btn).performClick();
		Micro_person person = (Micro_person) Screens.follow(Micro_lend_second_acz.class).getIntent()
				.getSerializableExtra("person");
		assertEquals("王小明", person.getName());
		assertEquals("11010519880512123X", person.getCard());
		assertEquals("2015-06-08", person.getCardDate());
		// Checking the girl radio button gives sex "1" in the Micro_person handed to step 2.
		assertEquals("1", person.getSex());
		assertEquals("false", person.getIsdimission());
		assertEquals("13912345678", person.getMobile());
	}

	@Test
	public void stepOneChecksEachFieldInOrder() {
		Micro_lend_first_ac step1 = Robolectric.buildActivity(Micro_lend_first_ac.class).setup().get();
		String code = fillStepOne(step1);
		// Card and issuer are cleared and the mobile is made invalid, so several faults exist at
		// once and the table repairs them one at a time.
		type(step1, R.id.micro_card, "");
		type(step1, R.id.micro_cardAddress, "");
		type(step1, R.id.micro_mobile, "15412345678");
		step1.findViewById(R.id.micro_mobile_code_get).performClick();
		// With a 154 number, the code button refuses with the mobile message.
		assertEquals("务必填写正确的手机号！", Screens.dialog());
		// Trace: "Wang" fails the name check. With the name fixed, the empty card fails, and so
		// does a card ending in lowercase x. The 15-digit card passes and exposes the empty
		// issuer, then the mobile is checked, and last the agreement box.
		Object[][] steps = {
				{ R.id.micro_name, "Wang", "请正确填写名字！" },
				{ R.id.micro_name, "王小明", "务必填写正确的身份证号码！" },
				{ R.id.micro_card, "11010519880512123x", "务必填写正确的身份证号码！" },
				{ R.id.micro_card, "110105880512123", "签发机关不能为空！" },
				{ R.id.micro_cardAddress, "北京市公安局朝阳分局", "务必填写正确的手机号！" },
				{ R.id.micro_mobile, "13912345678", "请确认协议！" } };
		assertChecks(step1, R.id.micro_lend_first_next_btn, steps);
		((CheckBox) step1.findViewById(R.id.micro_isagress)).setChecked(true);
		// Every field is valid and the agreement is ticked, but the code field is still empty.
		step1.findViewById(R.id.micro_lend_first_next_btn).performClick();
		assertEquals("请填写验证码！", Screens.dialog());
		// Picks a six-digit code that can never equal the one that was sent.
		type(step1, R.id.micro_mobile_code, code.equals("123456") ? "654321" : "123456");
		step1.findViewById(R.id.micro_lend_first_next_btn).performClick();
		assertEquals("请正确填写验证码！", Screens.dialog());
		// No screen was started after all the failed checks.
		assertNull(shadowOf(step1).getNextStartedActivity());
	}

	@Test
	public void progressLookupChecksItsFieldsAndCaptcha() {
		MainActivity home = home();
		home.findViewById(R.id.main_microlend_search).performClick();
		Micro_lend_searchrate_ac search = Screens.follow(Micro_lend_searchrate_ac.class);
		// The captcha is plain text in micro_search_yz, so it can be read back.
		String captcha = text(search, R.id.micro_search_yz);
		assertEquals(4, captcha.length());
		// Trace: an empty name fails first, then the empty ID number, then the empty captcha, and
		// "0000" is expected to be refused as the wrong captcha.
		Object[][] steps = {
				{ R.id.name, "", "名字不能为空" },
				{ R.id.name, "张三", "务必填写正确的身份证号码！" },
				{ R.id.cardid, "320500199001010011", "验证码不能为空！" },
				{ R.id.code, "0000", "请输入正确的验证码！" } };
		assertChecks(search, R.id.okup, steps);
		search.findViewById(R.id.micro_search_yz).performClick();
		// Clicking the captcha view draws a new one.
		assertNotEquals(captcha, text(search, R.id.micro_search_yz));
		search.findViewById(R.id.reset).performClick();
		// Reset clears all three fields, so their joined text is empty.
		assertEquals("", text(search, R.id.name) + text(search, R.id.cardid) + text(search, R.id.code));
	}
}
