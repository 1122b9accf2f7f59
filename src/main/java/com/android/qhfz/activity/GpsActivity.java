/*
 * Reuses the JiaoLiuActivity page and swaps its title and body for the school location strings.
 */
package com.android.qhfz.activity;

import com.android.qhfz.R;

/**
 * 母校位置
 * 
 * */
public class GpsActivity extends JiaoLiuActivity {

	public GpsActivity() {
		title = R.string.page_gps;
		content = R.string.page_gps_content;
	}

}
