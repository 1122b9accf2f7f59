/*
 * Logout screen. On creation it sets the shared flags Constants.isLogin and Constants.BIAO_JI to
 * 1. Its button opens LogInActivity with extra "tuichu" = 1 and then closes this screen, while the
 * back area only closes it.
 */
package com.android.qhfz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.qhfz.R;
import com.finance.qhfz.network.Constants;

public class TuiChuActivity extends BaseActivity {

	LinearLayout ll_fanhui;
	Button bt_denglu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tuichu_activity);
		// Set on every creation before any click, so other screens that read these static flags
		// see them even if the user only presses back.
		Constants.isLogin = 1;
		Constants.BIAO_JI = 1;

		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);

		bt_denglu = (Button) findViewById(R.id.bt_denglu);
		
		ll_fanhui.setOnClickListener(this);
		bt_denglu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:
			finish();
			break;
		case R.id.bt_denglu:
			Intent intent = new Intent(TuiChuActivity.this,
					LogInActivity.class);
			intent.putExtra("tuichu", 1);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
}
