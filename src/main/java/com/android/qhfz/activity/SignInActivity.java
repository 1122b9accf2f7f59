/*
 * Lists return-to-school events and signs the user up for one. onCreate requests the event list.
 * Each JSON event becomes a map holding its eventid, its title and an info line, and message 0
 * binds these maps to a two-line SimpleAdapter. Tapping a row posts that row's eventid to the
 * sign-up endpoint; the reply is parsed with Gson into a XiuGaiBean and delivered as message 1. A
 * returnvalue of "1" shows a success toast and requests the list again; any other value shows the
 * server's err text.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.base.utils.ToastUtils;
import com.android.qhfz.R;
import com.android.qhfz.bean.XiuGaiBean;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到(返校活动报名)
 * 
 * */
public class SignInActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private ListView lv_list;
	private SharedPreferences sp;

	/**
	 * eventid is kept in each map only so a row tap can find it; setView shows just title and
	 * info.
	 */
	private List<Map<String, String>> mlist = new ArrayList<Map<String, String>>(); // 活动列表
	/**
	 * Written by the sign-up callback just before message 1 is sent; the handler reads it there.
	 */
	private XiuGaiBean baoming; // 报名结果

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setView();
				break;
			case 1:
				// Compared as a string, so a null or any other returnvalue takes the error branch.
				if ("1".equals(baoming.getReturnvalue())) {
					ToastUtils.toast(SignInActivity.this, "报名成功");
					// Fetching the list again is what updates the enrolled mark; mlist is never
					// edited in place.
					sendHttpRequest(); // 刷新列表
				} else {
					ToastUtils.toast(SignInActivity.this, baoming.getErr());
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_activity);

		sp = getSharedPreferences("geren", MODE_PRIVATE);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row index equals the mlist index because the adapter shows mlist in order.
				sendBaoMing(mlist.get(position).get("eventid"));
			}
		});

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

	/** 显示活动: 标题, 日期 地点 (已报名) */
	private void setView() {
		SimpleAdapter sAdapter = new SimpleAdapter(SignInActivity.this, mlist,
				android.R.layout.simple_list_item_2, new String[] { "title",
						"info" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		lv_list.setAdapter(sAdapter);
	}

	/** 发送返校活动列表 Post请求 */
	public void sendHttpRequest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));

		HttpClientEntity.post(this, params, Constants.FANXIAO_LIEBIAO,
				new HttpResultHandler() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println(result);
						JsonObject obj = JsonParser.parseString(result).getAsJsonObject();
						JsonArray eventlist = obj.getAsJsonArray("eventlist"); // 未登录时没有
						// Cleared first so the refresh after signing up replaces the old rows
						// instead of duplicating them.
						mlist.clear();
						if (eventlist != null) {
							for (JsonElement e : eventlist) {
								JsonObject m = e.getAsJsonObject();
								Map<String, String> map = new HashMap<String, String>();
								map.put("eventid", m.get("eventid").getAsString());
								map.put("title", m.get("title").getAsString());
								// Example: date "D" and place "P" give "D  P". An enrolled event
								// then gets the enrolled mark appended after two more spaces.
								String info = m.get("date").getAsString() + "  "
										+ m.get("place").getAsString();
								// enrolled is read as a string, and only "1" counts as signed up.
								if ("1".equals(m.get("enrolled").getAsString())) {
									info += "  已报名";
								}
								map.put("info", info);
								mlist.add(map);
							}
						}

						// Sent even when eventlist is absent, so a missing list clears the screen.
						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onStart() {

					}

				});
	}

	/** 发送返校活动报名 Post请求 */
	public void sendBaoMing(String eventid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("eventid", eventid);

		HttpClientEntity.post(this, params, Constants.FANXIAO_BAOMING,
				new HttpResultHandler() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					// A failed sign-up shows nothing and leaves the list unchanged.
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println(result);
						Gson gson = new Gson();
						baoming = gson.fromJson(result, XiuGaiBean.class);

						// Uses id 1 so the handler takes the sign-up branch instead of redrawing
						// the list.
						mHandler.sendEmptyMessage(1);
					}

					@Override
					public void onStart() {

					}

				});
	}

}
