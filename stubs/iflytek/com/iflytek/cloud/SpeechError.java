/*
 * Stand-in for iFlytek's speech SDK (MSC): an error of a recognition, with its code and text.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	/** The description, with the code after it when asked. */
	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "（错误码：" + code + "）" : getMessage();
	}
}
