/*
 * Loads a bulletin list and shows it in a ListView. A worker thread sends an HTTP GET, and
 * getNewsList parses the XML reply into XiaoNeiBean items held in the shared nlist field. The
 * thread then sends message 0 to mHandler, whose setView binds nlist to a GongGaoAdapter. Tapping
 * an item opens WebActivity with that item's url.
 */
package com.android.qhfz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.base.adapter.GongGaoAdapter;
import com.android.qhfz.R;
import com.android.qhfz.activity.WebActivity;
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

public class FragmentPre extends Fragment {
	
	public static FragmentPre instance;
	private View rootView;//缓存Fragment页面
	private ListView lv_list;
	private List<XiaoNeiBean> nlist;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * setView runs there and not on the worker thread.
	 */
	private Handler mHandler=new Handler(){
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
	
	/**
	 * Each call creates a new fragment and stores it in the public static instance field.
	 */
	public static FragmentPre getInstance(Bundle bundle) {
		instance = new FragmentPre();
		if (bundle != null) {
			instance.setArguments(bundle);
		}
		return instance;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_xiaoqing, container, false);
		// A fresh request is started every time the view is created, for example after the
		// fragment comes back from the back stack.
		init();
		return rootView;
	}

	private void init()
	{
		lv_list=(ListView)rootView.findViewById(R.id.lv_list);
		sendHttpRequest();
	}

	private void sendHttpRequest() {
		// The network call runs off the calling thread, and the result reaches the UI only through
		// mHandler.
		new Thread(){
			public void run() {
				try {
					URL url = new URL(
							Constants.XIAOQING_BULLETIN);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// The 5000 ms limit covers only the connect step and not reading the response.
					conn.setConnectTimeout(5000);
					// Any status other than 200 leaves the list unchanged and sends no message.
					if(conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						// nlist is set here and inside getNewsList, and a failed parse sets it to
						// null.
						nlist=getNewsList(is);
						if(nlist!=null){
							mHandler.sendEmptyMessage(0);
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					System.out.println("Url错误");
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("网络错误");
				}catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Fields are read only between a listitem start tag and its end tag, and each item is added
	 * when its end tag arrives. Any exception returns null.
	 */
	private List<XiaoNeiBean> getNewsList(InputStream is) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is,"utf-8");//设置解析的数据源
			int type = parser.getEventType();
			String tagName="";
			XiaoNeiBean xinwen=null;
			while(type!=XmlPullParser.END_DOCUMENT){
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// This creates the list the items are added to, so an XML reply with no
					// listitem yields an empty, non-null list.
					nlist = new ArrayList<XiaoNeiBean>();
						break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if("listitem".equals(tagName))
					{
						xinwen=new XiaoNeiBean();
					}
					// Tags outside a listitem are ignored because xinwen is null there. For
					// example, a name tag before the first listitem is dropped.
					if(xinwen!=null)
					{
						if("typename".equals(tagName))
						{
							String typename = parser.nextText();
							xinwen.setTypename(typename);
						}else if("name".equals(tagName)){
							String name=parser.nextText();
							xinwen.setName(name);
						}else if("date".equals(tagName)){
							String date=parser.nextText();
							xinwen.setDate(date);
						}else if("url".equals(tagName)){
							String url=parser.nextText();
							xinwen.setUrl(url);
						}else if("pic".equals(tagName)){
							String pic=parser.nextText();
							xinwen.setPic(pic);
						}else if("description".equals(tagName)){
							String description=parser.nextText();
							xinwen.setDescription(description);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if("listitem".equals(parser.getName())){
						nlist.add(xinwen);
						// Resetting to null means tags between two listitem elements are not
						// written into the finished item.
						xinwen=null;
					}
					break;
				}
				type = parser.next();
			}
			is.close();
			return nlist;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private void setView()
	{
		// The adapter and the click handler share the same nlist, so a row position indexes
		// straight into it.
		GongGaoAdapter xnAdapter=new GongGaoAdapter(getActivity(),nlist);
		lv_list.setAdapter(xnAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("url", nlist.get(position).getUrl());
				// Type 30 is passed to WebActivity as an int extra.
				intent.putExtra("type", 30);
				startActivity(intent);
			}
		});
	}
}
