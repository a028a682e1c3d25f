/*
 * Holds one city's name and its list of counties, the middle level of the province, city and
 * county tree of address data.
 */
package com.ZalreLor.model;

import java.util.List;

/** A city of res/raw/address and its counties. */
public class CityModel {
	private String city;
	private List<CountyModel> county_list;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public List<CountyModel> getCounty_list() {
		return county_list;
	}

	public void setCounty_list(List<CountyModel> county_list) {
		this.county_list = county_list;
	}
}
