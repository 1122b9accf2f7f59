/*
 * Tests the profile detail screen after logging in as zhangsan: the server values it shows, a text
 * edit, a pick from a server list, the country-then-city pick, the public-level slider, and photo
 * choose, crop and upload, plus refused and failed saves. Started activities are only recorded, so
 * each step clicks a row, opens the intent from nextStarted, acts there, then hands the child's
 * result back with deliver(). Fields p and in hold the current profile screen and the intent
 * click() last opened, which the parent needs to match its request.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.qhfz.activity.ParticularActivity;
import com.android.qhfz.activity.SplashActivity;
import com.android.qhfz.view.VerticalSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

	/**
	 * Set by profile(), which each test calls first; pickAndCrop also relies on it.
	 */
	ParticularActivity p;
	Intent in;	// 最近点开的页面的 intent

	/** 登录后打开详细资料, 等资料到来 */
	ParticularActivity profile() {
		login("zhangsan", "123456");
		p = Robolectric.buildActivity(ParticularActivity.class).setup().get();
		// The name field showing the login name marks the server's details as loaded; the checks
		// after it read those details.
		waitFor(() -> text(p, R.id.tv_name).equals("zhangsan"));
		return p;
	}

	/** 把编辑页的结果交回给启动它的页面 */
	static void deliver(Activity from, Activity to, Intent started) {
		// Sends the result code and intent that the child set before finishing to the parent, as
		// the answer to the started intent.
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** 点开一行, 返回打开的页面 */
	Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return open(in = nextStarted(a));
	}

	/** 字典页: 等服务器的字典列出, 选第 row 行 */
	static Activity pick(Activity list, int row, String text) {
		ListView lv = (ListView) list.findViewById(R.id.lv_list);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(text, lv.getAdapter().getItem(row));
		lv.performItemClick(null, row, row);
		return list;
	}

	@Test
	public void profileShowsServerDetails() {
		profile();
		assertEquals("张三", text(p, R.id.once_name));
		assertEquals("zhangsan@example.com", text(p, R.id.tv_email));
		assertEquals("中国    北京", text(p, R.id.tv_country));
		assertEquals("硕士", text(p, R.id.tv_degree));
		assertEquals("完全公开", text(p, R.id.tv_publiclevel));
	}

	@Test
	public void textFieldEditedSavedClearedAndBack() {
		profile();
		Activity x = click(p, R.id.ll_email);
		EditText et = (EditText) x.findViewById(R.id.et_name);
		assertEquals("zhangsan@example.com", et.getText().toString());
		x.findViewById(R.id.tv_xiaochu).performClick();
		assertEquals("", et.getText().toString());
		x.findViewById(R.id.ll_fanhui).performClick();
		assertTrue(x.isFinishing());
		// Going back sets no result intent, so the profile gets null data for this request before
		// the second edit.
		assertNull(shadowOf(x).getResultIntent());
		deliver(x, p, in);
		x = click(p, R.id.ll_email);
		((EditText) x.findViewById(R.id.et_name)).setText("zs@new.example");
		x.findViewById(R.id.bt_queding).performClick();
		deliver(x, p, in);
		waitFor(() -> text(p, R.id.tv_email).equals("zs@new.example"));
	}

	@Test
	public void dictionaryRowPickedIsSaved() {
		profile();
		// Row 3 of the degree list is 博士; the list page itself returns the choice, so the list is
		// the result's source.
		Activity list = pick(click(p, R.id.ll_degree), 3, "博士");
		deliver(list, p, in);
		waitFor(() -> text(p, R.id.tv_degree).equals("博士"));
	}

	@Test
	public void residenceCountryThenCitySaved() {
		profile();
		Activity list = pick(click(p, R.id.ll_province), 1, "美国");
		// Kept because the next line overwrites in with the city page's intent, and the list's
		// result must still be matched to this one.
		Intent toList = in;
		Activity x = open(in = nextStarted(list));
		EditText et = (EditText) x.findViewById(R.id.et_name);
		assertEquals("北京", et.getText().toString());
		et.setText("纽约");
		x.findViewById(R.id.bt_queding).performClick();
		// The city goes back to the list, which then finishes; its result reaches the profile
		// through toList, and the profile shows country and city joined by four spaces, as at the
		// start.
		deliver(x, list, in);
		assertTrue(list.isFinishing());
		deliver(list, p, toList);
		waitFor(() -> text(p, R.id.tv_country).equals("美国    纽约"));
	}

	@Test
	public void publicLevelSavedAndShownInMyCentre() {
		profile();
		Activity g = click(p, R.id.rl_publiclevel);
		VerticalSeekBar bar = (VerticalSeekBar) g.findViewById(R.id.vs_bar);
		assertEquals(100, bar.getProgress());
		bar.setProgress(66);
		// Progress 66 gives 年级公开, while the starting 100 matched 完全公开; startsWith allows more text
		// after the level name.
		assertTrue(text(g, R.id.tv_tishi).startsWith("年级公开"));
		// Unlike the text page, leaving this page by its back row still hands the level back to
		// the profile.
		g.findViewById(R.id.ll_fanhui).performClick();
		deliver(g, p, in);
		waitFor(() -> text(p, R.id.tv_publiclevel).equals("年级公开"));
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		home.findViewById(R.id.btn_item_four).performClick();
		waitFor(() -> home.findViewById(R.id.tv_gongkai_xinxi) != null);
		assertEquals("年级公开", text(home, R.id.tv_gongkai_xinxi));
	}

	/** 从相册选一张图, 裁剪后交回: 上传随之开始 */
	void pickAndCrop() {
		p.findViewById(R.id.iv_touxiang).performClick();
		// Item 0 of the avatar dialog picks from the album, a GET_CONTENT request for JPEG images.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent get = nextStarted(p);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/jpeg", get.getType());
		shadowOf(p).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = nextStarted(p);
		assertEquals("content://media/1", crop.getDataString());
		// A 200 by 200 bitmap in the data extra; shows200 looks for that width to recognise this
		// image.
		Intent data = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, data);
	}

	@Test
	public void photoPickedCroppedUploaded() {
		profile();
		// 打开相机又退回, 没拍照: 不裁剪
		p.findViewById(R.id.iv_touxiang).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Item 1 starts the camera; a cancelled result with no data must start nothing, so no crop
		// follows.
		shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(p).getNextStartedActivity());
		pickAndCrop();
		shows200(p);
		// The stored photo address is the server's address for the upload, not the local image.
		assertEquals("http://alumni.example/photo/up1.jpg", p.getSharedPreferences("geren", 0).getString("recentphoto", ""));
		// 再次打开: 照片从服务器的地址取来
		shows200(Robolectric.buildActivity(ParticularActivity.class).setup().get());
	}

	@Test
	public void refusedChangesKeepStoredValues() {
		profile();
		SharedPreferences sp = p.getSharedPreferences("geren", 0);
		String photo = sp.getString("recentphoto", "");
		sp.edit().putString("sessionid", "expired").commit();	// 会话已过期, 服务器拒绝修改
		Activity g = click(p, R.id.rl_publiclevel);
		((VerticalSeekBar) g.findViewById(R.id.vs_bar)).setProgress(66);
		g.findViewById(R.id.ll_fanhui).performClick();
		deliver(g, p, in);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("完全公开", sp.getString("publiclevel", ""));
		ShadowToast.reset();
		pickAndCrop();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(photo, sp.getString("recentphoto", ""));
	}

	@Test
	public void networkErrorsAreShown() {
		profile();
		System.setProperty("http.proxyPort", "1");	// 网络不通
		ShadowToast.reset();
		Activity x = click(p, R.id.ll_email);
		((EditText) x.findViewById(R.id.et_name)).setText("zs@new.example");
		x.findViewById(R.id.bt_queding).performClick();
		deliver(x, p, in);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		pickAndCrop();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Robolectric.buildActivity(ParticularActivity.class).setup();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}

	static void shows200(Activity a) {
		ImageView iv = (ImageView) a.findViewById(R.id.iv_touxiang);
		// Passes only once the avatar holds a bitmap 200 pixels wide, the size made in
		// pickAndCrop.
		waitFor(() -> iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 200);
	}
}
