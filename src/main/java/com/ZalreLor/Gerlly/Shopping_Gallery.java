package com.ZalreLor.Gerlly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 商城首页顶部的轮播图（热门商品）
 */
public class Shopping_Gallery extends Gallery {

	public Shopping_Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
