package com.android.qhfz.bean;

/**
 * Holds a returnvalue, a dictname and an array of dictdata strings, which are set through the
 * constructor or setters and read through the getters.
 */
public class XuanZeBean {
	String returnvalue;
	String dictname;
	String[] dictdata;
	
	public XuanZeBean(String returnvalue, String dictname, String[] dictdata) {
		super();
		this.returnvalue = returnvalue;
		this.dictname = dictname;
		this.dictdata = dictdata;
	}
	public XuanZeBean() {
		super();
	}
	public String getReturnvalue() {
		return returnvalue;
	}
	public void setReturnvalue(String returnvalue) {
		this.returnvalue = returnvalue;
	}
	public String getDictname() {
		return dictname;
	}
	public void setDictname(String dictname) {
		this.dictname = dictname;
	}
	/**
	 * This returns the stored array itself, so a caller's edits show up in this bean.
	 */
	public String[] getDictdata() {
		return dictdata;
	}
	public void setDictdata(String[] dictdata) {
		this.dictdata = dictdata;
	}

}
