/*
 * Stand-in for Baidu's location SDK (old API): one location; its city is null when none was found.
 */
package com.baidu.location;

public class BDLocation {
	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
