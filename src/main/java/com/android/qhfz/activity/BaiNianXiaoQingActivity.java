/*
 * Shows one screen whose content is a FragmentPre placed into fl_fragment of the xiaonei_xinwen
 * layout. The fragment is added only on a first creation, so a restored screen does not get a
 * second copy stacked on top.
 */
package com.android.qhfz.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.qhfz.R;
import com.android.qhfz.fragment.FragmentPre;

/**
 * 百年校情
 *
 */
public class BaiNianXiaoQingActivity extends FragmentActivity {
	private Fragment curFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaonei_xinwen);
		// 重建时FragmentManager已恢复原来的Fragment，不再重复添加
		if (savedInstanceState == null) {
			InitFragment();// 添加内容Fragment
		}

	}

	private void init() {
		

	}
	/**
	 * 添加内容Fragment
	 */
	private void InitFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// curFragment keeps the added instance. The add is committed with the open transition.
		curFragment = FragmentPre.getInstance(null);
		ft.add(R.id.fl_fragment, curFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
