/*
 * Drives the main screen from its launch through MainActivity and logs in through the real
 * LogInActivity against the stub server. Tabs are checked by the vPager index: 0 from
 * btn_item_one, 1 from btn_item_three, 2 from btn_item_four and 3 from btn_item_five. centre
 * combines login and home, so a test starts logged in on the centre tab. Results of activities
 * started for a result are handed back by hand with receiveResult, because each opened activity is
 * built on its own.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.qhfz.activity.LogInActivity;
import com.android.qhfz.activity.MainActivity;
import com.android.qhfz.activity.MessageActivity;
import com.android.qhfz.activity.MyErWeiMaActivity;
import com.android.qhfz.activity.MyRollActivity;
import com.android.qhfz.activity.ParticularActivity;
import com.android.qhfz.activity.SignInActivity;
import com.android.qhfz.activity.SplashActivity;
import com.android.qhfz.activity.TuiChuActivity;
import com.finance.qhfz.network.Constants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The login-gated tabs, my centre and its rows, messages, logout. */
public class MyCenterTest extends AppTest {

	/** The main screen as the app opens it from MainActivity. */
	static ActivityController<SplashActivity> home() {
		// Taking the intent from MainActivity gives SplashActivity the same extras the app would
		// pass.
		Intent next = nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
		return Robolectric.buildActivity(SplashActivity.class, next).setup();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static int page(Activity a) {
		return ((ViewPager) a.findViewById(R.id.vPager)).getCurrentItem();
	}

	static String name(Intent i) {
		return i.getComponent().getClassName();
	}

	/** Opens what the activity started, after checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent i = nextStarted(from);
		assertEquals(c.getName(), name(i));
		return open(i);
	}

	/** Logged in as zhangsan, the main screen on 个人中心. */
	static ActivityController<SplashActivity> centre() {
		// Logging in first sets the login flag, so the centre tab opens directly instead of
		// asking.
		login("zhangsan", "123456");
		ActivityController<SplashActivity> c = home();
		click(c.get(), R.id.btn_item_four);
		// Index 2 is the centre page; a login request would leave the page unchanged.
		assertEquals(2, page(c.get()));
		return c;
	}

	/** The text of the QR code that the view shows. */
	static String decode(ImageView v) throws Exception {
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		LuminanceSource src = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText();
	}

	@Test
	public void tabsAskForLoginAndOpenAfterIt() {
		SplashActivity home = home().get();
		click(home, R.id.btn_item_one);
		assertEquals(0, page(home));
		click(home, R.id.btn_item_five);
		assertEquals(3, page(home));
		// 未登录: 个人中心 -> 登录; 返回不登录: 页面不变
		click(home, R.id.btn_item_four);
		// The centre tab starts the login screen for a result while logged out.
		IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
		LogInActivity back = open(req.intent);
		click(back, R.id.ll_fanhui);
		// The result of back is passed on unchanged, so the home screen sees a cancelled login.
		shadowOf(home).receiveResult(req.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		// A cancelled login leaves the previous page, 3, and the flag at 1.
		assertEquals(3, page(home));
		assertEquals(1, Constants.isLogin);
		// 老师同学 -> 登录成功后打开老师同学
		click(home, R.id.btn_item_three);
		req = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LogInActivity.class.getName(), name(req.intent));
		// A separately built login stands in for the requested one; only its result code and
		// intent are handed back.
		LogInActivity login = login("zhangsan", "123456");
		shadowOf(home).receiveResult(req.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// After a good login the requested tab, index 1, is shown.
		assertEquals(1, page(home));
	}

	@Test
	public void signInNeedsLogin() {
		SplashActivity home = home().get();
		// Check-in starts the login screen with a plain start while logged out.
		click(home, R.id.ll_qiandao);
		follow(home, LogInActivity.class);
		login("zhangsan", "123456");
		// The same home screen now opens check-in, because the shared login flag changed.
		click(home, R.id.ll_qiandao);
		follow(home, SignInActivity.class);
	}

	@Test
	public void myCentreShowsRecordAndOpensRows() throws Exception {
		SplashActivity home = centre().get();
		assertEquals("张三", text(home, R.id.tv_before_name));
		assertEquals("现用名 : 张三", text(home, R.id.tv_ever_name));
		assertEquals("完全公开", text(home, R.id.tv_gongkai_xinxi));
		assertEquals("2", text(home, R.id.tv_xiaoxi));
		ImageView photo = (ImageView) home.findViewById(R.id.iv_touxiang);
		// The photo loads in the background, so the test waits before moving on.
		waitFor(() -> photo.getDrawable() != null);
		click(home, R.id.rl_erweima);
		MyErWeiMaActivity card = follow(home, MyErWeiMaActivity.class);
		assertEquals("张三", text(card, R.id.tv_name));
		assertEquals("2004级高中1班", text(card, R.id.tv_gaozhong));
		// Both class groups are shown, joined by a semicolon.
		assertEquals("2001级初中1班;2001级初中1班", text(card, R.id.tv_chuzhong));
		ImageView qr = (ImageView) card.findViewById(R.id.iv_erweima);
		waitFor(() -> ((ImageView) card.findViewById(R.id.iv_touxiang)).getDrawable() != null && qr.getDrawable() != null);
		// The QR code must decode to the stored userid.
		assertEquals(card.getSharedPreferences("geren", 0).getString("userid", ""), decode(qr));
		click(home, R.id.rl_xueji);
		MyRollActivity roll = follow(home, MyRollActivity.class);
		assertEquals("性别 : 男", text(roll, R.id.tv_sex));
		assertEquals("高中毕业班级 : 2004级高中1班", text(roll, R.id.tv_graduatingclass_h));
		click(home, R.id.rl_xiangxi);
		// Only the started class is checked; the page itself is not opened.
		assertEquals(ParticularActivity.class.getName(), name(nextStarted(home)));
		click(home, R.id.rl_xiaoxi);
		assertEquals(MessageActivity.class.getName(), name(nextStarted(home)));
	}

	@Test
	public void messagesListTheUsersOnes() {
		SplashActivity home = centre().get();
		click(home, R.id.rl_xiaoxi);
		ListView list = (ListView) follow(home, MessageActivity.class).findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Each item is a Map whose info key holds the date, two spaces and the text.
		assertEquals("2015-09-01  欢迎使用本客户端。", ((Map<?, ?>) list.getAdapter().getItem(0)).get("info"));
	}

	@Test
	public void logoutShowsHomeAndOffersLogin() {
		ActivityController<SplashActivity> c = centre();
		SplashActivity home = c.get();
		click(home, R.id.tv_tuichudenglu);
		// Pausing and stopping mimic leaving the home screen for the logout page.
		c.pause().stop();
		Intent i = nextStarted(home);
		click(open(i), R.id.ll_fanhui);
		// Going back from the logout page leaves the app logged out.
		assertEquals(1, Constants.isLogin);
		c.restart().resume();
		// On return the home screen falls back to tab 0.
		assertEquals(0, page(home));
		click(home, R.id.btn_item_four);
		// Logged out, the centre tab asks for login again.
		assertEquals(LogInActivity.class.getName(), name(shadowOf(home).getNextStartedActivityForResult().intent));
		// A second logout page is built from the same intent to check that its login button starts
		// LogInActivity.
		TuiChuActivity out = open(i);
		click(out, R.id.bt_denglu);
		follow(out, LogInActivity.class);
	}
}
