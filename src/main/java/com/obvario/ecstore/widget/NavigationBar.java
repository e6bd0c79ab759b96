// The title bar of the OLD-version pages and dialogs (part of the missing base layer; written
// from the callers of getNavigationBar()): a back button, a title (text or any view) and a right
// item.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the back button on the left and the right item on the right, plus a title container added
 * last that spans the bar. All three are as tall as the bar, and both buttons start GONE.
 */
public class NavigationBar extends RelativeLayout {

    private final TextView mBackButton;
    private final FrameLayout mTitleContainer;
    private final TextView mTitleView;
    private final TextView mRightItem;

    public NavigationBar(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // dp rounds to whole pixels: at density 2.75, 48dp gives 132px. That value is the bar
        // height, the back button's side and each title margin.
        int height = dp(48);
        setMinimumHeight(height);

        mBackButton = new TextView(context);
        mBackButton.setId(View.generateViewId());
        mBackButton.setText("‹");
        mBackButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mBackButton.setTextColor(Color.parseColor("#333333"));
        mBackButton.setGravity(Gravity.CENTER);
        mBackButton.setContentDescription("back");
        mBackButton.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(mBackButton, backParams);

        mRightItem = new TextView(context);
        mRightItem.setId(View.generateViewId());
        mRightItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightItem.setTextColor(Color.parseColor("#333333"));
        mRightItem.setGravity(Gravity.CENTER);
        mRightItem.setPadding(dp(12), 0, dp(12), 0);
        mRightItem.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightItem, rightParams);

        mTitleContainer = new FrameLayout(context);
        // The left and right margins both equal the bar height, so the title stays centred whether
        // or not the back button is shown.
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(mTitleContainer, titleParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        // The title view is given MATCH_PARENT params once and keeps them when setTitle adds it
        // back.
        mTitleContainer.addView(mTitleView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence title) {
        // Clearing and re-adding restores the text title after setTitleView replaced it; addView
        // without params reuses the title view's own params.
        mTitleContainer.removeAllViews();
        mTitleContainer.addView(mTitleView);
        mTitleView.setText(title);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /** Puts a custom view in the title's place. */
    public void setTitleView(View view) {
        mTitleContainer.removeAllViews();
        // A null view leaves the title area empty. A view without params gets FrameLayout's
        // default params, which fill the area.
        if (view != null) {
            mTitleContainer.addView(view);
        }
    }

    /** Shows or hides the back button and returns it (callers attach the click). */
    public View setShowBackButton(boolean show) {
        mBackButton.setVisibility(show ? VISIBLE : GONE);
        return mBackButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    /** A text and/or icon on the right; returns the item so callers attach the click. */
    public TextView setNavigationRightItem(String text, Drawable icon) {
        mRightItem.setText(text);
        if (icon != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // intrinsic size; it appears left of the text.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        mRightItem.setCompoundDrawables(icon, null, null, null);
        // Hidden only when both are null; an empty string with no icon still shows the item.
        mRightItem.setVisibility(text == null && icon == null ? GONE : VISIBLE);
        return mRightItem;
    }
}
