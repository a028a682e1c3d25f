package com.ZalreLor.Dao;

/** A job-seeker's resume parts, and a row of the help-a-friend list. */
public class Person {
	private String statel = "";
	private String companyName = "";
	private String job_name = "";
	private String work_salary = "";
	private String workStyle = "";
	private String add = "";
	private String description = "";
	private String email = "";
	private String end_time = "";
	private String start_time = "";
	private String highcontract = "";
	private String hopeSalary = "";
	private String mobile = "";
	private String realname = "";
	private String sex = "";
	private String workbegintime = "";
	private String workendtime = "";
	private String workexperience = "";
	private String workplace = "";

	public String getStatel() {
		return statel;
	}

	public void setStatel(String statel) {
		this.statel = statel;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getWork_salary() {
		return work_salary;
	}

	public void setWork_salary(String work_salary) {
		this.work_salary = work_salary;
	}

	public String getWorkStyle() {
		return workStyle;
	}

	public void setWorkStyle(String workStyle) {
		this.workStyle = workStyle;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getHighcontract() {
		return highcontract;
	}

	public void setHighcontract(String highcontract) {
		this.highcontract = highcontract;
	}

	public String getHopeSalary() {
		return hopeSalary;
	}

	public void setHopeSalary(String hopeSalary) {
		this.hopeSalary = hopeSalary;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWorkbegintime() {
		return workbegintime;
	}

	public void setWorkbegintime(String workbegintime) {
		this.workbegintime = workbegintime;
	}

	public String getWorkendtime() {
		return workendtime;
	}

	public void setWorkendtime(String workendtime) {
		this.workendtime = workendtime;
	}

	public String getWorkexperience() {
		return workexperience;
	}

	public void setWorkexperience(String workexperience) {
		this.workexperience = workexperience;
	}

	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}
}
