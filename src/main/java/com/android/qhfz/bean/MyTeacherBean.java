/*
 * Gson target for a grade reply: three string values plus a list of courses, where each course
 * carries its own list of teacher names.
 */
package com.android.qhfz.bean;

import java.util.List;

/**
 * 年级信息及各科老师(Gson解析)
 */
public class MyTeacherBean {
	String enterschoolyear;
	String startclasscount;
	String studentcount;
	/**
	 * Null when the reply has no teachers member; each element pairs one course with its teachers.
	 */
	List<TeacheBean> teachers;
	public String getEnterschoolyear() {
		return enterschoolyear;
	}
	public String getStartclasscount() {
		return startclasscount;
	}
	public String getStudentcount() {
		return studentcount;
	}
	public List<TeacheBean> getTeachers() {
		return teachers;
	}

	/**
	 * 一门课及其老师
	 */
	public static class TeacheBean {
		String course;
		List<String> teacher;
		public String getCourse() {
			return course;
		}
		public List<String> getTeacher() {
			return teacher;
		}
	}
}
