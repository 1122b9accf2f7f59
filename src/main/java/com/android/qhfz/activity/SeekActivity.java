/*
 * Searches alumni by name. The search button trims the EditText text and posts it, together with
 * the session id and user id, to the search endpoint. The reply is parsed with Gson into seek, and
 * message 0 makes the main-thread handler show it through a SeekInfoAdapter. A row tap opens that
 * student's detail page through EarlyClassActivity.openDetailed. Unlike the class page, nothing is
 * requested until the button is pressed.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.base.adapter.SeekInfoAdapter;
import com.android.base.utils.ToastUtils;
import com.android.qhfz.R;
import com.android.qhfz.bean.SeekResultBean;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 查找校友
 * 
 * */
public class SeekActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private EditText et_name;
	private Button bt_sousuo;
	private ListView lv_list;
	private SharedPreferences sp;

	/**
	 * Holds the latest reply. Each search replaces it, and row taps index into its student list.
	 */
	private SeekResultBean seek; // 实体类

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
		setContentView(R.layout.seek_activity);

		sp = getSharedPreferences("geren", MODE_PRIVATE);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		et_name = (EditText) findViewById(R.id.et_name);
		bt_sousuo = (Button) findViewById(R.id.bt_sousuo);
		lv_list = (ListView) findViewById(R.id.lv_list);

		ll_fanhui.setOnClickListener(this);
		bt_sousuo.setOnClickListener(this);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				EarlyClassActivity.openDetailed(SeekActivity.this, seek.getStudents().get(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:
			finish();
			break;
		case R.id.bt_sousuo:
			// trim drops surrounding spaces, so "  abc " is sent as "abc"; an empty field is still
			// sent, as an empty name.
			sendHttpRequest(et_name.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	/** 显示查询结果 */
	private void setView() {
		// A returnvalue of "0" shows the server's err text as a toast. The list is still rebuilt
		// from whatever students the reply carries.
		if ("0".equals(seek.getReturnvalue())) {
			ToastUtils.toast(SeekActivity.this, seek.getErr());
		}
		SeekInfoAdapter sAdapter = new SeekInfoAdapter(SeekActivity.this,
				seek.getStudents());
		lv_list.setAdapter(sAdapter);
	}

	/** 发送查询 Post请求 */
	public void sendHttpRequest(String name) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("name", name);

		HttpClientEntity.post(this, params, Constants.SEEK_JIEGUO,
				new HttpResultHandler() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					// Failures show no toast and trigger no retry; the earlier results stay on
					// screen.
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println(result);
						Gson gson = new Gson();
						// seek is set before the handler is notified, so setView reads this reply.
						seek = gson.fromJson(result, SeekResultBean.class);

						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onStart() {

					}

				});
	}

}
