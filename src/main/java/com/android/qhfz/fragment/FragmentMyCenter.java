/*
 * Shows the personal-center screen from values stored in the "geren" shared preferences, and opens
 * a different activity for each of five tapped views. onCreateView inflates the layout and calls
 * init, which finds the views, makes this fragment their click listener and calls setView. setView
 * fills in the name, photo, privacy level and unread-message count. It also creates the
 * preferences and image loader that onResume reuses to refresh the photo and privacy level each
 * time the screen returns.
 */
package com.android.qhfz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.activity.MessageActivity;
import com.android.qhfz.activity.MyErWeiMaActivity;
import com.android.qhfz.activity.MyRollActivity;
import com.android.qhfz.activity.ParticularActivity;
import com.android.qhfz.activity.TuiChuActivity;
import com.finance.qhfz.network.Constants;
import com.lidroid.xutils.BitmapUtils;

public class FragmentMyCenter extends Fragment implements View.OnClickListener {

	private View view;
	private RelativeLayout rl_erweima, rl_xueji, rl_xiangxi, rl_xiaoxi;
	private ImageView iv_touxiang;
	private TextView tv_before_name;
	private TextView tv_ever_name;
	private TextView tv_xiaoxi;
	private TextView tv_gongkai;
	private SharedPreferences sp;
	private BitmapUtils bitmapUtils;
	private TextView tv_tuichudenglu;



	/**
	 * A void method with an empty body that only shares the class name; it is not a constructor.
	 */
	public void FragmentMyCenter() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container, no view is built, and init and setView do not run.
		if (container == null) {
			return null;
		}
		view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.fragment_my_center, container, false);

		init();
		return view;

	}

	/**
	 * Private static reference, replaced on each getInstance call so it holds only the newest
	 * fragment.
	 */
	private static FragmentMyCenter instance;

	public static FragmentMyCenter getInstance(Bundle args) {
		instance = new FragmentMyCenter();
		if (args != null)
			instance.setArguments(args);
		return instance;
	}


	private void init() {
		rl_erweima = (RelativeLayout) view.findViewById(R.id.rl_erweima); // 我的二维码
		rl_xueji = (RelativeLayout) view.findViewById(R.id.rl_xueji); // 我的学籍
		rl_xiangxi = (RelativeLayout) view.findViewById(R.id.rl_xiangxi); // 详细资料
		rl_xiaoxi = (RelativeLayout) view.findViewById(R.id.rl_xiaoxi);   //   消息通知
		iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
		tv_before_name = (TextView) view.findViewById(R.id.tv_before_name);
		tv_ever_name = (TextView) view.findViewById(R.id.tv_ever_name);
		tv_xiaoxi = (TextView) view.findViewById(R.id.tv_xiaoxi);
		tv_tuichudenglu = (TextView) view.findViewById(R.id.tv_tuichudenglu);
		tv_gongkai = (TextView) view.findViewById(R.id.tv_gongkai_xinxi);
		rl_erweima.setOnClickListener(this);
		rl_xueji.setOnClickListener(this);
		rl_xiangxi.setOnClickListener(this);
		rl_xiaoxi.setOnClickListener(this);
		tv_tuichudenglu.setOnClickListener(this);
		setView();
	}

	private void setView() {
		// sp and bitmapUtils are created here and reused later by onResume.
		sp = getActivity().getSharedPreferences("geren", Context.MODE_PRIVATE);
		bitmapUtils = new BitmapUtils(getActivity());
		// The current name gets a fixed label prefix; a missing value shows only the label.
		tv_ever_name.setText("现用名 : " + sp.getString("studentname", ""));
		tv_before_name.setText(sp.getString("nameinschool", ""));
		// The photo loads from the stored address, or from an empty string when none is saved.
		bitmapUtils.display(iv_touxiang, sp.getString("recentphoto", ""));
		// An unset privacy level shows as 不公开 and is also written back, so later reads such as in
		// onResume see that value instead of an empty string.
		if ("".equals(sp.getString("publiclevel", ""))) {
			tv_gongkai.setText("不公开");
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("publiclevel", "不公开");
			editor.commit();
		}else {
			tv_gongkai.setText(sp.getString("publiclevel", ""));
		}
		// The check defaults to a blank, so a missing count differs from "0". A stored "0" hides
		// the badge, "3" shows 3, and a missing key leaves the badge visible but empty.
		if (!"0".equals(sp.getString("newmsgcount", " "))) {
			tv_xiaoxi.setText(sp.getString("newmsgcount", ""));
		}else {
			tv_xiaoxi.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the photo and privacy level from preferences, so values saved after creation
		// appear when the screen resumes.
		bitmapUtils.display(iv_touxiang, sp.getString("recentphoto", ""));
		tv_gongkai.setText(sp.getString("publiclevel", ""));
		
		if (Constants.isLogin == 0) {
			
		}else {
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_erweima: // 我的二维码
			Intent intent = new Intent(getActivity(), MyErWeiMaActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_xueji:
			intent = new Intent(getActivity(), MyRollActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_xiangxi:
			intent = new Intent(getActivity(), ParticularActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_xiaoxi:
			intent = new Intent(getActivity(), MessageActivity.class);
			startActivity(intent);
			break;
		// This target is a text view rather than a row, but it uses the same listener.
		case R.id.tv_tuichudenglu:
			intent = new Intent(getActivity(), TuiChuActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
