/*
 * Stand-in for iFlytek's speech SDK (MSC): one dictation result, the SDK's JSON text
 * ({"ws":[{"cw":[{"w":word}]}, ...], "ls":last}).
 */
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
