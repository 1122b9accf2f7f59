/*
 * Holds two strings, returnvalue and err, which are set through the constructor or setters and
 * read back through the getters.
 */
package com.android.qhfz.bean;

public class XiuGaiBean {
	

	public XiuGaiBean(String returnvalue, String err) {
		super();
		this.returnvalue = returnvalue;
		this.err = err;
	}
	public XiuGaiBean() {
		super();
	}
	String returnvalue;
	String err;
	public String getReturnvalue() {
		return returnvalue;
	}
	public void setReturnvalue(String returnvalue) {
		this.returnvalue = returnvalue;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}

}
