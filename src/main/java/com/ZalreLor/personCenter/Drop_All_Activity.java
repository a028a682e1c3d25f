package com.ZalreLor.personCenter;

/**
 * The "全部" tab of Drop_Resume_Activity: the delivered resumes in every state, listed and parsed
 * like the "通知面试" tab, so its interview notices open too.
 */
public class Drop_All_Activity extends Drop_Face_Activity {

	@Override
	protected String state() {
		return "全部";
	}
}
