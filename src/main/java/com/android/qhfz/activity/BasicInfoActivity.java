/*
 * Reuses the JiaoLiuActivity page and swaps its title and body for the school introduction
 * strings.
 */
package com.android.qhfz.activity;

import com.android.qhfz.R;

/**
 * 学校简介
 * 
 * */
public class BasicInfoActivity extends JiaoLiuActivity {

	public BasicInfoActivity() {
		title = R.string.page_basic_info;
		content = R.string.page_basic_info_content;
	}

}
