package com.ZalreLor.Job;

import android.annotation.SuppressLint;
import android.app.Fragment;

/**
 * The fragment Buttom_share_Activity shows for its delivery tab. Its caller uses none of its members.
 */
@SuppressLint("NewApi")
public class Full_Job_Detaile extends Fragment {
}
