/*
 * Stand-in for the options of Baidu's location SDK (old API). Only the scan span changes what
 * the stand-in client does; GPS, address, coordinates, cache and priority tune a real fix.
 */
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;

	/** Milliseconds between two locations while the client is started. */
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
	}

	public void setPriority(int priority) {
	}
}
