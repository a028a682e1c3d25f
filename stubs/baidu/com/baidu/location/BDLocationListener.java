/*
 * Stand-in for Baidu's location SDK (old API): told of each location, and of points of interest
 * (which the stand-in client never reports).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
