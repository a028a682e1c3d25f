package com.ZalreLor.Dao;

import java.io.Serializable;

/** A delivery address; UserId holds the address's own id. */
public class Address implements Serializable {
	private String userId = "";
	private String name = "";
	private String areaName = "";
	private String address = "";
	private String youbina = "";
	private String tel = "";
	private String phone = "";
	private String checked = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getYoubina() {
		return youbina;
	}

	public void setYoubina(String youbina) {
		this.youbina = youbina;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}
}
