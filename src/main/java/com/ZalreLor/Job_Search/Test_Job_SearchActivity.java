/*
 * Activity subclass with no members, so it adds nothing to Activity.
 */
package com.ZalreLor.Job_Search;

import android.app.Activity;

public class Test_Job_SearchActivity extends Activity {
}
