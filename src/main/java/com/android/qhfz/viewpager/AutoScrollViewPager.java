/*
 * Pages forward on a timer: a Handler created with the view reposts scrollTask every interval
 * milliseconds. Each run moves one page, wrapping after the last, so with three pages 2 goes to 0.
 * Attaching to a window restarts a loop that was started before, and detaching removes the pending
 * task. A tap is detected from the down and up points, and the page animation can be stretched by
 * replacing ViewPager's private scroller.
 */
package com.android.qhfz.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager: 定时翻到下一页(最后一页之后回到第0页), 可放慢翻页动画, 点击页面回调
 */
public class AutoScrollViewPager extends ViewPager {

	private Handler handler = new Handler();
	private int interval;				//轮播间隔(毫秒), 0 为未开始
	private OnPageClickListener onPageClickListener;
	private float downX, downY;
	private int touchSlop;

	/** 每隔 interval 毫秒翻一页 */
	private Runnable scrollTask = new Runnable() {
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				// With a count of 3 the pages run 0, 1, 2, 0, because of the modulo.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			// Reposted even when there is no adapter or it is empty, so paging starts once pages
			// exist.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 开始自动轮播
	 */
	public void startAutoScroll(int ms) {
		interval = ms;
		// Removing first leaves only one pending task, however often this is called.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/**
	 * 翻页动画时长乘以 factor (换掉ViewPager私有的 mScroller)
	 */
	public void setScrollFactgor(double factor) {
		try {
			// These reflective lookups depend on ViewPager's private field names; if either is
			// missing, the exception is printed and the default scroller stays.
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			// Reusing sInterpolator keeps the stock easing, so only the duration changes.
			scroller.set(this, new FactorScroller(getContext(), (Interpolator) interpolator.get(null), factor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnPageClickListener(OnPageClickListener listener) {
		onPageClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 按下和抬起几乎没有移动, 算一次点击
			if (onPageClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				onPageClickListener.onPageClick(this, getCurrentItem());
			}
			break;
		}
		// Every event still goes to ViewPager, so a tap does not stop swiping.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An interval of 0 means the loop was never started, so none is begun.
		if (interval > 0) {
			startAutoScroll(interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	/** 点击页面的回调 */
	public interface OnPageClickListener {
		void onPageClick(AutoScrollViewPager pager, int position);
	}

	/** 动画时长按倍数放大的Scroller */
	private static class FactorScroller extends Scroller {
		private double factor;

		FactorScroller(Context context, Interpolator interpolator, double factor) {
			super(context, interpolator);
			this.factor = factor;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Example: with factor 2 a 250 ms scroll takes 500 ms; the int cast drops any
			// fraction.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
