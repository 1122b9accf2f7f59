/*
 * Shows one grade's summary and teacher list fetched from the server. init reads the grade id and
 * title from the launching Intent and the session id and user id from the "geren" preferences,
 * then posts them. onSuccess parses the JSON reply into the teacher field and sends message 0, and
 * the Handler then calls setView, which fills the three summary labels and the list adapter.
 * setView reads teacher, so it runs only after a reply has been parsed.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.adapter.TeacherAdapter;
import com.android.qhfz.R;
import com.android.qhfz.bean.MyTeacherBean;
import com.finance.qhfz.network.Constants;
import com.finance.qhfz.network.HttpClientEntity;
import com.finance.qhfz.network.HttpResultHandler;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 老师详情
 * 
 * */
public class TeacherActivity extends BaseActivity {

	private LinearLayout ll_fanhui;

	private TextView tv_tiaomu;
	private String gradeid,title; // 年级id

	private ListView lv_list;
	private SharedPreferences sp;

	private TextView tv_year, class_number, person_number;

	private MyTeacherBean teacher; // 实体类

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there.
	 * Only what 0 does anything: it rebuilds the views from teacher.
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

		setContentView(R.layout.activity_teacher);

		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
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

	private void init() {

		// Must be set before sendHttpRequest below, which reads the session id and user id from
		// it. A missing key is sent as an empty string.
		sp = getSharedPreferences("geren", MODE_PRIVATE);
		tv_tiaomu = (TextView) findViewById(R.id.tv_tiaomu);
		gradeid = getIntent().getStringExtra("gradeid");
		title = getIntent().getStringExtra("title");
		tv_tiaomu.setText(title);
		lv_list = (ListView) findViewById(R.id.lv_list);
		tv_year = (TextView) findViewById(R.id.tv_year);
		class_number = (TextView) findViewById(R.id.class_number);
		person_number = (TextView) findViewById(R.id.person_number);

		// Called last so every view that setView touches is already bound when the reply arrives.
		sendHttpRequest();
	}

	private void setView() {

		tv_year.setText("入学年 : " + teacher.getEnterschoolyear());
		class_number.setText("班级数 : " + teacher.getStartclasscount());
		person_number.setText("总人数 : " + teacher.getStudentcount());

		// Builds a new adapter for each reply over the bean's teacher list.
		TeacherAdapter tadapAdapter = new TeacherAdapter(TeacherActivity.this,
				teacher.getTeachers());
		lv_list.setAdapter(tadapAdapter);

	}

	/** 发送年级老师 Post请求 */
	public void sendHttpRequest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionid", sp.getString("sessionid", ""));
		params.addBodyParameter("userid", sp.getString("userid", ""));
		params.addBodyParameter("gradeid", gradeid);

		HttpClientEntity.post(this, params, Constants.NIANJI_LAOSHI,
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
						// Replaces teacher before the message is sent, so setView shows this
						// reply.
						teacher = gson.fromJson(result, MyTeacherBean.class);

						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onStart() {

					}

				});

	}

}
