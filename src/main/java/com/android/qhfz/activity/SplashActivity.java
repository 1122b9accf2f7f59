/*
 * Hosts the home page. onCreate sets the layout and, on a fresh start only, adds FragmentShouYe to
 * the fl_fragment container in a single transaction.
 */
package com.android.qhfz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.qhfz.R;
import com.android.qhfz.fragment.FragmentShouYe;

/**
 * 主界面: 显示首页Fragment(底部四个标签)
 *
 */
public class SplashActivity extends FragmentActivity {
	/**
	 * Set only on a fresh start; after recreation it stays null even though the restored fragment
	 * is shown.
	 */
	private Fragment curFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouye);
		// 重建时FragmentManager已恢复原来的Fragment，不再重复添加
		if (savedInstanceState == null) {
			InitFragment();// 添加内容Fragment
		}
	}

	/**
	 * 添加内容Fragment
	 */
	private void InitFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		curFragment = FragmentShouYe.getInstance(null);
		ft.add(R.id.fl_fragment, curFragment);
		// The open transition animates the fragment in. commit schedules the add; it does not run
		// it at once.
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}

}
