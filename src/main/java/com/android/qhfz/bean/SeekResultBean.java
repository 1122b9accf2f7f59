/*
 * Holds a list reply: a status pair and a list of students, each with a subset of the personal
 * fields, keyed by studentid.
 */
package com.android.qhfz.bean;

import java.util.List;

/**
 * 班级同学/查询结果(Gson解析)
 */
public class SeekResultBean {
	String returnvalue;
	String err;
	/**
	 * Null when the reply has no students key, so callers must check before iterating.
	 */
	List<StudentsBean> students;
	public String getReturnvalue() {
		return returnvalue;
	}
	public String getErr() {
		return err;
	}
	public List<StudentsBean> getStudents() {
		return students;
	}

	/**
	 * 一名学生
	 */
	public static class StudentsBean {
		/**
		 * Both class groups keep the _m and _h suffixes used in the personal record.
		 */
		String studentid;
		String nameinschool;
		String studentname;
		String sex;
		String schoolphoto;
		String startclass_m;
		String graduatingclass_m;
		String startclass_h;
		String graduatingclass_h;
		public String getStudentid() {
			return studentid;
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
	}
}
