/*
 * Shows a page in an embedded WebView. The caller passes a relative "url" and an int "type". The
 * type picks the title bar colour (10, 20, 30, or any other value) and the URL prefix: 10 uses a
 * fixed host and every other value uses Constants.BANNER_TUPIAN. Links clicked inside the page
 * open in the same WebView.
 */
package com.android.qhfz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.qhfz.R;
import com.finance.qhfz.network.Constants;

/**
 * 信息中心详情页面
 * 
 * */
public class WebActivity extends BaseActivity {

	private WebView web_rencai;
	private String url; // 传过来的网址
	private LinearLayout ll_fanhui;
	private RelativeLayout rl_title;

	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_xinwen_xiangqing);
		// A missing "type" reads as 0, which is how XiaoNeiActivity launches this screen. That
		// caller therefore gets the last colour branch and the BANNER_TUPIAN prefix.
		url = getIntent().getExtras().getString("url");
		type = getIntent().getExtras().getInt("type");

		init();
	}

	private void init() {
		web_rencai = (WebView) findViewById(R.id.web_rencai);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);

		if (type == 10) {

			rl_title.setBackgroundColor(Color.parseColor("#e6e6e6"));
		} else if (type == 20) {

			rl_title.setBackgroundColor(Color.parseColor("#4883c5"));
		} else if (type == 30) {

			rl_title.setBackgroundColor(Color.parseColor("#6b3487"));
		} else {

			rl_title.setBackgroundColor(Color.parseColor("#fb7d73"));
		}

		ll_fanhui.setOnClickListener(this);

		WebSettings mWebSettings = web_rencai.getSettings();
		// Together these lay the page out at its own width and then zoom out to fit the screen.
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);// 按页面宽度缩放加载
		web_rencai.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 使用当前WebView处理跳转
				return true; // true表示此事件在此处被处理，不需要再广播
			}
		});
		if (type == 10) {
			web_rencai.loadUrl("http://www.school.example" + url); // 加载需要显示的网页
		}else{
			web_rencai.loadUrl(Constants.BANNER_TUPIAN + url); // 加载需要显示的网页
		}
		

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
