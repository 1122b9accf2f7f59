// Stand-in for xUtils 2's HttpRequest, written for this project: only the HttpMethod names used with HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
