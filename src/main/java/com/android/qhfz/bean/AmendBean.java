/*
 * Holds the photo and err members that Gson fills from an avatar upload reply.
 */
package com.android.qhfz.bean;

/**
 * 上传头像的返回(Gson解析)
 */
public class AmendBean {
	String photo;
	String err;
	public String getPhoto() {
		return photo;
	}
	public String getErr() {
		return err;
	}
}
