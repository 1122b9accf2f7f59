/*
 * Shows the school bulletin list. onCreate wires the back button and starts a background thread
 * that GETs the XIAONEI_BULLETIN feed, parses the XML into XiaoNeiBean items in nlist, and posts
 * message 0. The handler then builds the adapter, and a tap opens that item's url in WebActivity.
 * A network or parse failure leaves the list empty and only prints a stack trace.
 */
package com.android.qhfz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.base.adapter.BulletinAdapter;
import com.android.qhfz.R;
import com.android.qhfz.bean.XiaoNeiBean;
import com.finance.qhfz.network.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 校内公告
 *
 */
public class BulletinActivity extends BaseActivity{
	LinearLayout ll_fanhui;
	private ListView lv_list;
	private List<XiaoNeiBean> nlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);
		init();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:	//返回
			finish();
			break;

		default:
			break;
		}
	}
	
	private void init() {
		lv_list = (ListView) findViewById(R.id.lv_list);
		sendHttpRequest();
	}
	
	/**
	 * Created along with the activity, so handleMessage runs on the UI thread, where setView may
	 * touch the ListView. Only what value 0 is acted on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setView();
				break;
			}
		}

	};
	private void sendHttpRequest() {
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL url = new URL(Constants.XIAONEI_BULLETIN);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// Waits at most 5000 ms to connect. Only a 200 response is parsed; any other
					// code ends the thread without a message.
					conn.setConnectTimeout(5000);
					if (conn.getResponseCode() == 200) {
						is = conn.getInputStream();
						nlist = getNewsList(is);
						// getNewsList returns null on any parse error, in which case no message
						// is sent.
						if (nlist != null) {
							mHandler.sendEmptyMessage(0);
						}
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					System.out.println("Url错误");
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("网络错误");
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 设置适配器
	 */
	private void setView() {
		// The adapter and the click handler share nlist, so a tapped position indexes the item
		// shown in that row.
		BulletinAdapter buAdapter = new BulletinAdapter(this, nlist);
		lv_list.setAdapter(buAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//Intent到webview显示
				Intent intent = new Intent(BulletinActivity.this, WebActivity.class);
				intent.putExtra("url", nlist.get(position).getUrl());//网址
				// WebActivity receives the item's url and a type value of 20.
				intent.putExtra("type", 20);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 解析XML
	 */
	private List<XiaoNeiBean> getNewsList(InputStream is) {
		// Walks the pull-parser events. START_DOCUMENT makes a new nlist, a listitem start tag
		// opens a new bean, the known child tags inside it fill fields, and the listitem end tag
		// appends the bean. Tags outside a listitem are skipped because xinwen is null there.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int type = parser.getEventType();
			XiaoNeiBean xinwen = null;
			// 循环直到文档结束
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:// 开始解析
					nlist = new ArrayList<XiaoNeiBean>();
					break;
				case XmlPullParser.START_TAG: // 开始节点
					String tagName = parser.getName();
					if ("listitem".equals(tagName)) {
						xinwen = new XiaoNeiBean();
					}
					if (xinwen != null) {
						if ("typename".equals(tagName)) {
							// nextText returns the element's text and leaves the parser on its end
							// tag, so the following next() moves past the element.
							String typename = parser.nextText();
							xinwen.setTypename(typename);
						} else if ("name".equals(tagName)) {
							String name = parser.nextText();
							xinwen.setName(name);
						} else if ("date".equals(tagName)) {
							String date = parser.nextText();
							xinwen.setDate(date);
						} else if ("url".equals(tagName)) {
							String url = parser.nextText();
							xinwen.setUrl(url);
						} else if ("pic".equals(tagName)) {
							String pic = parser.nextText();
							xinwen.setPic(pic);
						} else if ("description".equals(tagName)) {
							String description = parser.nextText();
							xinwen.setDescription(description);
						}
						
					}
					break;
				case XmlPullParser.END_TAG:// 结束节点
					if ("listitem".equals(parser.getName())) {
						// Items are appended in feed order. A document with no listitem yields an
						// empty list, not null.
						nlist.add(xinwen);
						xinwen = null;
					}
					break;
				}
				type = parser.next();
			}
			is.close();// 关闭输入
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception returns null, which the caller treats as nothing to show.
			return null;
		}
		return nlist;
	}

}
