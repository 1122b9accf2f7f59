/*
 * Shows the signed-in user's grades and classes, read from the "geren" preferences file, and opens
 * the teacher list, classmate list or search screen when a row is tapped. init looks up every
 * view, registers this fragment as the click listener and then calls setView. setView hides each
 * row whose name is empty and fills in the names and head counts. init runs in onCreateView and
 * again in every onResume, so changes saved to the preferences while another screen is open show
 * up on return. onClick stores the chosen id and title in fields, and jumpTeacher or jumpalumnus
 * read those fields, so they must be set before either is called.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.activity.EarlyClassActivity;
import com.android.qhfz.activity.SeekActivity;
import com.android.qhfz.activity.TeacherActivity;

public class FragmentMyTeacher extends Fragment implements View.OnClickListener {
	private View view;
	private static FragmentMyTeacher instance;
	private RelativeLayout rl_early_teacher;
	private RelativeLayout rl_high_teacher;
	private RelativeLayout rl_early_entrance;
	private RelativeLayout rl_early_graduate;
	private RelativeLayout rl_high;
	private LinearLayout ll_sousuo;
	private String classid;
	private String gradeid;
	private String title;
	private TextView tv_early_teacher;
	private TextView tv_early_number;
	private TextView tv_high_teacher;
	private TextView tv_high_number;
	private TextView tv_early_entrance;
	private TextView tv_early_entrance_number;
	private TextView tv_early_graduate;
	private TextView tv_early_graduate_number;
	private TextView tv_high;
	private TextView tv_high_schoolmate_number;
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container no layout is inflated and null is returned.
		if (container == null) {
			return null;
		}
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = mInflater.inflate(R.layout.fragment_my_teacher, container, false);
		init();
		return view;

	}

	/**
	 * Builds a new fragment on every call and also keeps it in the static field, replacing any
	 * earlier one; arguments are attached only for a non-null bundle.
	 */
	public static FragmentMyTeacher getInstance(Bundle bundle) {
		// 获取本类对象
		instance = new FragmentMyTeacher();
		if (bundle != null) {
			instance.setArguments(bundle);
		}
		return instance;
	}

	@Override
	public void onResume() {
		init();
		super.onResume();
	}

	/**
	 * 初始化控件并设置点击监听
	 */
	private void init() {
		// The preferences are re-read and the views re-bound on every call, so later reads in
		// setView and onClick see the latest saved values.
		sp = getActivity().getSharedPreferences("geren", Context.MODE_PRIVATE);
		rl_early_teacher = (RelativeLayout) view
				.findViewById(R.id.rl_early_teacher);
		rl_high_teacher = (RelativeLayout) view
				.findViewById(R.id.rl_high_teacher);
		rl_early_entrance = (RelativeLayout) view
				.findViewById(R.id.rl_early_entrance);
		rl_early_graduate = (RelativeLayout) view
				.findViewById(R.id.rl_early_graduate);
		rl_high = (RelativeLayout) view.findViewById(R.id.rl_high);
		ll_sousuo = (LinearLayout) view.findViewById(R.id.ll_sousuo);

		tv_early_teacher = (TextView) view.findViewById(R.id.tv_early_teacher);
		tv_early_number = (TextView) view.findViewById(R.id.tv_early_number);
		tv_high_teacher = (TextView) view.findViewById(R.id.tv_high_teacher);
		tv_high_number = (TextView) view.findViewById(R.id.tv_high_number);
		tv_early_entrance = (TextView) view
				.findViewById(R.id.tv_early_entrance);
		tv_early_entrance_number = (TextView) view
				.findViewById(R.id.tv_early_entrance_number);
		tv_early_graduate = (TextView) view
				.findViewById(R.id.tv_early_graduate);
		tv_early_graduate_number = (TextView) view
				.findViewById(R.id.tv_early_graduate_number);
		tv_high = (TextView) view.findViewById(R.id.tv_high);
		tv_high_schoolmate_number = (TextView) view
				.findViewById(R.id.tv_high_schoolmate_number);

		rl_early_teacher.setOnClickListener(this);
		rl_high_teacher.setOnClickListener(this);
		rl_early_entrance.setOnClickListener(this);
		rl_early_graduate.setOnClickListener(this);
		rl_high.setOnClickListener(this);
		ll_sousuo.setOnClickListener(this);
		setView();
	}

	/**
	 * 根据用户班级信息显示相对应的页面
	 */
	private void setView() {
		// A missing key falls back to "", so a row is shown only when its name key holds non-empty
		// text; the "_m" and "_h" keys drive separate rows.
		if ("".equals(sp.getString("startgrade_m", ""))) {
			rl_early_teacher.setVisibility(View.GONE);
		} else {
			rl_early_teacher.setVisibility(View.VISIBLE);
		}
		if ("".equals(sp.getString("startgrade_h", ""))) {
			rl_high_teacher.setVisibility(View.GONE);
		} else {
			rl_high_teacher.setVisibility(View.VISIBLE);
		}
		if ("".equals(sp.getString("startclass_m", ""))) {
			rl_early_entrance.setVisibility(View.GONE);
		} else {
			rl_early_entrance.setVisibility(View.VISIBLE);
		}
		if ("".equals(sp.getString("graduatingclass_m", ""))) {
			rl_early_graduate.setVisibility(View.GONE);
		} else {
			rl_early_graduate.setVisibility(View.VISIBLE);
		}
		if ("".equals(sp.getString("startclass_h", ""))) {
			rl_high.setVisibility(View.GONE);
		} else {
			rl_high.setVisibility(View.VISIBLE);
		}

		// Counts are shown with the suffix "人": a stored "35" displays as "35人", and a missing key
		// falls back to "无", giving "无人".
		tv_early_number.setText(sp.getString("startgradeteachercount_m", "无")
				+ "人");
		tv_high_number.setText(sp.getString("startgradeteachercount_h", "无")
				+ "人");
		tv_high_teacher.setText(sp.getString("startgrade_h", ""));
		tv_early_teacher.setText(sp.getString("startgrade_m", ""));
		tv_early_entrance.setText(sp.getString("startclass_m", ""));
		tv_early_entrance_number.setText(sp
				.getString("startclassstudentcount_m", "无")
				+ "人");
		tv_early_graduate.setText(sp.getString("graduatingclass_m", ""));
		tv_early_graduate_number.setText(sp
				.getString("graduatingclassstudentcount_m", "无")
				+ "人");
		tv_high.setText(sp.getString("startclass_h", ""));
		tv_high_schoolmate_number.setText(sp.getString(
				"startclassstudentcount_h", "无")
				+ "人");

	}

	/**
	 * 跳转到老师列表、同学列表或搜索页面
	 */
	@Override
	public void onClick(View v) {
		// Each row loads its own id and display name before jumping. For example, tapping the
		// high-school teacher row reads "startgradeid_h" into gradeid and "startgrade_h" into
		// title. Class rows fill classid instead, and the search row passes no extras.
		switch (v.getId()) {
		case R.id.rl_early_teacher:
			gradeid = sp.getString("startgradeid_m", "");
			title = sp.getString("startgrade_m", "");
			jumpTeacher();
			break;
		case R.id.rl_high_teacher:
			gradeid = sp.getString("startgradeid_h", "");
			title = sp.getString("startgrade_h", "");
			jumpTeacher();
			break;
		case R.id.rl_early_entrance:
			classid = sp.getString("startclassid_m", "");
			title = sp.getString("startclass_m", "");
			jumpalumnus();
			break;
		case R.id.rl_early_graduate:
			classid = sp.getString("graduatingclassid_m", "");
			title = sp.getString("graduatingclass_m", "");
			jumpalumnus();
			break;
		case R.id.rl_high:
			classid = sp.getString("startclassid_h", "");
			title = sp.getString("startclass_h", "");
			jumpalumnus();
			break;
		case R.id.ll_sousuo:
			Intent intent = new Intent(getActivity(), SeekActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 同学列表
	 */
	private void jumpalumnus() {
		// Sends the classid and title last set by onClick; a missing preference arrives as "".
		Intent intent = new Intent(getActivity(), EarlyClassActivity.class);
		intent.putExtra("classid", classid);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 老师列表页面
	 */
	private void jumpTeacher() {
		// Sends the gradeid and title last set by onClick to the teacher list screen.
		Intent intent = new Intent(getActivity(), TeacherActivity.class);
		intent.putExtra("gradeid", gradeid);
		intent.putExtra("title", title);
		startActivity(intent);
	}
}
