/*
 * Holds only a county's name, the leaf level under CityModel's county list.
 */
package com.ZalreLor.model;

/** A county of res/raw/address. */
public class CountyModel {
	private String county;

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}
}
