package com.ZalreLor.shopping;

import android.app.Activity;

/** Adds or edits a delivery address. */
public class Shopping_Change_addresszyj extends Activity {
}
