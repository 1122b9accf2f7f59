/*
 * Drives the home screen through each way into a news article: the auto-scrolling banner and the
 * school news, bulletin and centennial lists, plus a feed made malformed on disk. Each path ends
 * in an intent that article() opens and checks for its type extra, its title bar colour, the URL
 * the WebView last loaded, and a real 200 answer from that URL. row() is the shared list path, and
 * it clicks the second of three rows.
 */
package com.android.qhfz;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.qhfz.activity.SplashActivity;
import com.android.qhfz.activity.XiaoNeiActivity;
import com.android.qhfz.viewpager.AutoScrollViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home banner, school news, bulletins and the centennial list, each ending in the article page. */
public class NewsTest extends AppTest {

	@Test
	public void bannerFollowsPageTurnsAndOpensItem() throws Exception {
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup captions = (ViewGroup) home.findViewById(R.id.text_group);
		// Captions are added to the group after setup, so child 0 is read only once the group has
		// children; before that getChildAt(0) gives null.
		waitFor(() -> captions.getChildCount() > 0);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.view_group);
		TextView caption = (TextView) captions.getChildAt(0);
		AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.vp_banner_ad);
		assertEquals(3, dots.getChildCount());
		assertEquals("百年校庆庆典隆重举行", caption.getText().toString());
		banner.setCurrentItem(1);
		assertEquals("新教学楼落成启用", caption.getText().toString());
		assertEquals(R.drawable.white, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// Dots are told apart by the drawable resource they were created from: on item 1, dot 0 is
		// white and dot 1 yellow.
		assertEquals(R.drawable.yellow, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		// Running 2.1 s of main-looper time must advance the auto-scroll by exactly one page, from
		// item 1 to item 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(2, banner.getCurrentItem());
		assertEquals("校友返校日活动报名开始", caption.getText().toString());
		// A down and an up at the same point and time make a tap, which the banner turns into
		// opening its current item, item 2.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
		article(nextStarted(home), 10, "#e6e6e6", "http://www.school.example/App/Appjiaodiantu/3.html");
	}

	@Test
	public void schoolNewsRowOpensArticle() throws Exception {
		article(row(R.id.ll_xiaonei, "秋季运动会圆满落幕"), 0, "#fb7d73", "http://www.school.example/App/xiaonaxinwen/2.html");
	}

	@Test
	public void bulletinRowOpensArticle() throws Exception {
		article(row(R.id.ll_bulletin, "冬季作息时间调整通知"), 20, "#4883c5", "http://www.school.example/App/gonggao/2.html");
	}

	@Test
	public void centennialRowOpensArticle() throws Exception {
		article(row(R.id.rl_xiaoqing, "校庆捐赠办法公告"), 30, "#6b3487", "http://www.school.example/App/xiaoqinggonggao/2.html");
	}

	@Test
	public void brokenFeedLeavesListEmpty() throws Exception {
		Path feed = Paths.get("stubs/site/App/xiaonaxinwen/index.xml");
		byte[] good = Files.readAllBytes(feed);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		try {
			// Only the first closing date tag is changed, to </dat>, which leaves a mismatched end
			// tag that the XML parser rejects.
			Files.write(feed, new String(good, UTF_8).replaceFirst("</date>", "</dat>").getBytes(UTF_8));
			System.setErr(new PrintStream(err, true));
			XiaoNeiActivity news = Robolectric.buildActivity(XiaoNeiActivity.class).setup().get();
			waitFor(() -> err.toString().contains("XmlPullParserException"));
			assertNull(((ListView) news.findViewById(R.id.lv_list)).getAdapter());
		} finally {
			// Runs even when an assertion fails, so later tests get the real System.err and the
			// unchanged feed file back.
			System.setErr(old);
			Files.write(feed, good);
		}
	}

	/** From the home screen: taps the entry, checks the list it shows and taps its second row. */
	private static Intent row(int entry, String name) {
		SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> home.findViewById(entry) != null);
		home.findViewById(entry).performClick();
		Activity list = open(nextStarted(home));
		waitFor(() -> list.findViewById(R.id.lv_list) != null
				&& ((ListView) list.findViewById(R.id.lv_list)).getAdapter() != null);
		ListView lv = (ListView) list.findViewById(R.id.lv_list);
		assertEquals(3, lv.getAdapter().getCount());
		// getView(1, null, lv) builds a fresh row for position 1 from the adapter, so the name
		// check and the click do not depend on the list having laid out children.
		View v = lv.getAdapter().getView(1, null, lv);
		assertEquals(name, ((TextView) v.findViewById(R.id.tv_name)).getText().toString());
		lv.performItemClick(v, 1, 1);
		return nextStarted(list);
	}

	/** The article page: type, header colour, the address it loads, and that the site serves it. */
	private static void article(Intent intent, int type, String colour, String address) throws Exception {
		// getIntExtra falls back to 0, so for school news (type 0) a missing extra would also
		// pass.
		assertEquals(type, intent.getIntExtra("type", 0));
		Activity web = open(intent);
		assertEquals(Color.parseColor(colour), ((ColorDrawable) web.findViewById(R.id.rl_title).getBackground()).getColor());
		assertEquals(address, shadowOf((WebView) web.findViewById(R.id.web_rencai)).getLastLoadedUrl());
		assertEquals(200, ((HttpURLConnection) new URL(address).openConnection()).getResponseCode());
	}
}
