/*
 * Reuses the JiaoLiuActivity page and swaps its title and body for the app download strings.
 */
package com.android.qhfz.activity;

import com.android.qhfz.R;

/**
 * APP下载
 * 
 * */
public class DownloadActivity extends JiaoLiuActivity {

	public DownloadActivity() {
		title = R.string.page_download;
		content = R.string.page_download_content;
	}

}
