/*
 * Builds the home screen: it inflates the layout, wires five entry tiles to their activities and
 * fills an auto-scrolling banner from an XML feed. onCreateView calls init, which starts
 * sendHttpRequest on a background thread. That thread parses the response with getNewsList into
 * the shared nlist field and, on a non-null result, posts message 0 to mHandler. The handler runs
 * setView, which builds one indicator dot per item, a caption with the first item's name, and the
 * pager adapter from the items' picture addresses. PagerListener then keeps the dots and caption
 * in step with the page, and tapping a page opens that item's url in WebActivity.
 */
package com.android.qhfz.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.activity.BaiNianXiaoQingActivity;
import com.android.qhfz.activity.BulletinActivity;
import com.android.qhfz.activity.JiaoLiuActivity;
import com.android.qhfz.activity.LogInActivity;
import com.android.qhfz.activity.SignInActivity;
import com.android.qhfz.activity.WebActivity;
import com.android.qhfz.activity.XiaoNeiActivity;
import com.android.qhfz.bean.NewsInfoBean;
import com.android.qhfz.viewpager.AotoScrollPagerAdapter;
import com.android.qhfz.viewpager.AutoScrollViewPager;
import com.android.qhfz.viewpager.AutoScrollViewPager.OnPageClickListener;
import com.finance.qhfz.network.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FragmentMain extends Fragment implements View.OnClickListener{

	private View view;
	private AutoScrollViewPager vp_banner_ad;
	private ViewGroup fl_banner;
	private ViewGroup grid_view;
	private LinearLayout ll_jiaoliu,ll_xiaonei;
	private LinearLayout ll_bulletin,ll_qiandao;
	Context context;
	/**
	 * Banner items. The network thread writes them in getNewsList, and setView and the pager
	 * listeners read them on the handler's thread. Their indexes match tvs and textViews.
	 */
	private List<NewsInfoBean> nlist;
	/**
	 * Indicator dots, one per banner item, indexed like nlist.
	 */
	private TextView[] tvs;
	/**
	 * text is the single caption view for the current item's name; tv only holds the dot being
	 * built in the setView loop.
	 */
	private TextView text,tv;
	private ViewGroup textGroup;
	/**
	 * Item names copied from nlist so the page listener can set the caption by position alone.
	 */
	private String [] textViews;
	private RelativeLayout rl_xiaoqing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is built and init never
		// runs.
		if (container == null) {
			return null ;
		}
		context = getActivity();
		// Inflated with attachToRoot false so the caller adds it; init must follow because it
		// finds every child through view.
		view =((LayoutInflater) getActivity().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main,
						container, false);

		init();

		return view;
	}

	/**
	 * Public static reference, overwritten by getInstance.
	 */
	public static FragmentMain instance;

	/**
	 * Each call replaces the static reference, so instance points only at the newest
	 * instance.
	 */
	public static FragmentMain getInstance(Bundle args) {
		instance = new FragmentMain();
		if (args != null)
			instance.setArguments(args);
		return instance;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		try
		{
			// Clears the private child-fragment-manager field of the support Fragment base class
			// by reflection. If the field is missing or access is refused, the error is rethrown
			// unchecked and the detach fails.
			Field childFragmentManager =
					Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		}
		catch (NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
	private void init() {
		vp_banner_ad = (AutoScrollViewPager) view.findViewById(R.id.vp_banner_ad);
		fl_banner = (ViewGroup) view.findViewById(R.id.fl_banner);
		grid_view = (ViewGroup) view.findViewById(R.id.view_group);
		textGroup = (ViewGroup) view.findViewById(R.id.text_group);
		ll_jiaoliu = (LinearLayout) view.findViewById(R.id.ll_jiaoliu); 
		ll_xiaonei = (LinearLayout) view.findViewById(R.id.ll_xiaonei);
		ll_bulletin = (LinearLayout) view.findViewById(R.id.ll_bulletin);
		ll_qiandao = (LinearLayout) view.findViewById(R.id.ll_qiandao);
		rl_xiaoqing = (RelativeLayout) view.findViewById(R.id.rl_xiaoqing);
		// Starts the banner download on a background thread and returns at once; the banner is
		// built later through mHandler.
		sendHttpRequest();
		ll_jiaoliu.setOnClickListener(this);
		ll_xiaonei.setOnClickListener(this);
		ll_bulletin.setOnClickListener(this);
		ll_qiandao.setOnClickListener(this);
		rl_xiaoqing.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_jiaoliu:
			Intent intent = new Intent(getActivity(), JiaoLiuActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_xiaonei:
			intent = new Intent(getActivity(), XiaoNeiActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bulletin:
			intent = new Intent(getActivity(), BulletinActivity.class);   
			startActivity(intent);
			break;
		case R.id.ll_qiandao:
			// An isLogin of 0 opens SignInActivity; any other value opens LogInActivity.
			if (Constants.isLogin == 0) {
				intent = new Intent(getActivity(), SignInActivity.class); 
				startActivity(intent);
			}else {
				intent = new Intent(getActivity(), LogInActivity.class); 
				startActivity(intent);
			}
			break;
		case R.id.rl_xiaoqing:
			intent = new Intent(getActivity(), BaiNianXiaoQingActivity.class); 
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void setView() {
		// Both branches create the caption view; only the size of the dot array depends on whether
		// nlist is set.
		if (nlist != null) {
			tvs = new TextView[nlist.size()];
			text = new TextView(context);
		}else {
			tvs = new TextView[0];
			text = new TextView(context);
		}
		// The caption is full width and 60 px high, with 20 px side and bottom margins. Its text
		// sits at the bottom and is cut with an ellipsis after one line.
		LayoutParams textp = new LayoutParams(LayoutParams.MATCH_PARENT, 60);
		textp.setMargins(20, 0, 20, 20);
		text.setLayoutParams(textp); 
		text.setGravity(Gravity.BOTTOM);
		text.setTextSize(11);
		text.setTextColor(Color.WHITE);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		textViews = new String[nlist.size()];
		for (int i = 0; i < nlist.size(); i++) {
			textViews[i] = nlist.get(i).getName();
		}
		// Each item gets a 15 by 15 px dot with a 30 px top and 20 px right margin. The first dot
		// starts yellow, and its name fills the caption, which is added to textGroup only on that
		// first pass. With 3 items the dots read yellow, white, white.
		for (int i = 0; i < nlist.size(); i++) {
			tv = new TextView(context);
			tv.setLayoutParams(new ViewGroup.LayoutParams(15, 15)); 
			tvs[i] = tv;
			LayoutParams lp = new LayoutParams(15, 15);
			lp.setMargins(0, 30, 20, 0);
			tvs[i].setLayoutParams(lp); 
			if (i == 0) {
				// 默认选中第一页
				tvs[i].setBackgroundResource(R.drawable.yellow);
				text.setText(nlist.get(0).getName());
				textGroup.addView(text);
			}else {
				tvs[i].setBackgroundResource(R.drawable.white);
			}
			grid_view.addView(tvs[i]); // 往容器中添加小圆点
		}
		// Picture addresses are passed to the adapter in item order, so pager position i matches
		// dot i and nlist entry i.
		String [] imgs = new String[nlist.size()];
		for (int j = 0; j < nlist.size(); j++) {
			imgs[j] = nlist.get(j).getPic();
		}
		AotoScrollPagerAdapter adapter = new AotoScrollPagerAdapter(context, imgs);
		vp_banner_ad.setAdapter(adapter);
		vp_banner_ad.setScrollFactgor(5);
		vp_banner_ad.setOffscreenPageLimit(4);
		vp_banner_ad.startAutoScroll(2000);
		vp_banner_ad.setOnPageChangeListener(new PagerListener());
		vp_banner_ad.setOnPageClickListener(new OnPageClickListener() {

			@Override
			public void onPageClick(AutoScrollViewPager view, int position) {
				// position indexes nlist directly. The value 10 is passed to WebActivity as the
				// type extra.
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", nlist.get(position).getUrl());
				intent.putExtra("type", 10);
				startActivity(intent);
			}
		});
	}

	// 定义一个ViewPager页面切换的监听器
	class PagerListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Marks the selected dot yellow and every other dot white, and shows that item's name.
		 * position must be below the item count, since tvs and textViews both hold nlist.size()
		 * entries.
		 */
		public void onPageSelected(int position) { 
			// With 3 dots and position 1, every pass sets dot 1 yellow and the caption to
			// textViews[1], and the passes for 0 and 2 turn those dots white.
			for (int i = 0; i < tvs.length; i++) { 
				tvs[position].setBackgroundResource(R.drawable.yellow); 
				text.setText(textViews[position]);
				if(position != i){
					tvs[i].setBackgroundResource(R.drawable.white);
				}

			} 
		} 
	} 

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * setView changes views, so it runs here and not on the download thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 0, sent after a successful parse, triggers any work.
			switch (msg.what) {
			case 0:
				setView();
				break;

			default:
				break;
			}
		}
	};

	private void sendHttpRequest() {
		new Thread(){
			public void run() {
				try {
					URL url = new URL(Constants.BANNER); 
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET"); // GET
					conn.setConnectTimeout(5 * 1000); // 设置连接超时
					int code = conn.getResponseCode();
					// Only HTTP 200 is parsed; any other status sends no message, so the banner
					// stays unbuilt.
					if (code == 200) {
						InputStream is = conn.getInputStream();
						// Assigns the shared field from the network thread. A failed parse returns
						// null here, so no message is sent.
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

	/**
	 * Pull-parses the feed into the nlist field itself, not a local list, and returns it; any
	 * exception prints a trace and returns null.
	 */
	@SuppressWarnings("null")
	private List<NewsInfoBean> getNewsList(InputStream is) {

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8"); // 设置解析的数据源
			int type;
			
			type = parser.getEventType();
			NewsInfoBean newsInfo = null;
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// A fresh list is made at the start of each document, so items from an earlier
					// parse are dropped.
					nlist = new ArrayList<NewsInfoBean>();
					break;
				case XmlPullParser.START_TAG:

					String tagName = parser.getName();
					if ("listitem".equals(tagName)) {
						newsInfo = new NewsInfoBean();
					}
					// Child tags count only between a listitem start tag and its end tag; the same
					// tag names outside an item are skipped. nextText reads the element's text and
					// leaves the parser on its end tag.
					if (newsInfo !=null) {
						if ("typename".equals(tagName)) {
							String typename = parser.nextText();
							newsInfo.setTypename(typename);
						}else if("name".equals(tagName)){ // 获取name节点的内容
							String name = parser.nextText();
							newsInfo.setName(name);
						}else if("date".equals(tagName)){
							String date = parser.nextText();
							newsInfo.setDate(date);
						}else if("url".equals(tagName)){
							String url = parser.nextText();
							newsInfo.setUrl(url);
						} else if ("pic".equals(tagName)) {
							String pic = parser.nextText();
							newsInfo.setPic(pic);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A closing listitem appends the finished item and clears newsInfo. So
					// <listitem><name>A</name><pic>p</pic></listitem> yields one bean with name A
					// and pic p, and its other fields unset.
					if ("listitem".equals(parser.getName())) { // 当解析到listitem节点时，需要将新闻对象放入集合中
						nlist.add(newsInfo);
						newsInfo = null;
					}
					break;
				}

				// Advances to the next event; the loop stops at END_DOCUMENT.
				type = parser.next(); // 跳转到下一个节点，同时返回下一个节点的类型常量
			}
			is.close();
			return nlist;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	}
