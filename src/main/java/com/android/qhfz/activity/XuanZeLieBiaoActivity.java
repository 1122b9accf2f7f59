/*
 * Lets the user pick one entry from a server-side dictionary and returns it. The int "type"
 * selects the title and the dictionary name posted to XUANZE_ZIDIAN; the parsed reply is kept in
 * xuanze and shown by setView through the Handler. Tapping an entry returns it with the type as
 * result code. Type 160 differs: the chosen country goes to Constants.CHANG_ZHU_GUO, and
 * XiuGaiActivity opens to enter a city, whose result is stored in Constants.CHANG_ZHU_CHENG and
 * passed back to this activity's caller.
 */
package com.android.qhfz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.adapter.XuanZeAdapter;
import com.android.qhfz.R;
import com.android.qhfz.bean.XuanZeBean;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 选择列表
 * 
 * 
 * */
public class XuanZeLieBiaoActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private TextView tv_tiaomu;

	private SharedPreferences sp;

	private XuanZeBean xuanze; // 实体类

	private int type;
	/**
	 * Used only for type 160, as the prefill for the city editor.
	 */
	private String site; // 传过来的数据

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

	ListView lv_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuanze_liebiao_activity);
		type = getIntent().getExtras().getInt("type");
		site = getIntent().getExtras().getString("site");
		init();
	}

	private void init() {
		sp = getSharedPreferences("geren", MODE_PRIVATE);
		tv_tiaomu = (TextView) findViewById(R.id.tv_tiaomu);
		lv_list = (ListView) findViewById(R.id.lv_list);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_fanhui.setOnClickListener(this);

		// Types 120 and 160 both query the "国家" dictionary. Any other type sends no request, so
		// the list stays empty.
		switch (type) {
		case 110:
			tv_tiaomu.setText("职称");
			sendHttpRequest("职称");
			break;
		case 120:
			tv_tiaomu.setText("国籍");
			sendHttpRequest("国家");
			break;
		case 130:
			tv_tiaomu.setText("从事行业");
			sendHttpRequest("从事行业");
			break;
		case 140:
			tv_tiaomu.setText("学历");
			sendHttpRequest("学历");
			break;
		case 150:
			tv_tiaomu.setText("学位");
			sendHttpRequest("学位");
			break;
		case 160:
			tv_tiaomu.setText("常住地国家");
			sendHttpRequest("国家");
			break;

		default:
			break;
		}

	}

	/** 显示数据 */
	private void setView() {
		XuanZeAdapter xAdapter = new XuanZeAdapter(XuanZeLieBiaoActivity.this,
				xuanze.getDictdata());
		lv_list.setAdapter(xAdapter);
		lv_list.setOnItemClickListener(new Button_task_fulfill_Listener());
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

	/** 发送字典 Post请求 */
	public void sendHttpRequest(String info) {
		RequestParams params = new RequestParams();
		// sp is set at the top of init before this runs. A missing preference is sent as an empty
		// string.
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("dictname", info); // dictname
		HttpClientEntity.post(this, params, Constants.XUANZE_ZIDIAN,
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
						Gson gson = new Gson();
						// Replaces xuanze before message 0 is posted, so setView and later clicks
						// index into this reply's getDictdata array.
						xuanze = gson.fromJson(result, XuanZeBean.class);

						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onStart() {

					}
				});
	}

	/** 选中后提交点击 */
	private class Button_task_fulfill_Listener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (type == 160) {
				// The country goes to a static field because the city screen's result, not this
				// screen's, is what reaches the caller.
				Constants.CHANG_ZHU_GUO = xuanze.getDictdata()[position];
				Intent intent = new Intent(XuanZeLieBiaoActivity.this,
						XiuGaiActivity.class);
				intent.putExtra("info", site); // 当前数据
				intent.putExtra("type", 180);
				// Request code 100 is not checked. onActivityResult switches on result code 180,
				// which XiuGaiActivity returns for this type.
				startActivityForResult(intent, 100);

			} else {
				String info = xuanze.getDictdata()[position];
				Intent data = new Intent();
				data.putExtra("info", info);
				XuanZeLieBiaoActivity.this.setResult(type, data);
				finish();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Backing out of the city screen gives result code 0, so this screen stays open for
		// another choice.
		switch (resultCode) {
		case 180: // 常住地城市
			Constants.CHANG_ZHU_CHENG = data.getExtras().getString("info");

			// Forwards XiuGaiActivity's own Intent, so the caller receives the city under "info"
			// with result code 160 and reads the country from Constants.CHANG_ZHU_GUO.
			XuanZeLieBiaoActivity.this.setResult(type, data);
			finish();

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
