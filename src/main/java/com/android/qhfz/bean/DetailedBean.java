/*
 * Gson matches JSON member names to these field names, so renaming a field stops that member from
 * being parsed. A member absent from the reply leaves its field null. With getters only, the
 * object cannot be changed through its methods after parsing.
 */
package com.android.qhfz.bean;

/**
 * 同学详细信息(Gson解析), 不公开时详细项为空
 */
public class DetailedBean {
	/**
	 * Every field is a String, so Gson stores numbers from the reply as their text; an empty or
	 * absent member gives an empty or null field.
	 */
	String loginusername;
	String studentname;
	String schoolphoto;
	String startclass_m;
	String graduatingclass_m;
	String startclass_h;
	String graduatingclass_h;
	String tel;
	String email;
	String province;
	String country;
	String industry;
	String company;
	String post;
	String title;
	String diploma;
	String degree;
	public String getLoginusername() {
		return loginusername;
	}
	public String getStudentname() {
		return studentname;
	}
	public String getSchoolphoto() {
		return schoolphoto;
	}
	public String getStartclass_m() {
		return startclass_m;
	}
	public String getGraduatingclass_m() {
		return graduatingclass_m;
	}
	public String getStartclass_h() {
		return startclass_h;
	}
	public String getGraduatingclass_h() {
		return graduatingclass_h;
	}
	public String getTel() {
		return tel;
	}
	public String getEmail() {
		return email;
	}
	public String getProvince() {
		return province;
	}
	public String getCountry() {
		return country;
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
}
