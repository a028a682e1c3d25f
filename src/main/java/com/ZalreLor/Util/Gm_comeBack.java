/*
 * Header view that inflates its back-button layout into itself and finishes the hosting activity
 * when the back area is tapped.
 */
package com.ZalreLor.Util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lodk.dnie.R;

/**
 * 带返回的自定义控件
 * 
 */
public class Gm_comeBack extends LinearLayout {
	public Gm_comeBack(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.gm_comeback, this);
		LinearLayout comeback = (LinearLayout) findViewById(R.id.comeback);
		// The click casts the view's context to Activity, so this view must be inflated with an
		// activity context.
		comeback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回功能
				((Activity) getContext()).finish();
			}
		});
	}
}
