/*
 * Holds update information set field by field through setters, so unlike the beans it has no link
 * to key names.
 */
package com.android.qhfz.bean;

/**
 * 版本更新信息(update.xml)
 */
public class UpdateInfo {
	int version;
	/**
	 * Both version numbers are plain ints and nothing here compares them.
	 */
	int versionCode;
	String description;
	String apkurl;
	public int getVersion() {
		return version;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getDescription() {
		return description;
	}
	public String getApkurl() {
		return apkurl;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
}
