/*
 * Stand-in for iFlytek's speech SDK (MSC): told when a recogniser is ready (code 0) or not.
 */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
