/*
 * Checks signing up for an event from the home screen's sign-in entry after login: the list holds
 * three events, the first titled 百年校庆庆典; tapping it gives the toast 报名成功 and its info text then
 * ends in 已报名, and tapping it again gives the toast 已报名. item() reads row 0 as a map with string
 * keys such as title and info.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.android.qhfz.activity.SignInActivity;
import com.android.qhfz.activity.SplashActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

	@Test
	public void tapEnrolsOnceThenRefuses() {
		login("zhangsan", "123456");
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		home.findViewById(R.id.ll_qiandao).performClick();
		SignInActivity signIn = open(nextStarted(home));
		ListView list = (ListView) signIn.findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("百年校庆庆典", item(list).get("title"));
		list.performItemClick(null, 0, 0);
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> item(list).get("info").endsWith("已报名"));
		list.performItemClick(null, 0, 0);
		waitFor(() -> "已报名".equals(ShadowToast.getTextOfLatestToast()));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> item(ListView list) {
		return (Map<String, String>) list.getAdapter().getItem(0);
	}
}
