/*
 * Checks the launch path: MainActivity starts SplashActivity and finishes, even when the network
 * is down, and the home screen then shows its tabs and banner.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.qhfz.activity.MainActivity;
import com.android.qhfz.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

	@Test
	public void launchShowsHomeWithBanner() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = nextStarted(main);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		// The launcher finishes itself, so back from home does not return to it.
		assertTrue(main.isFinishing());
		SplashActivity home = open(next);
		assertEquals("首页", ((Button) home.findViewById(R.id.btn_item_one)).getText().toString());
		assertEquals("关于我们", ((Button) home.findViewById(R.id.btn_item_five)).getText().toString());
		ViewGroup captions = (ViewGroup) home.findViewById(R.id.text_group);
		// The banner is filled only after its data arrives, so the counts are checked after
		// waiting.
		waitFor(() -> captions.getChildCount() > 0);
		// The stub data yields three children in view_group.
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.view_group)).getChildCount());
		assertTrue(((TextView) captions.getChildAt(0)).getText().length() > 0);
	}

	@Test
	public void updateCheckFailureStillOpensHome() {
		// Port 1 makes every proxied connection fail, so the update check fails.
		System.setProperty("http.proxyPort", "1");	// 网络不通
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The check only needs the next start to be the home screen, not its contents.
		assertEquals(SplashActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
