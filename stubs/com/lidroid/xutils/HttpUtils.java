// Stand-in for xUtils 2's HttpUtils, written for this project: real HTTP with HttpURLConnection on a
// background thread (the JVM's http.proxyHost/http.proxyPort apply); callbacks run on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	// 这里不做缓存(应用只用POST), 保留调用
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		start(callBack);
		new Thread() {
			@Override
			public void run() {
				try {
					// 应用只发POST
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					writeBody(conn, params);
					int code = conn.getResponseCode();
					if (code / 100 != 2) {
						fail(callBack, code, "HTTP " + code + " " + conn.getResponseMessage());
						return;
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(conn.getInputStream(), out, conn.getContentLength(), 0, callBack);
					success(callBack, new String(out.toByteArray(), "UTF-8"));
				} catch (IOException e) {
					fail(callBack, 0, e.toString());
				}
			}
		}.start();
	}

	/**
	 * autoRename is ignored in this stub; xUtils uses it to rename the saved file from the
	 * response headers.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		start(callBack);
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					long have = autoResume && file.isFile() ? file.length() : 0;
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int code = conn.getResponseCode();
					if (code == 416) {
						fail(callBack, code, "maybe the file has downloaded completely");
						return;
					}
					if (code / 100 != 2) {
						fail(callBack, code, "HTTP " + code + " " + conn.getResponseMessage());
						return;
					}
					// 206接着写, 200从头写
					long from = code == 206 ? have : 0;
					long len = conn.getContentLength();
					OutputStream out = new FileOutputStream(file, code == 206);
					copy(conn.getInputStream(), out, len < 0 ? -1 : from + len, from, callBack);
					out.close();
					success(callBack, file);
				} catch (IOException e) {
					fail(callBack, 0, e.toString());
				}
			}
		}.start();
	}

	private static String form(RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.getBodyParams().entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	// 有File参数时用multipart/form-data, 否则用表单编码
	private void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		boolean multipart = false;
		if (params != null) {
			for (Object v : params.getBodyParams().values()) {
				multipart |= v instanceof File;
			}
		}
		byte[] body;
		if (multipart) {
			String boundary = "----xutils" + System.currentTimeMillis();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Map.Entry<String, Object> e : params.getBodyParams().entrySet()) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
				if (e.getValue() instanceof File) {
					File f = (File) e.getValue();
					String name = f.getName().toLowerCase();
					out.write((head + "; filename=\"" + f.getName() + "\"\r\nContent-Type: "
							+ (name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream")
							+ "\r\n\r\n").getBytes("UTF-8"));
					copy(new FileInputStream(f), out, -1, 0, null);
				} else {
					out.write((head + "\r\n\r\n" + e.getValue()).getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		} else {
			body = (params == null ? "" : form(params)).getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
		conn.setDoOutput(true);
		// Every request goes out as POST whatever HttpMethod send() was given, whereas xUtils's
		// HttpUtils sends the method passed to it.
		conn.setRequestMethod("POST");
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
	}

	private void copy(InputStream in, OutputStream out, final long total, long current,
			final RequestCallBack<?> callBack) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				if (callBack != null) {
					final long now = current;
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, now, false);
						}
					});
				}
			}
		} finally {
			in.close();
		}
	}

	private void start(final RequestCallBack<?> callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private <T> void success(final RequestCallBack<T> callBack, final T result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private void fail(final RequestCallBack<?> callBack, final int code, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(new HttpException(code, msg), msg);
			}
		});
	}
}
