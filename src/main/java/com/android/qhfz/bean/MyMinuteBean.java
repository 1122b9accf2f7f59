/*
 * Gson fills these fields by name from the user's own profile reply; a member absent from the
 * reply leaves its field null. publiclevel is the only field with a setter, so it is the one value
 * code can change through this class after parsing.
 */
package com.android.qhfz.bean;

/**
 * 本人详细信息(Gson解析)
 */
public class MyMinuteBean {
	String loginusername;
	String studentname;
	String tel;
	String mobile;
	String email;
	String address;
	String zipcode;
	String nationality;
	String country;
	String province;
	String industry;
	String company;
	String post;
	String title;
	String diploma;
	String degree;
	String university;
	String finaluniversity;
	/**
	 * Kept as a String like the other fields, so any comparison must be made against string
	 * values.
	 */
	String publiclevel;
	public String getLoginusername() {
		return loginusername;
	}
	public String getStudentname() {
		return studentname;
	}
	public String getTel() {
		return tel;
	}
	public String getMobile() {
		return mobile;
	}
	public String getEmail() {
		return email;
	}
	public String getAddress() {
		return address;
	}
	public String getZipcode() {
		return zipcode;
	}
	public String getNationality() {
		return nationality;
	}
	public String getCountry() {
		return country;
	}
	public String getProvince() {
		return province;
	}
	public String getIndustry() {
		return industry;
	}
	public String getCompany() {
		return company;
	}
	public String getPost() {
		return post;
	}
	public String getTitle() {
		return title;
	}
	public String getDiploma() {
		return diploma;
	}
	public String getDegree() {
		return degree;
	}
	public String getUniversity() {
		return university;
	}
	public String getFinaluniversity() {
		return finaluniversity;
	}
	public String getPubliclevel() {
		return publiclevel;
	}
	public void setPubliclevel(String publiclevel) {
		this.publiclevel = publiclevel;
	}
}
