/*
 * Shows the students of one class. onCreate reads classid and title from the launching Intent,
 * then posts the session credentials and classid to the server. The JSON reply is parsed with Gson
 * into seek. The network callback does not touch any views; it sends message 0 to mHandler, and
 * setView then fills the ListView with a SeekInfoAdapter. Tapping a row opens the student's detail
 * page through openDetailed, which SeekActivity also calls.
 */
package com.android.qhfz.activity;

import android.content.Context;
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

import com.android.base.adapter.SeekInfoAdapter;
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
 * 班级同学列表
 * 
 * */
public class EarlyClassActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private TextView tv_tiaomu;
	private String classid, title; // 班级id,标题
	private ListView lv_list;
	private SharedPreferences sp;

	private SeekResultBean seek; // 实体类

	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there and setView may touch views.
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
		setContentView(R.layout.early_class_activity);

		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		// The activity itself is the click listener; onClick handles only the back area and closes
		// the page.
		ll_fanhui.setOnClickListener(this);

		init();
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

	/**
	 * Must run after setContentView because it looks views up. It ends by sending the request, so
	 * the list fills only after the reply arrives.
	 */
	private void init() {
		sp = getSharedPreferences("geren", MODE_PRIVATE);
		tv_tiaomu = (TextView) findViewById(R.id.tv_tiaomu);
		classid = getIntent().getStringExtra("classid");
		title = getIntent().getStringExtra("title");
		tv_tiaomu.setText(title);
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position matches the index in seek.getStudents() because the adapter was built
				// from that same list.
				openDetailed(EarlyClassActivity.this, seek.getStudents().get(position));
			}
		});

		sendHttpRequest();
	}

	/** 显示同学列表 */
	private void setView() {
		SeekInfoAdapter sAdapter = new SeekInfoAdapter(EarlyClassActivity.this,
				seek.getStudents());
		lv_list.setAdapter(sAdapter);
	}

	/** 打开同学详情(SeekActivity也用) */
	public static void openDetailed(Context context, SeekResultBean.StudentsBean s) {
		Intent intent = new Intent(context, ClassDetailedActivity.class);
		intent.putExtra("studentid", s.getStudentid());
		intent.putExtra("nameinschool", s.getNameinschool());
		intent.putExtra("sex", s.getSex());
		intent.putExtra("schoolphoto", s.getSchoolphoto());
		intent.putExtra("startclass_m", s.getStartclass_m());
		intent.putExtra("graduatingclass_m", s.getGraduatingclass_m());
		intent.putExtra("graduatingclass_h", s.getGraduatingclass_h());
		intent.putExtra("startclass_h", s.getStartclass_h());
		intent.putExtra("studentname", s.getStudentname());
		context.startActivity(intent);
	}

	/** 发送班级同学 Post请求 */
	public void sendHttpRequest() {
		RequestParams params = new RequestParams();
		// Session id and user id come from the "geren" preferences; a missing value is sent as an
		// empty string.
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("classid", classid);

		HttpClientEntity.post(this, params, Constants.NIANJI_CLASS,
				new HttpResultHandler() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					// Failures are ignored, so the list simply stays empty.
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println(result);
						Gson gson = new Gson();
						// seek is replaced as a whole before the handler is notified, so setView
						// reads the new reply.
						seek = gson.fromJson(result, SeekResultBean.class);

						// Only the message id is sent; the data itself travels through the seek
						// field.
						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onStart() {

					}

				});
	}

}
