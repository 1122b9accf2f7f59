/*
 * Lazily creates one shared instance that opens the private "config" preferences file.
 */
package com.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置(单例), 由 Constants.initApp 创建
 */
public class SharedPreferencesUtil {
	private static SharedPreferencesUtil instance;
	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		// Taking the application context keeps the singleton from holding on to whichever Activity
		// made the first call.
		sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two first callers cannot build two instances; contexts passed on later calls
	 * are ignored.
	 */
	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesUtil(context);
		}
		return instance;
	}
}
