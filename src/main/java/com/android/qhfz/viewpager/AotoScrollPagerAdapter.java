/*
 * Shows one page per entry of pics. Each page is a new ImageView whose image BitmapUtils loads
 * from the BANNER_TUPIAN prefix plus the entry. Pages are added on demand and removed on destroy,
 * and the view itself is the key object.
 */
package com.android.qhfz.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.finance.qhfz.network.Constants;
import com.lidroid.xutils.BitmapUtils;

/**
 * 轮播图适配器: 每张图一页
 */
public class AotoScrollPagerAdapter extends PagerAdapter {
	private Context context;
	private String[] pics;
	private BitmapUtils bitmapUtils;

	public AotoScrollPagerAdapter(Context context, String[] pics) {
		this.context = context;
		this.pics = pics;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// The page count is the array length, so a null array throws here.
		return pics.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity is enough to match it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each entry is joined to the prefix as given, so it must be a name relative to that
		// prefix.
		bitmapUtils.display(imageView, Constants.BANNER_TUPIAN + pics[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
