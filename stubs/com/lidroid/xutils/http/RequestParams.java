// Stand-in for xUtils 2's RequestParams, written for this project: the body parameters of a request (text or File).
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;

public class RequestParams {

	private final LinkedHashMap<String, Object> bodyParams = new LinkedHashMap<String, Object>();

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value == null ? "" : value);// 空值按""发送
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	// 值为String或File, 按加入的顺序
	public LinkedHashMap<String, Object> getBodyParams() {
		return bodyParams;
	}
}
