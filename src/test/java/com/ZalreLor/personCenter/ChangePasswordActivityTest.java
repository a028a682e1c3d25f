/*
 * Follows a registered user who is not yet logged in from the person centre's change-password
 * entry, through a forced login, back to the form, then walks the form's checks. The form asks
 * LoginTabhost for a result, and the test drives the login tab itself and hands the tab host's
 * result back to the form, which must stay open. change fills the three fields and submits. A
 * wrong old password, a short new one and a mismatch each give their own dialog, and only the last
 * call changes the password. The service is queried at the end to confirm that the old password
 * now fails and the new one does not.
 */
package com.ZalreLor.personCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Screens;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

	/**
	 * A user who has only registered logs in first (login_state 9) and comes back to the form; the
	 * old password is checked, the new one follows the register rule and is typed twice.
	 */
	@Test
	public void aRegisteredUserLogsInThenChangesThePassword() {
		Application app = RuntimeEnvironment.getApplication();
		// newUser registers gaimima01, whose password is then entered as 123456 on the login tab.
		Screens.newUser(app, "gaimima01");
		// What RegisterActivity leaves: the name, no id.
		app.getSharedPreferences("user", 0).edit().remove("state").commit();
		Person_CenterActivity centre = Robolectric.buildActivity(Person_CenterActivity.class).setup().get();
		centre.findViewById(R.id.change_password).performClick();
		ChangePasswordActivity form = Robolectric
				.buildActivity(ChangePasswordActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();

		// The form asked for a login result with login_state 9 instead of going straight to its
		// fields.
		Intent login = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("9", login.getStringExtra("login_state"));
		LoginTabhost tabs = Robolectric.buildActivity(LoginTabhost.class, login).setup().get();
		// The login fields sit in the tab host's current embedded activity.
		Activity tab = tabs.getLocalActivityManager().getCurrentActivity();
		((EditText) tab.findViewById(R.id.login_name)).setText("gaimima01");
		((EditText) tab.findViewById(R.id.login_pwd)).setText("123456");
		tab.findViewById(R.id.login_submit).performClick();
		Screens.waitUntil(tabs::isFinishing);
		// Robolectric does not route results between activities, so the tab host's result code and
		// Intent are handed to the form by hand.
		shadowOf(form).receiveResult(login, shadowOf((Activity) tabs).getResultCode(), shadowOf((Activity) tabs).getResultIntent());
		assertFalse(form.isFinishing());

		change(form, "1234567", "newpass1", "newpass1");
		// The old-password check is answered asynchronously, so the test waits for the dialog.
		Screens.waitUntil(() -> "原密码不正确".equals(Screens.dialog()));
		// "new" has three characters, which is under the six-character minimum.
		change(form, "123456", "new", "new");
		assertEquals("密码的长度要在6到16位之间！", Screens.dialog());
		change(form, "123456", "newpass1", "newpass2");
		assertEquals("两次的密码输入不一致！", Screens.dialog());
		change(form, "123456", "newpass1", "newpass1");
		Screens.waitUntil(() -> "修改密码成功".equals(Screens.dialog()));
		// Pressing the success dialog's positive button closes the form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil(form::isFinishing);

		GetZalreLorData service = new GetZalreLorData();
		// APPLogin answers 密码不正确 for the old password. Any other answer for the new one counts as
		// accepted.
		assertEquals("密码不正确", service.getdatas("APPLogin", "username", "gaimima01", "password", "123456"));
		assertNotEquals("密码不正确", service.getdatas("APPLogin", "username", "gaimima01", "password", "newpass1"));
	}

	private static void change(ChangePasswordActivity form, String old, String password, String again) {
		((EditText) form.findViewById(R.id.change_oldpwd)).setText(old);
		((EditText) form.findViewById(R.id.change_newpwd)).setText(password);
		((EditText) form.findViewById(R.id.change_repwd)).setText(again);
		form.findViewById(R.id.change_submit).performClick();
	}
}
