package com.ZalreLor.Yanz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** Makes a captcha: draws four random letters and digits into a picture and gives their text. */
public class BPUtil {
	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int WIDTH = 100, HEIGHT = 40, LENGTH = 4;
	private static BPUtil bpUtil;

	private final Random random = new Random();
	private Bitmap bitmap;

	public static BPUtil getInstance() {
		if (bpUtil == null) {
			bpUtil = new BPUtil();
		}
		return bpUtil;
	}

	/** Draws a new captcha and returns its text. */
	public String createBitmap() {
		StringBuilder code = new StringBuilder();
		bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setTextSize(HEIGHT * 2 / 3);
		for (int i = 0; i < LENGTH; i++) {
			char c = CHARS[random.nextInt(CHARS.length)];
			code.append(c);
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			canvas.drawText(String.valueOf(c), 10 + i * 22, HEIGHT * 3 / 4, paint);
		}
		return code.toString();
	}
}
