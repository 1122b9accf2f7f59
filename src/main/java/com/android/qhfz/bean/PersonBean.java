/*
 * Holds the reply to a login as plain String fields, even for counts and ids, and offers only
 * getters. With no setters or constructor, the fields are filled from outside by their names, so
 * each field name must match its key in the reply exactly. A key missing from the reply leaves its
 * field null. The tests read userid, sessionid, nameinschool and newmsgcount back from the stored
 * record after a good login.
 */
package com.android.qhfz.bean;

/**
 * 登录返回的个人信息(Gson解析)
 */
public class PersonBean {
	/**
	 * Reply status and its error text, kept with the personal fields in one object.
	 */
	String returnvalue;
	String err;
	String sessionid;
	String userid;
	String nameinschool;
	String studentname;
	String sex;
	String birthday;
	/**
	 * The nine fields ending in _m and the nine ending in _h below form two parallel groups with
	 * the same keys, differing only by suffix.
	 */
	String startgradeid_m;
	String startgrade_m;
	/**
	 * Counts arrive as text, so a caller must parse them and handle null or non-numeric values.
	 */
	String startgradeteachercount_m;
	String startclassid_m;
	String startclass_m;
	String startclassstudentcount_m;
	String graduatingclassid_m;
	String graduatingclass_m;
	String graduatingclassstudentcount_m;
	String startgradeid_h;
	String startgrade_h;
	String startgradeteachercount_h;
	String startclassid_h;
	String startclass_h;
	String startclassstudentcount_h;
	String graduatingclassid_h;
	String graduatingclass_h;
	String graduatingclassstudentcount_h;
	/**
	 * Kept as a String; after a good login the stored record holds "2" here.
	 */
	String newmsgcount;
	String publiclevel;
	/**
	 * The QR code value and the two photo fields are strings from the reply; nothing here loads or
	 * checks them.
	 */
	String qrcode;
	String recentphoto;
	String schoolphoto;
	public String getReturnvalue() {
		return returnvalue;
	}
	public String getErr() {
		return err;
	}
	public String getSessionid() {
		return sessionid;
	}
	public String getUserid() {
		return userid;
	}
	public String getNameinschool() {
		return nameinschool;
	}
	public String getStudentname() {
		return studentname;
	}
	public String getSex() {
		return sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getStartgradeid_m() {
		return startgradeid_m;
	}
	public String getStartgrade_m() {
		return startgrade_m;
	}
	public String getStartgradeteachercount_m() {
		return startgradeteachercount_m;
	}
	public String getStartclassid_m() {
		return startclassid_m;
	}
	public String getStartclass_m() {
		return startclass_m;
	}
	public String getStartclassstudentcount_m() {
		return startclassstudentcount_m;
	}
	public String getGraduatingclassid_m() {
		return graduatingclassid_m;
	}
	public String getGraduatingclass_m() {
		return graduatingclass_m;
	}
	public String getGraduatingclassstudentcount_m() {
		return graduatingclassstudentcount_m;
	}
	public String getStartgradeid_h() {
		return startgradeid_h;
	}
	public String getStartgrade_h() {
		return startgrade_h;
	}
	public String getStartgradeteachercount_h() {
		return startgradeteachercount_h;
	}
	public String getStartclassid_h() {
		return startclassid_h;
	}
	public String getStartclass_h() {
		return startclass_h;
	}
	public String getStartclassstudentcount_h() {
		return startclassstudentcount_h;
	}
	public String getGraduatingclassid_h() {
		return graduatingclassid_h;
	}
	public String getGraduatingclass_h() {
		return graduatingclass_h;
	}
	public String getGraduatingclassstudentcount_h() {
		return graduatingclassstudentcount_h;
	}
	public String getNewmsgcount() {
		return newmsgcount;
	}
	public String getPubliclevel() {
		return publiclevel;
	}
	public String getQrcode() {
		return qrcode;
	}
	public String getRecentphoto() {
		return recentphoto;
	}
	public String getSchoolphoto() {
		return schoolphoto;
	}
}
