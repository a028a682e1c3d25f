package com.ZalreLor.personCenter;

import android.app.Activity;

/** Changes the logged-in user's password. */
public class ChangePasswordActivity extends Activity {
}
