/*
 * Stand-in for iFlytek's speech SDK (MSC): what the dictation dialog reports, results (the last
 * with isLast) or an error.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);
}
