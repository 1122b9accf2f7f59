/*
 * Sends POST requests through xUtils and passes the result to a caller-supplied HttpResultHandler.
 * Each call to post builds a new HttpUtils, keeps it in a static field, and sets a cache expiry.
 * Success and failure are forwarded to the handler, while start and progress events are only
 * printed. On failure a toast is shown before the handler runs.
 */
package com.finance.qhfz.network;

import android.content.Context;

import com.android.base.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * [网络請求模块]<br/>
 * [功能详细描述] 客户端POST请求
 */
public class HttpClientEntity {

	private static HttpUtils httpUtils;

	public static void post(final Context context, RequestParams params, String url,
			final HttpResultHandler resultHandler) {

		// A new client is made on every call, so the static field only refers to the latest
		// request's client.
		httpUtils = new HttpUtils();
		// 50 * 1000 gives 50000 milliseconds of cache expiry for this client.
		httpUtils.configCurrentHttpCacheExpiry(50 * 1000);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						resultHandler.onSuccess(responseInfo);
					}

					@Override
					public void onStart() {
						System.out.println("开始");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.println(total);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println(msg);
						// The toast appears before the handler is invoked, so the user sees a
						// generic message whatever the handler does next.
						ToastUtils.toast(context, "网络错误");
						resultHandler.onFailure(error, msg);
					}
				});
	}

}
