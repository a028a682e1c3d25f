package com.ZalreLor.Dao;

/** A word-sea job title. */
public class JobDetails {
	private String wordname = "";
	private String supervisor = "";
	private String subordinates = "";
	private String coopdept = "";
	private String note = "";

	public String getWordname() {
		return wordname;
	}

	public void setWordname(String wordname) {
		this.wordname = wordname;
	}

	public String getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(String supervisor) {
		this.supervisor = supervisor;
	}

	public String getSubordinates() {
		return subordinates;
	}

	public void setSubordinates(String subordinates) {
		this.subordinates = subordinates;
	}

	public String getCoopdept() {
		return coopdept;
	}

	public void setCoopdept(String coopdept) {
		this.coopdept = coopdept;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
