// Stand-in for xUtils 2's BitmapUtils, written for this project: loads an image (URL or local file path)
// on a background thread and shows it on the main thread. No cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String uri) {
		if (uri == null || uri.length() == 0) {
			return;
		}
		// 列表复用的ImageView只显示最后要求的图片
		view.setTag(uri);
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = uri.startsWith("/") ? new FileInputStream(uri) : new URL(uri).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (uri.equals(view.getTag())) {
									view.setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
