package com.ZalreLor.Dao;

import java.util.List;

/** A province and the names of its cities. */
public class Province {
	private String id = "";
	private String name = "";
	private List<String> citys;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getCitys() {
		return citys;
	}

	public void setCitys(List<String> citys) {
		this.citys = citys;
	}
}
