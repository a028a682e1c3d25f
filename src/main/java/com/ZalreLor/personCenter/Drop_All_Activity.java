package com.ZalreLor.personCenter;

import android.app.Activity;

/** The delivered resumes in every state. */
public class Drop_All_Activity extends Activity {
}
