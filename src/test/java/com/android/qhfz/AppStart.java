/*
 * Launches as the app does, through MainActivity, then prints the tab labels, the entry labels and
 * each banner's caption.
 */
package com.android.qhfz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.qhfz.activity.MainActivity;
import com.android.qhfz.activity.SplashActivity;
import com.android.qhfz.viewpager.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): the app in its host, against the stub server; prints the home
 * screen. Not part of the test run.
 */
public class AppStart extends AppTest {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SplashActivity home = open(nextStarted(main));
		ViewGroup captions = (ViewGroup) home.findViewById(R.id.text_group);
		// Captions exist only after the banner data arrives, so printing waits for the first one.
		waitFor(() -> captions.getChildCount() > 0);
		System.out.println("== 主页 ==");
		for (int id : new int[] { R.id.btn_item_one, R.id.btn_item_three, R.id.btn_item_four, R.id.btn_item_five }) {
			System.out.println("标签: " + ((TextView) home.findViewById(id)).getText());
		}
		for (int id : new int[] { R.id.ll_jiaoliu, R.id.ll_xiaonei, R.id.ll_bulletin, R.id.ll_qiandao, R.id.rl_xiaoqing }) {
			// Each entry's first child is taken to be its TextView label.
			System.out.println("入口: " + ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getText());
		}
		AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.vp_banner_ad);
		for (int i = 0; i < banner.getAdapter().getCount(); i++) {
			// Turning pages without animation means child 0 is read after each switch; the caption
			// it shows is expected to follow the page.
			banner.setCurrentItem(i, false);
			System.out.println("轮播图: " + ((TextView) captions.getChildAt(0)).getText());
		}
	}
}
