/*
 * Forces the grid to measure at its full content height instead of the height its parent offers.
 */
package com.android.qhfz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ListView行里的GridView: 按全部内容量高度, 所有行都显示出来
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits without touching the two mode
		// bits, and AT_MOST lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
