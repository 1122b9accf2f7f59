/*
 * Displays the user's profile card (photo, QR code image, name, high-school class and
 * middle-school classes), all read from the "geren" preferences, with a back row that closes the
 * screen.
 */
package com.android.qhfz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qhfz.R;
import com.lidroid.xutils.BitmapUtils;

public class MyErWeiMaActivity extends BaseActivity {

	private LinearLayout ll_fanhui;
	private ImageView iv_touxiang;
	private ImageView iv_erweima;
	private TextView tv_name;
	private TextView tv_gaozhong;
	private TextView tv_chuzhong;
	private BitmapUtils bitmapUtils;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_erweima);
		init();
	}
	
	private void init() {
		iv_touxiang=(ImageView)findViewById(R.id.iv_touxiang);
		iv_erweima=(ImageView)findViewById(R.id.iv_erweima);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_gaozhong=(TextView)findViewById(R.id.tv_gaozhong);
		tv_chuzhong=(TextView)findViewById(R.id.tv_chuzhong);
		ll_fanhui=(LinearLayout)findViewById(R.id.ll_fanhui);
		// Passing the activity itself as the listener relies on an ancestor class implementing
		// View.OnClickListener, which onClick below overrides.
		ll_fanhui.setOnClickListener(this);
		setView();
	}
	
	private void setView() {
		// Each key falls back to a default when absent, so the screen still opens before any
		// profile has been stored.
		sp = getSharedPreferences("geren", MODE_PRIVATE);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(iv_touxiang, sp.getString("recentphoto", ""));
		bitmapUtils.display(iv_erweima, sp.getString("qrcode", ""));
		tv_name.setText(sp.getString("nameinschool", ""));
		tv_gaozhong.setText(sp.getString("startclass_h", ""));
		// Joins the middle-school start and graduating classes with a semicolon, e.g. "A" and "B"
		// show as "A;B".
		tv_chuzhong.setText(sp.getString("startclass_m", "")+";"+sp.getString("graduatingclass_m", ""));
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
}
