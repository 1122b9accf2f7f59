/*
 * Shows a fixed page, the page_activity layout with a title and a body text, both given as string
 * resource ids. Subclasses assign new ids in their constructors. Field initialisers and
 * constructors run before onCreate, so onCreate always displays the subclass's values.
 */
package com.android.qhfz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qhfz.R;

/**
 * 交流. 学校简介/母校位置/APP下载/公众号 也用本页(page_activity), 只换标题和正文
 * 
 * */
public class JiaoLiuActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private TextView tv_tiaomu, tv_content;

	/**
	 * Holds a string resource id, not text; the matching setText overload looks the string up.
	 */
	protected int title = R.string.page_jiaoliu; // 标题
	protected int content = R.string.page_jiaoliu_content; // 正文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_activity);

		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);
		tv_tiaomu = (TextView) findViewById(R.id.tv_tiaomu);
		tv_content = (TextView) findViewById(R.id.tv_content);
		// These two ids must be assigned before onCreate runs, which is why subclasses set them in
		// their constructors.
		tv_tiaomu.setText(title);
		tv_content.setText(content);
	}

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
