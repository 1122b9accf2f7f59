/*
 * Mutable holder for one news entry. Its fields are set through setters, not through constructors.
 * typename can be set but has no getter here.
 */
package com.android.qhfz.bean;

/**
 * 新闻条目(index.xml 的 listitem)
 */
public class NewsInfoBean {
	String typename;
	String name;
	String date;
	String url;
	String pic;
	public String getName() {
		return name;
	}
	public String getDate() {
		return date;
	}
	public String getUrl() {
		return url;
	}
	public String getPic() {
		return pic;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
