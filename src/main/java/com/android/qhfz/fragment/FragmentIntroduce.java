/*
 * Shows an introduction page with four clickable rows and a label for the installed app version.
 * onCreateView inflates the layout and then calls init, which reads the package's versionName and
 * versionCode and registers this fragment as the click listener for the rows. onClick then opens a
 * different activity for each row.
 */
package com.android.qhfz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.activity.BasicInfoActivity;
import com.android.qhfz.activity.DownloadActivity;
import com.android.qhfz.activity.GpsActivity;
import com.android.qhfz.activity.PublicMarkActivity;

public class FragmentIntroduce extends Fragment implements View.OnClickListener {

	private View rootView;
	private static FragmentIntroduce instance;
	
	private RelativeLayout rl_xuexiao,rl_app,rl_gongzhong,rl_muxiao;
	private TextView tv_jiao3;//版本号
	
	public void FragmentIntroduce(){}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With no container there is no view, so init is skipped and its lookups never run.
		if (container == null) {
			return null;
		} else {
			rootView = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.fragment_introduce, container, false);
		}
		init();
		return rootView;
	}

	/**
	 * Each call builds a new fragment and keeps it in the static instance field, replacing any
	 * earlier one.
	 */
	public static FragmentIntroduce getInstance(Bundle bundle) {
		instance = new FragmentIntroduce();
		if (bundle != null) {
			instance.setArguments(bundle);
		}
		return instance;
	}

	private void init() 
	{
		rl_xuexiao=(RelativeLayout)rootView.findViewById(R.id.rl_xuexiao);
		rl_app=(RelativeLayout)rootView.findViewById(R.id.rl_app);
		rl_gongzhong=(RelativeLayout)rootView.findViewById(R.id.rl_gongzhong);
		rl_muxiao=(RelativeLayout)rootView.findViewById(R.id.rl_muxiao);
		tv_jiao3=(TextView)rootView.findViewById(R.id.tv_jiao3);
		
		PackageManager pm = getActivity().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
			// The name and code are joined with no separator, so versionName "1.0" with
			// versionCode 3 shows "V1.03".
			tv_jiao3.setText("V"+packageInfo.versionName+packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		rl_xuexiao.setOnClickListener(this);
		rl_app.setOnClickListener(this);
		rl_gongzhong.setOnClickListener(this);
		rl_muxiao.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		// The row ids map to activities as follows: rl_xuexiao opens BasicInfoActivity, rl_muxiao
		// opens GpsActivity, rl_app opens DownloadActivity and rl_gongzhong opens
		// PublicMarkActivity.
		switch (v.getId()) {
		case R.id.rl_xuexiao:
			Intent idown=new Intent(getActivity(),BasicInfoActivity.class);  
			startActivity(idown);
			break;
		case R.id.rl_muxiao:
			Intent i=new Intent(getActivity(),GpsActivity.class);  
			startActivity(i);
			break;
		case R.id.rl_app:
			Intent intent=new Intent(getActivity(),DownloadActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_gongzhong:
			Intent iblock=new Intent(getActivity(),PublicMarkActivity.class);  
			startActivity(iblock);
			break;
		}
	}

}
