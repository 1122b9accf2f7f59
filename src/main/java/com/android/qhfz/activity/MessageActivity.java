/*
 * Shows the user's notifications. onCreate posts the session id and user id from the "geren"
 * preferences to the messages endpoint. onSuccess turns the msglist array of the JSON reply into
 * mlist, one map per message: a "title" entry, plus an "info" entry that joins the date and the
 * content. It then sends message 0, and the main-thread handler binds mlist to a two-line
 * SimpleAdapter.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.qhfz.R;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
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
 * 消息通知
 * 
 * */
public class MessageActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private ListView lv_list;
	private SharedPreferences sp;

	/**
	 * Rebuilt on each reply. The keys in its maps must match the from array in setView.
	 */
	private List<Map<String, String>> mlist = new ArrayList<Map<String, String>>(); // 消息列表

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
		setContentView(R.layout.message_activity);

		sp = getSharedPreferences("geren", MODE_PRIVATE);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);
		lv_list = (ListView) findViewById(R.id.lv_list);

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

	/** 显示消息: 标题, 日期 + 内容 */
	private void setView() {
		// Key "title" goes to text1 and key "info" goes to text2 of the platform's two-line row.
		SimpleAdapter sAdapter = new SimpleAdapter(MessageActivity.this, mlist,
				android.R.layout.simple_list_item_2, new String[] { "title",
						"info" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		lv_list.setAdapter(sAdapter);
	}

	/** 发送我的消息 Post请求 */
	public void sendHttpRequest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));

		HttpClientEntity.post(this, params, Constants.MY_XIAOXI,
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
						// parseString throws if the reply is not JSON, and getAsJsonObject
						// requires the top level to be an object.
						JsonObject obj = JsonParser.parseString(result).getAsJsonObject();
						JsonArray msglist = obj.getAsJsonArray("msglist"); // 未登录时没有
						// Cleared before refilling, so a repeated request replaces the old
						// messages instead of appending to them; with no msglist the list ends up
						// empty.
						mlist.clear();
						if (msglist != null) {
							for (JsonElement e : msglist) {
								JsonObject m = e.getAsJsonObject();
								Map<String, String> map = new HashMap<String, String>();
								// Each message object is expected to carry title, date and content
								// members, each readable as a string.
								map.put("title", m.get("title").getAsString());
								// Example: date "D" and content "C" give the info "D  C", with two
								// spaces between them.
								map.put("info", m.get("date").getAsString() + "  "
										+ m.get("content").getAsString());
								mlist.add(map);
							}
						}

						// Sent even when msglist was absent, so the list view is reset to empty.
						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onStart() {

					}

				});
	}

}
