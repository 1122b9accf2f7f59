/*
 * Lays out a horizontal SeekBar on its side. Size and measure pass width and height swapped, draw
 * rotates the canvas, and touch turns the Y position into progress so that the bottom is 0.
 */
package com.android.qhfz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的SeekBar: 底部为0, 顶部为最大值
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 宽高互换, 父类按横向布局
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The parent measured with swapped specs, so its measured width is the bar's length;
		// swapping back makes that length the height.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// 逆时针转90度后按横向画
		c.rotate(-90);
		// After the -90 degree turn the drawing lies above the view, so shifting it by -height
		// brings it back.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar returns false, so the touch is left to other views.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		// Example with max 100 and height 400: a touch at y 100 gives 100 - 25 = 75, and a touch
		// at the bottom gives 0.
		case MotionEvent.ACTION_UP:
			// setProgress 会回调 OnSeekBarChangeListener
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			// 按新进度重新摆放滑块
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		}
		return true;
	}
}
