/*
 * Hosts a four-page ViewPager with a bottom bar of four buttons and matching underline views, and
 * keeps pages 1 and 2 behind a login. Constants.isLogin uses 0 for logged in and 1 for not logged
 * in. A button tap goes through onClick, and a swipe goes through
 * MyOnPageChangeListener.onPageSelected. Each either changes the page and restyles the bar through
 * changTextColor and setButton, or opens LogInActivity with request code 10 or 20.
 * onActivityResult reads the "panduan" flag to update isLogin and move to the requested page.
 * Views are bound in onActivityCreated, after onCreateView has inflated rootView, and onResume
 * needs mPager, which initViewPager has already set.
 */
package com.android.qhfz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qhfz.R;
import com.android.qhfz.activity.LogInActivity;
import com.finance.qhfz.network.Constants;

import java.util.ArrayList;

public class FragmentShouYe extends Fragment implements View.OnClickListener {
	// 底部的四个Fragment Button控件
	private Button btn_item_one;
	private Button btn_item_three;
	private Button btn_item_four;
	private Button btn_item_five;
	// 状态
	private boolean panduan;
	// 用来保存当是四个底部Fragment的标题
	private LinearLayout titleLayout;
	private RelativeLayout rl_shouye;
	private RelativeLayout rl_laoshi;
	private RelativeLayout rl_geren;
	private RelativeLayout rl_lianxi;
	private TextView tv_xiahuaxian_shouye;
	private TextView tv_xiahuaxian_laoshi;
	private TextView tv_xiahuaxian_geren;
	private TextView tv_xiahuaxian_lianxi;

	// 底部四个fragment的viewpage
	private ViewPager mPager;
	// 用来保存底部四个fragment的ArrayList
	private ArrayList<Fragment> fragmentsList;
	private RelativeLayout line;
	/**
	 * Index of the selected tab, from 0 to 3, shared by onClick and the page listener.
	 */
	private int currentIndex = 0;
	// 以前的fragment 标记作用
	private int yuanshi;
	/**
	 * linePosition holds the last offset of the underline translation; lineWidth is the step per
	 * page.
	 */
	private int linePosition;// 动画图片偏移量
	private int lineWidth;// 动画图片宽度

	private View rootView;

