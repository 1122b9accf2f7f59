/*
 * Shows a vertical slider for choosing one of four visibility levels and hands the chosen level
 * back to the caller. init reads the current level from the "publiclevel" extra, places the bar at
 * 0, 33, 66 or 100, and highlights the matching label. The change listener then keeps the hint
 * text, the label colours and the info field in step with the bar. The back button returns info as
 * the "info" extra with result code 170 and finishes.
 */
package com.android.qhfz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.view.VerticalSeekBar;

public class InfoGongKaiActivity extends BaseActivity{

	LinearLayout ll_fanhui;			//	返回按钮
	private  VerticalSeekBar vs_bar;
	private  TextView tv_tishi;
	private String publiclevel;
	private TextView tv_gongkai;
	private TextView tv_nianji;
	private TextView tv_banji;
	private TextView tv_bu;
	private SharedPreferences sp;
	/**
	 * Level to hand back. Only the change listener writes it, so it stays null if the bar never
	 * lands exactly on 0, 33, 66 or 100 after the screen opens.
	 */
	private String info;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_gongkai_activity);
		ll_fanhui=(LinearLayout)findViewById(R.id.ll_fanhui);ll_fanhui.setOnClickListener(new Button_task_fulfill_Listener());
		init();
	}
	
	private class Button_task_fulfill_Listener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{
			Intent data = new Intent();
			data.putExtra("info", info);
			// The caller receives result code 170; if the user only opened the screen, the extra
			// carries null rather than the original level.
			setResult(170, data); 
			InfoGongKaiActivity.this.finish();
		}
	}
	
	
	private void init()
	{
		publiclevel=getIntent().getExtras().getString("publiclevel");
		vs_bar = (VerticalSeekBar) findViewById(R.id.vs_bar);
		tv_tishi=(TextView) findViewById(R.id.tv_tishi);
		tv_gongkai=(TextView) findViewById(R.id.tv_gongkai);
		tv_nianji=(TextView) findViewById(R.id.tv_nianji);
		tv_banji=(TextView) findViewById(R.id.tv_banji);
		tv_bu=(TextView) findViewById(R.id.tv_bu);
		// Maps the incoming level to a bar position: "不公开" is 0, "班级公开" is 33, "年级公开" is 66, and
		// any other value is 100. Only the matching label is recoloured here; the other three keep
		// their layout colour.
		if(publiclevel.equals("不公开"))
		{
			tv_tishi.setText("完全不公开 : 个人详细资料只对自己可见");
			tv_bu.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
			vs_bar.setProgress(0);
		}
		else if(publiclevel.equals("年级公开"))
		{
			tv_tishi.setText("年级公开 : 只对同年级的同学公开我的详细信息");
			tv_nianji.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
			vs_bar.setProgress(66);
		}
		else if(publiclevel.equals("班级公开"))
		{
			tv_tishi.setText("班级公开 : 只对本班级的同学公开我的详细信息");
			tv_banji.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
			vs_bar.setProgress(33);
		}
		else
		{
			tv_tishi.setText("完全公开 : 对所有人公开我的详细信息");
			tv_gongkai.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
			vs_bar.setProgress(100);
		}
		// Registered after the initial setProgress, so that call does not reach this listener and
		// info is not filled in from it.
		vs_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				
				// Only the four exact positions are handled; a position such as 50 matches no case
				// and leaves the text, colours and info as they were. Each case highlights one
				// label and resets the other three, since an earlier selection may have coloured
				// any of them.
				switch (progress) 
				{
				case 0:
					tv_tishi.setText("完全不公开 : 个人详细资料只对自己可见");
					tv_bu.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
					tv_banji.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_nianji.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_gongkai.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					info="不公开";
					break;
				case 33:
					tv_tishi.setText("班级公开 : 只对本班级的同学公开我的详细信息");
					tv_banji.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
					tv_nianji.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_gongkai.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_bu.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					info="班级公开";
					break;
				case 66:
					tv_tishi.setText("年级公开 : 只对同年级的同学公开我的详细信息");
					tv_nianji.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
					tv_banji.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_gongkai.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_bu.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					info="年级公开";
					break;
				case 100:
					tv_gongkai.setTextColor(getResources().getColor(R.color.tuodong_xuanzhong));
					tv_banji.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_nianji.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_bu.setTextColor(getResources().getColor(R.color.tuodong_weixuan));
					tv_tishi.setText("完全公开 : 对所有人公开我的详细信息");
					info="完全公开";
					break;
				}
				System.out.println(progress);
			}
		});
	}
	

}
