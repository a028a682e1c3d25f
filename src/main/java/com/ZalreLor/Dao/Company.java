package com.ZalreLor.Dao;

/** A job, a company or a campus event, as the lists show it. */
public class Company {
	private String companyId = "";
	private String companyName = "";
	private String companyJobName = "";
	private String companySalary = "";
	private String companyState = "";
	private String companyIntro = "";
	private String companyAddr = "";
	private String companyAddress = "";
	private String companytime = "";
	private String companyEducation = "";
	private String companyExperice = "";
	private String needAge = "";
	private String companyEmail = "";
	private String companyMobile = "";
	private String companytitle = "";
	private String companyintertime = "";
	private String companycontacts = "";
	private String companyphone = "";
	private String companynote = "";
	private String companynoticedate = "";

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyJobName() {
		return companyJobName;
	}

	public void setCompanyJobName(String companyJobName) {
		this.companyJobName = companyJobName;
	}

	public String getCompanySalary() {
		return companySalary;
	}

	public void setCompanySalary(String companySalary) {
		this.companySalary = companySalary;
	}

	public String getCompanyState() {
		return companyState;
	}

	public void setCompanyState(String companyState) {
		this.companyState = companyState;
	}

	public String getCompanyIntro() {
		return companyIntro;
	}

	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}

	public String getCompanyAddr() {
		return companyAddr;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getCompanytime() {
		return companytime;
	}

	public void setCompanytime(String companytime) {
		this.companytime = companytime;
	}

	public String getCompanyEducation() {
		return companyEducation;
	}

	public void setCompanyEducation(String companyEducation) {
		this.companyEducation = companyEducation;
	}

	public String getCompanyExperice() {
		return companyExperice;
	}

	public void setCompanyExperice(String companyExperice) {
		this.companyExperice = companyExperice;
	}

	public String getNeedAge() {
		return needAge;
	}

	public void setNeedAge(String needAge) {
		this.needAge = needAge;
	}

	public String getCompanyEmail() {
		return companyEmail;
	}

	public void setCompanyEmail(String companyEmail) {
		this.companyEmail = companyEmail;
	}

	public String getCompanyMobile() {
		return companyMobile;
	}

	public void setCompanyMobile(String companyMobile) {
		this.companyMobile = companyMobile;
	}

	public String getCompanytitle() {
		return companytitle;
	}

	public void setCompanytitle(String companytitle) {
		this.companytitle = companytitle;
	}

	public String getCompanyintertime() {
		return companyintertime;
	}

	public void setCompanyintertime(String companyintertime) {
		this.companyintertime = companyintertime;
	}

	public String getCompanycontacts() {
		return companycontacts;
	}

	public void setCompanycontacts(String companycontacts) {
		this.companycontacts = companycontacts;
	}

	public String getCompanyphone() {
		return companyphone;
	}

	public void setCompanyphone(String companyphone) {
		this.companyphone = companyphone;
	}

	public String getCompanynote() {
		return companynote;
	}

	public void setCompanynote(String companynote) {
		this.companynote = companynote;
	}

	public String getCompanynoticedate() {
		return companynoticedate;
	}

	public void setCompanynoticedate(String companynoticedate) {
		this.companynoticedate = companynoticedate;
	}
}
