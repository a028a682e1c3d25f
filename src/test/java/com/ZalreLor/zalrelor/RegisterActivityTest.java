/*
 * Drives RegisterActivity as the second tab of LoginTabhost, opened with login_state 20. It covers
 * registering a name with the captcha shown on screen, registering a phone number with the SMS
 * code (read from the activity's resultNum field), and the form surviving a stop and restart of
 * the tabs. Server replies come after the click returns, so those checks poll, while the captcha
 * refusal is checked at once.
 */
package com.ZalreLor.zalrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/** A plain name registers with the drawn captcha, OK opens the login; a wrong code and a taken name are refused. */
	@Test
	public void aNameRegistersWithTheCaptchaOnce() {
		RegisterActivity register = registerTab();
		fill(register, "zhuce2024", "abc123", "abc123", "0000");
		register.findViewById(R.id.register_submit).performClick();
		// The captcha refusal is checked with no wait: it is shown on the click itself, before any
		// request goes out.
		assertEquals("请检查你的验证码", Screens.dialog());

		// The captcha is the text drawn in the yanz_my view, read back from there.
		fill(register, "zhuce2024", "abc123", "abc123", captcha(register));
		register.findViewById(R.id.register_submit).performClick();
		Screens.waitUntil(() -> "注册成功".equals(Screens.dialog()));
		// OK on the success dialog opens the login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent in place, so getNextStartedActivity below still returns it.
		Screens.waitUntil(() -> shadowOf(register.getApplication()).peekNextStartedActivity() != null);
		assertEquals("zhuce2024", register.getSharedPreferences("user", 0).getString("username", ""));
		Intent login = shadowOf(register.getApplication()).getNextStartedActivity();
		assertEquals(LoginTabhost.class.getName(), login.getComponent().getClassName());
		// The login screen opened after registering gets login_state "1".
		assertEquals("1", login.getStringExtra("login_state"));
		// getParent() is the LoginTabhost, which finishes once the login has been opened.
		Screens.waitUntil(register.getParent()::isFinishing);

		// The same name again, with a captcha that is read afresh, must be refused as taken.
		fill(register, "zhuce2024", "abc123", "abc123", captcha(register));
		register.findViewById(R.id.register_submit).performClick();
		Screens.waitUntil(() -> "该用户名已被注册".equals(Screens.dialog()));
	}

	/** A phone number swaps the captcha for the SMS button; the code it gets registers the number. */
	@Test
	public void aPhoneNumberRegistersWithTheSmsCode() {
		RegisterActivity register = registerTab();
		EditText name = (EditText) register.findViewById(R.id.register_username);
		// The name is typed while the field has focus, and focus then moves on; the visibility
		// swap checked below follows that order.
		name.requestFocus();
		name.setText("13912345678");
		register.findViewById(R.id.register_password).requestFocus();
		// For a phone number, the SMS button is shown and the drawn captcha is hidden.
		assertEquals(View.VISIBLE, register.findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.yanz_my).getVisibility());

		register.findViewById(R.id.button).performClick();
		// The code the user reads in the SMS.
		Screens.waitUntil(() -> ReflectionHelpers.getField(register, "resultNum") != null);
		fill(register, "13912345678", "pass1234", "pass1234", ReflectionHelpers.getField(register, "resultNum"));
		register.findViewById(R.id.register_submit).performClick();
		// The request runs off the main thread: the click returns before the reply.
		assertNull(Screens.dialog());
		Screens.waitUntil(() -> "注册成功".equals(Screens.dialog()));
	}

	/** Leaving for the messages app to read the SMS keeps the screen and what was typed. */
	@Test
	public void theFormStaysWhileTheSmsIsRead() {
		// The controller is kept so the lifecycle can be driven by hand below.
		ActivityController<LoginTabhost> tabs = Robolectric.buildActivity(LoginTabhost.class,
				new Intent().putExtra("login_state", "20")).setup();
		RegisterActivity register = registerTab(tabs.get());
		// The code is left empty, since only the typed text is checked.
		fill(register, "13912345679", "pass1234", "pass1234", "");
		// The steps an activity goes through when the user leaves for another app and comes back.
		tabs.pause().stop().restart().start().resume();
		assertFalse(tabs.get().isFinishing());
		// The typed number must still be in the field after the restart.
		assertEquals("13912345679", Screens.text(register.getWindow().getDecorView(), R.id.register_username));
	}

	/** The 注册 tab of the login screen. */
	private static RegisterActivity registerTab() {
		return registerTab(Robolectric.buildActivity(LoginTabhost.class, new Intent().putExtra("login_state", "20"))
				.setup().get());
	}

	private static RegisterActivity registerTab(LoginTabhost tabs) {
		((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		// The ids view shows the title of the tab now selected.
		assertEquals("注册", ((TextView) tabs.findViewById(R.id.ids)).getText().toString());
		Activity current = tabs.getLocalActivityManager().getCurrentActivity();
		assertNotNull(current);
		return (RegisterActivity) current;
	}

	private static String captcha(RegisterActivity register) {
		// The code the user would copy, taken from the view that draws it.
		return ((TextView) register.findViewById(R.id.yanz_my)).getText().toString();
	}

	/**
	 * Fills the four fields in the order name, password, repeated password, code.
	 */
	private static void fill(RegisterActivity register, String name, String password, String again, String code) {
		((EditText) register.findViewById(R.id.register_username)).setText(name);
		((EditText) register.findViewById(R.id.register_password)).setText(password);
		((EditText) register.findViewById(R.id.register_repassword)).setText(again);
		((EditText) register.findViewById(R.id.register_yanz)).setText(code);
	}
}
