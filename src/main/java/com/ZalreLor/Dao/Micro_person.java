package com.ZalreLor.Dao;

import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.Serializable;
import java.util.Map;

/** A micro-loan applicant, from step 1 of the application. */
public class Micro_person implements Serializable {
	private String name = "";
	private String card = "";
	private String cardAddress = "";
	private String cardDate = "";
	private String sex = "";
	private String isdimission = "";
	private String mobile = "";
	private Map<String, PListObject> provinceCities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getCardAddress() {
		return cardAddress;
	}

	public void setCardAddress(String cardAddress) {
		this.cardAddress = cardAddress;
	}

	public String getCardDate() {
		return cardDate;
	}

	public void setCardDate(String cardDate) {
		this.cardDate = cardDate;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIsdimission() {
		return isdimission;
	}

	public void setIsdimission(String isdimission) {
		this.isdimission = isdimission;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvinceCities(Map<String, PListObject> provinceCities) {
		this.provinceCities = provinceCities;
	}
}
