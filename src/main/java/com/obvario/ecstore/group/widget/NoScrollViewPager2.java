// A ViewPager the user cannot swipe; pages change only through setCurrentItem (missing from the first
// commit; written from its caller order.platform.dialog.CouponListDialog, whose tabs switch pages).
package com.obvario.ecstore.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Neither touch method handles anything, so a swipe never changes the page; only setCurrentItem
 * does.
 */
public class NoScrollViewPager2 extends ViewPager {

    public NoScrollViewPager2(Context context) {
        super(context);
    }

    public NoScrollViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child views of the current page.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also keeps the pager from starting a drag on touches no child used.
        return false;
    }
}
