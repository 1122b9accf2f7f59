/*
 * Adds a settable description to the fields inherited from NewsInfoBean.
 */
package com.android.qhfz.bean;

/**
 * 带摘要的新闻/公告条目
 */
public class XiaoNeiBean extends NewsInfoBean {
	String description;
	public void setDescription(String description) {
		this.description = description;
	}
}
