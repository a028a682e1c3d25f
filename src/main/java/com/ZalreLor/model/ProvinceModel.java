/*
 * Keeps one province's name and cities in plain fields, each with an unchecked getter and setter.
 */
package com.ZalreLor.model;

import java.util.List;

/** A province of res/raw/address and its cities. */
public class ProvinceModel {
	private String province;
	/**
	 * Null until setCity_list runs; the getter returns that same list object.
	 */
	private List<CityModel> city_list;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<CityModel> getCity_list() {
		return city_list;
	}

	public void setCity_list(List<CityModel> city_list) {
		this.city_list = city_list;
	}
}
