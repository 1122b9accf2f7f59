/*
 * Checks the about tab. It reads the version label and opens each of its rows in turn, checking
 * which page each starts and that page's title, then presses back on it.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.qhfz.activity.BasicInfoActivity;
import com.android.qhfz.activity.DownloadActivity;
import com.android.qhfz.activity.GpsActivity;
import com.android.qhfz.activity.JiaoLiuActivity;
import com.android.qhfz.activity.PublicMarkActivity;
import com.android.qhfz.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutTest extends AppTest {

	@Test
	public void aboutTabShowsVersionAndRowsOpenPages() {
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// This row is reached before the tab switch, which shows it must be present on the first
		// page as well.
		page(home, R.id.ll_jiaoliu, JiaoLiuActivity.class, "交流");
		home.findViewById(R.id.btn_item_five).performClick();
		// The about page's views may not exist right after the tap, so the test waits for the
		// label.
		waitFor(() -> home.findViewById(R.id.tv_jiao3) != null);
		assertEquals("V1.01", ((TextView) home.findViewById(R.id.tv_jiao3)).getText().toString());
		page(home, R.id.rl_xuexiao, BasicInfoActivity.class, "学校简介");
		page(home, R.id.rl_muxiao, GpsActivity.class, "母校位置");
		page(home, R.id.rl_app, DownloadActivity.class, "APP下载");
		page(home, R.id.rl_gongzhong, PublicMarkActivity.class, "公众号");
	}

	/** Taps the row, opens the page it starts, checks its title, goes back. */
	private static void page(Activity home, int row, Class<?> cls, String title) {
		home.findViewById(row).performClick();
		// nextStarted also takes the intent off the queue, so each call sees only the row just
		// tapped.
		Intent intent = nextStarted(home);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity page = open(intent);
		assertEquals(title, ((TextView) page.findViewById(R.id.tv_tiaomu)).getText().toString());
		page.findViewById(R.id.ll_fanhui).performClick();
		// Back only finishes the page, and the home screen is reused for the next row.
		assertTrue(page.isFinishing());
	}
}
