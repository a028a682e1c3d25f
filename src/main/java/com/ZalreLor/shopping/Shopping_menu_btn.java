/*
 * A Button subclass with only the one-argument Context constructor, passed straight to Button.
 */
package com.ZalreLor.shopping;

import android.content.Context;
import android.widget.Button;

public class Shopping_menu_btn extends Button {
	
	public Shopping_menu_btn(Context context) {
		super(context);
	}

}
