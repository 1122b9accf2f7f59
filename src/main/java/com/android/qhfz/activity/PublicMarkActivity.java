/*
 * Reuses the JiaoLiuActivity page and swaps its title and body for the official account strings.
 */
package com.android.qhfz.activity;

import com.android.qhfz.R;

/**
 * 公众号
 * 
 * */
public class PublicMarkActivity extends JiaoLiuActivity {

	public PublicMarkActivity() {
		title = R.string.page_public_mark;
		content = R.string.page_public_mark_content;
	}

}
