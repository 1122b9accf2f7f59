/*
 * Shows the user's school record without any network call. Each of seven TextViews shows a fixed
 * label followed by a value read from the "geren" preferences. The values are read once in
 * onCreate, so a change made while the page is open shows only after it is reopened. A missing key
 * shows the label with nothing after it.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qhfz.R;

/**
 * 我的学籍: 登录时存在"geren"里的学籍信息
 * 
 * */
public class MyRollActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private TextView tv_name, tv_sex, tv_birthday;
	private TextView tv_startclass_m, tv_graduatingclass_m; // 初中
	private TextView tv_startclass_h, tv_graduatingclass_h; // 高中
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_roll_activity);

		// The same "geren" file the other pages read sessionid and userid from.
		sp = getSharedPreferences("geren", MODE_PRIVATE);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_startclass_m = (TextView) findViewById(R.id.tv_startclass_m);
		tv_graduatingclass_m = (TextView) findViewById(R.id.tv_graduatingclass_m);
		tv_startclass_h = (TextView) findViewById(R.id.tv_startclass_h);
		tv_graduatingclass_h = (TextView) findViewById(R.id.tv_graduatingclass_h);

		tv_name.setText("姓名 : " + sp.getString("nameinschool", ""));
		tv_sex.setText("性别 : " + sp.getString("sex", ""));
		tv_birthday.setText("出生日期 : " + sp.getString("birthday", ""));
		tv_startclass_m.setText("初中入学班级 : " + sp.getString("startclass_m", ""));
		tv_graduatingclass_m.setText("初中毕业班级 : " + sp.getString("graduatingclass_m", ""));
		tv_startclass_h.setText("高中入学班级 : " + sp.getString("startclass_h", ""));
		tv_graduatingclass_h.setText("高中毕业班级 : " + sp.getString("graduatingclass_h", ""));
	}

	/**
	 * Only the back area is registered with this listener, and tapping it closes the page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:
			finish();
			break;

		default:
			break;
		}
	}

}
