/*
 * Image file helpers: one builds a time-stamped JPEG file name, the other writes a Bitmap into a
 * directory as a JPEG.
 */
package com.android.base.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件工具
 */
public class Tools {

	/**
	 * 按当前时间(到毫秒)生成图片文件名
	 */
	public static String createFileName() {
		// Locale.US keeps the digits ASCII whatever the device locale. Two calls within the same
		// millisecond return the same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
		return "IMG_" + format.format(new Date()) + ".jpg";
	}

	/**
	 * 把图片以JPEG保存到 dir/name, 目录不存在时先建好
	 */
	public static void savePhotoToSDCard(String dir, String name, Bitmap photo) {
		// The boolean result of mkdirs is not checked. If the directory still cannot be used,
		// opening the stream below throws an IOException.
		new File(dir).mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			// Quality 100 is the highest JPEG quality, so this favours image fidelity over file
			// size.
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// out stays null when opening the stream failed, so close is attempted only on a
			// stream that was opened.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
