package com.ZalreLor.resume;

import android.app.Activity;

/** The "my resume" menu of an account that is not a job seeker. */
public class Mine_Resume_Activity extends Activity {
}
