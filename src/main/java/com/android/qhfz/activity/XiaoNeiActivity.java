/*
 * Lists campus news read from an XML feed and opens a tapped item in WebActivity. sendHttpRequest
 * runs a GET on a background thread. On HTTP 200, getNewsList pull-parses the stream into nlist,
 * and a non-null result sends message 0 so the main-thread Handler calls setView, which binds the
 * adapter and the click listener. nlist is shared: the worker thread writes it, and the main
 * thread reads it in setView and on each click. Non-200 replies and exceptions only print and
 * leave the list empty.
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

import com.android.base.adapter.XiaoNeiAdapter;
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
 * 校内新闻
 * 
 * */
public class XiaoNeiActivity extends BaseActivity {

	LinearLayout ll_fanhui;

	private ListView lv_list;

	private List<XiaoNeiBean> nlist;
	/**
	 * Needed because sendHttpRequest's thread may not touch views. This Handler belongs to the
	 * main thread that built the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setView();
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xiaonei_activity);

		init();
	}

	private void init() {
		lv_list = (ListView) findViewById(R.id.lv_list);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);

		sendHttpRequest();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:
			finish();
			break;

		default:
			break;
		}

	}

	private void sendHttpRequest() {
		new Thread() {
			public void run() {
				URL url;
				try {
					url = new URL(Constants.XIAONEI_XINWEN); // 请求的URL
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					// Limits only the connect phase to 5 seconds; no read timeout is set here.
					conn.setConnectTimeout(5000);
					if (conn.getResponseCode() == 200) {
						// 拿到
						InputStream is = conn.getInputStream();
						// getNewsList also assigns nlist itself while parsing. This line then
						// stores its return value, which is null if parsing threw.
						nlist = getNewsList(is);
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

	private void setView() {
		XiaoNeiAdapter xnAdapter = new XiaoNeiAdapter(XiaoNeiActivity.this,
				nlist);
		lv_list.setAdapter(xnAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(XiaoNeiActivity.this,
						WebActivity.class);
				// Only the relative url is passed, with no "type", so WebActivity uses its default
				// colour and the BANNER_TUPIAN prefix.
				intent.putExtra("url", nlist.get(position).getUrl());
				startActivity(intent);

			}
		});

	}

	private List<XiaoNeiBean> getNewsList(InputStream is) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");

			@SuppressWarnings("unused")
			String description;
			String typename, name, date, url, pic;
			XiaoNeiBean xinwen = null;

			// The first event is START_DOCUMENT, so the case below creates a new list before any
			// item is added.
			int type = parser.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) // 未到文档结尾
			{
				switch (type) {
				case XmlPullParser.START_DOCUMENT: // 文档碰到开头
					nlist = new ArrayList<XiaoNeiBean>();
					break;

				case XmlPullParser.START_TAG: // 当碰到开始元素

					String tagName = parser.getName();

					// For <listitem><name>A</name><url>/a</url></listitem>, this creates the bean,
					// the branches below set name A and url /a, and the END_TAG case adds it,
					// giving a list of one.
					if ("listitem".equals(tagName)) {
						xinwen = new XiaoNeiBean();
					}
					// Tags outside a listitem are skipped because xinwen is null there.
					if (xinwen != null) {
						/**
						 * 标签所对应的信息放进实体类
						 * 
						 * */
						if ("typename".equals(tagName)) {
							// nextText returns the element's text and leaves the parser on that
							// child's end tag. The following next() steps past it, so the switch
							// only sees the listitem end tag.
							typename = parser.nextText();
							xinwen.setTypename(typename);
						} else if ("name".equals(tagName)) {
							name = parser.nextText();
							xinwen.setName(name);
						} else if ("date".equals(tagName)) {
							date = parser.nextText();
							xinwen.setDate(date);
						} else if ("url".equals(tagName)) {
							url = parser.nextText();
							xinwen.setUrl(url);
						} else if ("pic".equals(tagName)) {
							pic = parser.nextText();
							xinwen.setPic(pic);
						} else if ("description".equals(tagName)) {
							description = parser.nextText();
							xinwen.setDescription(description);
						}
					}
					break;

				case XmlPullParser.END_TAG: // 当碰到结束元素
					if ("listitem".equals(parser.getName())) {
						nlist.add(xinwen);
						xinwen = null;
					}
					break;
				}
				type = parser.next(); // 进入下一个元素并触发相应事件
			}
			is.close();
			return nlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parse or stream error returns null, and sendHttpRequest then sends no message.
		return null;
	}

}
