/*
 * Logs in through the real form against the stub server. The base sets Constants.isLogin to 1
 * before each test, and a good login sets it to 0. The stored record lives in the geren
 * preferences, and a failed login must leave it as it was.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.qhfz.activity.LogInActivity;
import com.finance.qhfz.network.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void goodAccountStoresRecordAndFinishes() {
		LogInActivity login = login("zhangsan", "123456");
		assertTrue(login.isFinishing());
		// The result intent carries panduan as true, which callers of the login screen read.
		assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("panduan", false));
		assertEquals(0, Constants.isLogin);
		SharedPreferences sp = login.getSharedPreferences("geren", Context.MODE_PRIVATE);
		assertEquals("张三", sp.getString("nameinschool", ""));
		assertEquals("1001", sp.getString("userid", ""));
		// Only checked as non-empty, since the server chooses the session value.
		assertFalse(sp.getString("sessionid", "").isEmpty());
		assertEquals("2", sp.getString("newmsgcount", ""));
	}

	@Test
	public void wrongPasswordToastsServerErrorAndStays() {
		LogInActivity login = login("zhangsan", "wrong");
		// The toast shows the server's own error text, and the screen stays open.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(1, Constants.isLogin);
	}

	@Test
	public void failedLoginKeepsStoredSessionNetworkErrorToasts() {
		String session = login("zhangsan", "123456").getSharedPreferences("geren", Context.MODE_PRIVATE)
				.getString("sessionid", "");
		ShadowToast.reset();
		// The second, wrong login must not overwrite the session or name stored by the first.
		SharedPreferences sp = login("zhangsan", "wrong").getSharedPreferences("geren", Context.MODE_PRIVATE);
		assertEquals(session, sp.getString("sessionid", ""));
		assertEquals("张三", sp.getString("nameinschool", ""));
		ShadowToast.reset();
		// Port 1 cuts the network, so the same good account now gets the network error toast.
		System.setProperty("http.proxyPort", "1");	// 网络不通
		login("zhangsan", "123456");
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}
}
