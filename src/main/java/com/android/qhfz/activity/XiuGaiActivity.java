/*
 * Edits one profile text field and returns it to the caller. The int "type" chooses the heading
 * and label (10 to 100 in steps of 10, and 180), and the "info" string prefills the input. The
 * confirm button returns the trimmed text under "info" with the type as result code. The clear
 * button empties the input.
 */
package com.android.qhfz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qhfz.R;

/**
 * 修改
 * 
 * */
public class XiuGaiActivity extends BaseActivity {

	private LinearLayout ll_fanhui;

	TextView tv_tiaomu, tv_xiaochu, tv_name;
	EditText et_name;
	Button bt_queding;

	String info; // 传过来的值
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiugai_activity);
		type = getIntent().getExtras().getInt("type"); // 传过来的值
		info = getIntent().getExtras().getString("info");
		init();
	}

	private void init() {
		tv_tiaomu = (TextView) findViewById(R.id.tv_tiaomu);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_xiaochu = (TextView) findViewById(R.id.tv_xiaochu);
		bt_queding = (Button) findViewById(R.id.bt_queding);

		// Any other type leaves the layout's default texts and an empty input.
		switch (type) {
		case 10:
			tv_tiaomu.setText("当前姓名");
			tv_name.setText("当前姓名");
			et_name.setText(info);
			break;
		case 20:
			tv_tiaomu.setText("联系电话");
			tv_name.setText("联系电话");
			et_name.setText(info);
			break;
		case 30:
			tv_tiaomu.setText("手机");
			tv_name.setText("手机");
			et_name.setText(info);
			break;
		case 40:
			tv_tiaomu.setText("电子邮箱");
			tv_name.setText("电子邮箱");
			et_name.setText(info);
			break;
		case 50:
			tv_tiaomu.setText("通讯地址");
			tv_name.setText("通讯地址");
			et_name.setText(info);
			break;
		case 60:
			tv_tiaomu.setText("邮编");
			tv_name.setText("邮编");
			et_name.setText(info);
			break;
		case 70:
			tv_tiaomu.setText("工作单位");
			tv_name.setText("工作单位");
			et_name.setText(info);
			break;
		case 80:
			tv_tiaomu.setText("职务");
			tv_name.setText("职务");
			et_name.setText(info);
			break;
		case 90:
			tv_tiaomu.setText("升学院校");
			tv_name.setText("升学院校");
			et_name.setText(info);
			break;
		case 100:
			tv_tiaomu.setText("最终毕业院校");
			tv_name.setText("最终毕业院校");
			et_name.setText(info);
			break;
		case 180:
			tv_tiaomu.setText("常住地城市");
			tv_name.setText("常住地城市");
			et_name.setText(info);
			break;

		default:
			break;
		}
		ll_fanhui.setOnClickListener(this);
		bt_queding.setOnClickListener(new Button_task_fulfill_Listener());
		tv_xiaochu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fanhui:
			finish();
			break;
		case R.id.tv_xiaochu:
			// Only clears the input; nothing is returned until confirm is pressed.
			et_name.setText("");
			break;

		default:
			break;
		}
	}

	/** 点击确定，返回数据 */
	private class Button_task_fulfill_Listener implements View.OnClickListener {
		public void onClick(View view) {
			/** 获取当前的值 */
			String name_info = et_name.getText().toString().trim();
			Intent data = new Intent();
			data.putExtra("info", name_info);
			// The result code carries the field type, so the caller tells fields apart by
			// resultCode, not requestCode. For type 30 the caller receives code 30 and the new
			// phone number. Closing through ll_fanhui sets no result, so the caller gets
			// RESULT_CANCELED (0).
			XiuGaiActivity.this.setResult(type, data);
			finish();

		}
	}

}
