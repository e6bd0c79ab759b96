package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping stays off until setScroll(true) is called, because isScroll starts
 * false.
 */
public class NoScrollViewPager extends ViewPager {

	private boolean isScroll;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		// Returning false leaves touches with the child views instead of letting the pager
		// intercept them for a swipe.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return super.onTouchEvent(ev);
		}
		// Returning true consumes the event without acting on it, so the page cannot be dragged.
		return true;

	}

	/**
	 * @param isScroll
	 *            the isScroll to set
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

}