	/**
	 * 每次new都会一直返回一个新的对象，不能节省内存
	 */
	public static FragmentShouYe getInstance(Bundle bundle) {
		// 获取本类对象
		FragmentShouYe instance = new FragmentShouYe();
		if (bundle != null) {
			instance.setArguments(bundle);
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initTitleView(rootView);
		initViewPager(rootView);
	}

	private void initTitleView(View view) {
		titleLayout = (LinearLayout) view.findViewById(R.id.ll_title_shouye);
		rl_shouye = (RelativeLayout) view.findViewById(R.id.rl_shouye);
		rl_laoshi = (RelativeLayout) view.findViewById(R.id.rl_laoshi);
		rl_geren = (RelativeLayout) view.findViewById(R.id.rl_geren);
		rl_lianxi = (RelativeLayout) view.findViewById(R.id.rl_lianxi);

		// 底部四个Button

		btn_item_one = (Button) rootView.findViewById(R.id.btn_item_one);

		btn_item_three = (Button) rootView.findViewById(R.id.btn_item_three);
		btn_item_four = (Button) rootView.findViewById(R.id.btn_item_four);
		btn_item_five = (Button) rootView.findViewById(R.id.btn_item_five);
		// The array order (pages 0 to 3) must match the order of the drawable and color arrays and
		// of the pager's fragment list.
		mButton = new Button[] { btn_item_one, btn_item_three, btn_item_four,
				btn_item_five };
		tv_xiahuaxian_shouye = (TextView) rootView
				.findViewById(R.id.tv_xiahuaxian_shouye);
		tv_xiahuaxian_laoshi = (TextView) rootView
				.findViewById(R.id.tv_xiahuaxian_laoshi);
		tv_xiahuaxian_geren = (TextView) rootView
				.findViewById(R.id.tv_xiahuaxian_geren);
		tv_xiahuaxian_lianxi = (TextView) rootView
				.findViewById(R.id.tv_xiahuaxian_lianxi);
		// 改变底部选中状态 参数为底部位置
		this.changTextColor(0);

		btn_item_one.setOnClickListener(this);

		btn_item_three.setOnClickListener(this);
		btn_item_four.setOnClickListener(this);
		btn_item_five.setOnClickListener(this);
	}

	Button[] mButton;

	@Override
	public void onResume() {
		super.onResume();
		// 这里的判断是用来判断是否登录或则推出的逻辑部分
		// 用来判断本地是否需要更改登录或则更改为退出
		if (Constants.isLogin == 1 && Constants.BIAO_JI == 1) {
			// Goes back to the first tab once, either when the user is logged out and BIAO_JI is
			// set, or when TUICHU_BIAO_JI is set. The flag is then cleared so later resumes keep
			// the current page.
			mPager.setCurrentItem(0);
			this.changTextColor(0);
			Constants.BIAO_JI = 0;
		} else {
			if (Constants.TUICHU_BIAO_JI == 1) {
				mPager.setCurrentItem(0);
				this.changTextColor(0);
				Constants.TUICHU_BIAO_JI = 0;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// If a tab that needs login is tapped while isLogin is 1, LogInActivity opens and
		// currentIndex keeps its old value. The changTextColor call below then only re-highlights
		// the tab that is already shown; for example, with tab 0 shown, tapping btn_item_four
		// leaves tab 0 highlighted.
		switch (v.getId()) {
		case R.id.btn_item_one:
			currentIndex = 0;
			mPager.setCurrentItem(0);
			break;

		case R.id.btn_item_three:
			if (Constants.isLogin == 0) {
				currentIndex = 1;
				mPager.setCurrentItem(1);
			} else {
				Intent intent = new Intent(getActivity(), LogInActivity.class);
				startActivityForResult(intent, 10);
			}
			break;
		case R.id.btn_item_four:
			if (Constants.isLogin == 0) {
				currentIndex = 2;
				mPager.setCurrentItem(2);
			} else {
				Intent intent = new Intent(getActivity(), LogInActivity.class);
				startActivityForResult(intent, 20);
			}
			break;
		case R.id.btn_item_five:
			currentIndex = 3;
			mPager.setCurrentItem(3);
			break;
		}
		// 改变颜色
		this.changTextColor(currentIndex);
	}

	/**
	 * These three arrays are indexed by tab position, and setButton walks drawableArr.length
	 * entries. All of them, and mButton, must hold the same four entries.
	 */
	int[] drawableArr = { R.drawable.bottom_bar_icon_me_selected,
			R.drawable.bottom_bar_icon_team_selected,
			R.drawable.bottom_bar_icon_search_selected,
			R.drawable.bottom_bar_icon_set_selected };
	int[] drawableArrNO = { R.drawable.bottom_bar_icon_me_normal,
			R.drawable.bottom_bar_icon_team_normal,
			R.drawable.bottom_bar_icon_search_normal,
			R.drawable.bottom_bar_icon_set_normal };
	int[] TextColorArr = { R.color.itme_shouye_yes, R.color.itme_laoshi_yes,
			R.color.itme_geren_yes, R.color.itme_lianxi_yes };

	/**
	 * 改变颜色
	 * 
	 * @param curent
	 */
	private void changTextColor(int curent) {
		// Shows only the underline for the chosen tab and restyles the buttons; a value outside 0
		// to 3 changes nothing.
		switch (curent) {
		case 0:
			tv_xiahuaxian_shouye.setVisibility(View.VISIBLE);
			tv_xiahuaxian_laoshi.setVisibility(View.GONE);
			tv_xiahuaxian_geren.setVisibility(View.GONE);
			tv_xiahuaxian_lianxi.setVisibility(View.GONE);

			btn_item_one.setTextColor(getResources().getColor(
					R.color.itme_shouye_yes));
			setButton(curent);
			break;
		case 1:
			tv_xiahuaxian_shouye.setVisibility(View.GONE);
			tv_xiahuaxian_laoshi.setVisibility(View.VISIBLE);
			tv_xiahuaxian_geren.setVisibility(View.GONE);
			tv_xiahuaxian_lianxi.setVisibility(View.GONE);
			setButton(curent);
			break;
		case 2:
			tv_xiahuaxian_shouye.setVisibility(View.GONE);
			tv_xiahuaxian_laoshi.setVisibility(View.GONE);
			tv_xiahuaxian_geren.setVisibility(View.VISIBLE);
			tv_xiahuaxian_lianxi.setVisibility(View.GONE);
			setButton(curent);
			break;
		case 3:
			tv_xiahuaxian_shouye.setVisibility(View.GONE);
			tv_xiahuaxian_laoshi.setVisibility(View.GONE);
			tv_xiahuaxian_geren.setVisibility(View.GONE);
			tv_xiahuaxian_lianxi.setVisibility(View.VISIBLE);
			setButton(curent);
			break;

		}
	}

	/**
	 * 改变button的图标和字体颜色
	 * 
	 * @param curent
	 */
	private void setButton(int curent) {

		// The selected tab gets its selected icon and its own color, and every other tab gets its
		// normal icon and the shared default color. setBounds is needed because
		// setCompoundDrawables draws a drawable at the bounds it already has, which would
		// otherwise be empty.
		for (int i = 0; i < drawableArr.length; i++) {
			if (curent == i) {
				Drawable drawable = getResources()
						.getDrawable(drawableArr[i]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mButton[curent]
						.setCompoundDrawables(null, drawable, null, null);
				mButton[i].setTextColor(getResources().getColor(
						TextColorArr[i]));
			} else {
				Drawable drawable = getResources().getDrawable(
						drawableArrNO[i]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mButton[i].setCompoundDrawables(null, drawable, null, null);
				mButton[i].setTextColor(getResources().getColor(
						R.color.itme_moren_no));
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed login leaves isLogin and the current page unchanged.
		if (resultCode != Activity.RESULT_OK) {

		} else {
			switch (requestCode) {
			case 10:
				// The result Intent must carry extras with "panduan". true marks the user as
				// logged in (isLogin 0) and moves to the page that was requested: page 1 for code
				// 10, page 2 for code 20. false marks the user as logged out.
				panduan = data.getExtras().getBoolean("panduan");
				if (panduan == true) {
					Constants.isLogin = 0;
					changTextColor(1);
					mPager.setCurrentItem(1);
				} else {
					Constants.isLogin = 1;
				}
				break;
			case 20:
				panduan = data.getExtras().getBoolean("panduan");
				if (panduan == true) {
					Constants.isLogin = 0;
					changTextColor(2);
					mPager.setCurrentItem(2);
				} else {
					Constants.isLogin = 1;
				}
				break;
			default:
				break;
			}
			// The superclass handler is reached only for RESULT_OK results.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initViewPager(View view) {
		fragmentsList = new ArrayList<Fragment>();
		// The list order sets the page indexes: 0 is FragmentMain, 1 FragmentMyTeacher, 2
		// FragmentMyCenter, 3 FragmentIntroduce. These are the indexes onClick and onPageSelected
		// check.
		fragmentsList.add(FragmentMain.getInstance(null));
		fragmentsList.add(FragmentMyTeacher.getInstance(null));
		fragmentsList.add(FragmentMyCenter.getInstance(null));
		fragmentsList.add(FragmentIntroduce.getInstance(null));

		mPager = (ViewPager) view.findViewById(R.id.vPager);

		// -- 创建一个适配器
		MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(
				getFragmentManager(), fragmentsList);

		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * 始终返回 null
	 * 
	 * @param curFragmentTag
	 * @return
	 */
	public static Fragment findFragmentByTag(String curFragmentTag) {
		return null;
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Logs the page and scroll progress to standard output on every scroll callback.
			System.out.println("" + position + "==" + positionOffset
					+ positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			// A swipe onto page 1 or 2 while logged out sends the pager back to yuanshi, the last
			// accepted page, and opens the login screen with code 10 or 20. Other pages are simply
			// highlighted.
			currentIndex = position;
			if (currentIndex == 1) {
				if (Constants.isLogin == 0) {
					changTextColor(currentIndex);
				} else {
					mPager.setCurrentItem(yuanshi);
					// isLogin=0 用户已经登录可以进入该页面
					// isLogin=1 用户没有登录需要先进入登录界面
					Intent intent = new Intent(getActivity(),
							LogInActivity.class);
					startActivityForResult(intent, 10);
				}
			} else if (currentIndex == 2) {
				if (Constants.isLogin == 0) {
					changTextColor(currentIndex);
				} else {
					mPager.setCurrentItem(yuanshi);
					Intent intent = new Intent(getActivity(),
							LogInActivity.class);
					startActivityForResult(intent, 20);
				}
			} else {
				changTextColor(currentIndex);
			}
			// Records this page as the one to return to if the next swipe is blocked.
			yuanshi = currentIndex;
			// Builds a translation from the previous offset to position times lineWidth. For
			// example, with lineWidth 120 and position 2 the target is 240; linePosition then
			// keeps 240 as the start for the next change.
			int one = lineWidth * position;
			Animation animation = new TranslateAnimation(linePosition, one, 0,
					0);
			linePosition = one;
			animation.setFillAfter(true);
			animation.setDuration(300);

		}

	}

	/**
	 * Serves pages straight from the given list, so getItem returns the same prebuilt fragment
	 * instances and getCount equals the list size.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = list.get(position);

			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}
	}

}
