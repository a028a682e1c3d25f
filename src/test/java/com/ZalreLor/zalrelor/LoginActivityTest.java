package com.ZalreLor.zalrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.ZalreLor.personCenter.Person_CenterActivity;
import com.ZalreLor.tabhost.LoginTabhost;
import com.lodk.dnie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** The person centre's 登录 opens LoginTabhost for result; after the login the centre shows the name. */
	@Test
	public void loginFromThePersonCentreStoresTheUserAndShowsTheName() throws Exception {
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		((RadioButton) host.findViewById(R.id.radio_button4)).performClick();
		ShadowLooper.idleMainLooper();
		Person_CenterActivity centre = (Person_CenterActivity) host.getLocalActivityManager().getCurrentActivity();
		centre.findViewById(R.id.login_submit).performClick();
		Intent request = shadowOf((Activity) host).getNextStartedActivity();
		assertEquals("20", request.getStringExtra("login_state"));

		LoginTabhost tabs = Robolectric.buildActivity(LoginTabhost.class, request).setup().get();
		submit((LoginActivity) tabs.getLocalActivityManager().getCurrentActivity(), Screens.USER, "123456");
		Screens.waitUntil(tabs::isFinishing);
		// What ActivityGroup.dispatchActivityResult does for the tab (Robolectric delivers no result to a tab).
		shadowOf(centre).callOnActivityResult(100, shadowOf((Activity) tabs).getResultCode(),
				shadowOf((Activity) tabs).getResultIntent());

		assertEquals(Screens.USER, ((TextView) centre.findViewById(R.id.userstate)).getText().toString());
		SharedPreferences user = centre.getSharedPreferences("user", 0);
		assertEquals(Screens.USER_ID, user.getString("state", ""));
		assertEquals(Screens.USER_TYPE, user.getString("userNamestate", ""));
		// Only a salted hash of the password is kept, nothing a key in the app decrypts.
		String[] kept = user.getString("password", "").split(":");
		assertEquals(2, kept.length);
		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
				new PBEKeySpec("123456".toCharArray(), Base64.getDecoder().decode(kept[0]), 10000, 256)).getEncoded();
		assertEquals(kept[1], Base64.getEncoder().encodeToString(hash));
	}

	/** Empty fields and a malformed name are refused on the screen; the server's refusals are shown as they come. */
	@Test
	public void eachWrongInputShowsItsMessage() {
		Intent intent = new Intent().putExtra("login_state", "20");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		submit(login, "", "123456");
		assertEquals("请检查用户名和密码是否为空！", Screens.dialog());
		submit(login, "ab", "123456");
		assertEquals("用户名不正确!", Screens.dialog());
		String[][] refused = { { "nobody99", "123456", "用户名不存在" }, { Screens.USER, "654321", "密码不正确" },
				{ "tingyong01", "123456", "该账号已经停用" } };
		for (String[] each : refused) {
			submit(login, each[0], each[1]);
			Screens.waitUntil(() -> each[2].equals(Screens.dialog()));
		}
		assertEquals("", login.getSharedPreferences("user", 0).getString("state", ""));
		// Each refusal's worker thread ends once its message is up.
		Screens.waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(LoginActivity.class.getName() + "$"))));
	}

	/** Back on the login screen opened with login_state 2 hands result 10 back: it is set before finish(). */
	@Test
	public void backWithState2HandsBackResult10() {
		ResultAtFinish tabs = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("login_state", "2"))
				.setup().get();
		tabs.findViewById(R.id.comeback).performClick();
		assertEquals(Integer.valueOf(10), tabs.result);
	}

	/** The result as finish() finds it, which is what Android hands back to the caller. */
	public static class ResultAtFinish extends LoginTabhost {
		Integer result;

		@Override
		public void finish() {
			if (result == null) {
				result = shadowOf((Activity) this).getResultCode();
			}
			super.finish();
		}
	}

	private static void submit(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
	}
}
