/*
 * Stand-in for iFlytek's dictation dialog (MSC), which no registry here serves. No recogniser runs
 * here: show() reports as heard the words of the system property iflytek.heard (a setting, space
 * between words), one result a word in the SDK's JSON form, the last marked so; without the
 * setting it reports that there is no recogniser. Everything is reported on the main thread, as
 * the SDK does.
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {
	/** The setting that holds the words the dialog reports as heard. */
	public static final String HEARD = "iflytek.heard";
	/** This stand-in's own error code: nothing to hear with. */
	private static final int NO_RECOGNISER = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, final InitListener initListener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				initListener.onInit(0);
			}
		});
	}

	/** The language, accent and silence limits only tune a recogniser, which there is none of. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report(System.getProperty(HEARD, "").trim());
			}
		});
	}

	private void report(String heard) {
		if (listener == null) {
			return;
		}
		if (heard.isEmpty()) {
			listener.onError(new SpeechError(NO_RECOGNISER, "本机没有语音识别，请输入文字搜索"));
			return;
		}
		String[] words = heard.split("\\s+");
		for (int i = 0; i < words.length; i++) {
			boolean last = i == words.length - 1;
			listener.onResult(new RecognizerResult(result(i + 1, words[i], last)), last);
		}
	}

	private static String result(int sn, String word, boolean last) {
		try {
			JSONObject candidate = new JSONObject().put("sc", 0).put("w", word);
			JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(candidate));
			return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0)
					.put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		cancel();
		listener = null;
	}
}
