/*
 * Base for the app's screens. It declares top-bar fields for subclasses, a click listener that
 * does nothing until overridden, and back-key handling. With isBack false, back finishes at once.
 * With isBack true, two presses within 2000 ms are needed.
 */
package com.android.qhfz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.prefs.Preferences;

/**
 * activity的基类.所有的activity都继承于这
 */

public class BaseActivity extends Activity implements View.OnClickListener {
	private long mExitTime = 0;
	public boolean isBack = false;
	
	public TextView topBar_title;
	public TextView topBar_left_text;
	public TextView topBar_right_text;
	
	public LinearLayout topBar_left_layout;
	public LinearLayout topBar_right_layout;
	
	protected Preferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回键
			if (isBack) {
				// mExitTime starts at 0, so the first press always shows the hint. For example, a
				// press at 10000 ms toasts and stores 10000. A press at 11500 (gap 1500) finishes,
				// while one at 12500 (gap 2500) toasts again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
					return true;
				}
			} else {
				finish();
				return true;
			}
			// The back key is consumed on every path, so the default back handling never runs for
			// it; other keys go to super.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

	}

	
}
