// The bottom tab bar of the main pages (missing from the first commit; written from its callers):
// tabs with an icon (resource, or URL from the server via TabEntityExt), a title and a message
// badge; each tab view holds ll_tap (icon and title) and iv_holder (an image that can replace
// them, e.g. "back to top"). A click on a tab asks the listener first; unless it returns true
// (intercepted), the tab becomes the selected one.
package com.obvario.ecstore.widget.tabBar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the entities and their tab views in two parallel lists indexed by tab position. setTabData
 * rebuilds both lists; updateTabs restyles every tab from mCurrentTab and the colours, so colour
 * and selection changes never rebuild views.
 */
public class TabLayout extends LinearLayout {

    private final List<CustomTabEntity> mEntities = new ArrayList<>();
    private final List<View> mTabViews = new ArrayList<>();
    private int mCurrentTab;
    private OnSimpleTabSelectListener mListener;
    private int mSelectColor = Color.parseColor("#FF101B");
    private int mUnselectColor = Color.parseColor("#333333");

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTextSelectColor(int color) {
        mSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        mUnselectColor = color;
        updateTabs();
    }

    /** Rebuilds the tabs; the current tab is kept when it still exists. */
    public void setTabData(ArrayList<? extends CustomTabEntity> entities) {
        // The entities are copied into this list, so later changes to the caller's list reach the
        // tabs only through another setTabData call.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        removeAllViews();
        mTabViews.clear();
        for (int i = 0; i < mEntities.size(); i++) {
            View tab = createTab(i);
            mTabViews.add(tab);
            // Each tab gets width 0 and weight 1, so all tabs share the width equally.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The current index survives a rebuild when it still fits. With three tabs and index 4, it
        // falls back to 0.
        if (mCurrentTab >= mEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    private View createTab(int index) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);

        LinearLayout tap = new LinearLayout(context);
        // Every tab gives its views the same ids ll_tap and iv_holder, so they must be looked up
        // within one tab view (getTabView), not from the whole layout. The other parts are found
        // by tag.
        tap.setId(R.id.ll_tap);
        tap.setOrientation(VERTICAL);
        tap.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        tap.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setGravity(Gravity.CENTER);
        tap.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(tap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView holder = new ImageView(context);
        holder.setId(R.id.iv_holder);
        // The holder starts hidden and sits centred over the icon and title at 40x40 dp; this
        // class never shows it.
        holder.setVisibility(GONE);
        FrameLayout.LayoutParams holderParams = new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER);
        tab.addView(holder, holderParams);

        BadgeValueTextView msg = new BadgeValueTextView(context);
        msg.setTag("msg");
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The badge is centred horizontally at the top, then pushed 14 dp to the right so it sits
        // beside the icon's top edge.
        msgParams.leftMargin = dp(14);
        msgParams.topMargin = dp(2);
        tab.addView(msg, msgParams);

        // A click on another tab is offered to the listener first. Only when the listener returns
        // false, or none is set, does the tab become current, through setCurrentTab, which
        // notifies no one. A click on the current tab only reaches onTabReselect, whose result is
        // ignored.
        tab.setOnClickListener(v -> {
            if (mCurrentTab != index) {
                boolean intercepted = mListener != null && mListener.onTabSelect(index);
                if (!intercepted) {
                    setCurrentTab(index);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(index);
            }
        });
        return tab;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void updateTabs() {
        for (int i = 0; i < mTabViews.size(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mEntities.get(i);
            View tab = mTabViews.get(i);
            TextView title = tab.findViewWithTag("title");
            title.setText(entity.getTabTitle());
            title.setTextColor(selected ? mSelectColor : mUnselectColor);
            ImageView icon = tab.findViewWithTag("icon");
            // A non-empty URL from a TabEntityExt takes precedence over the resource and is loaded
            // with Glide. With no URL and a resource of 0, the icon keeps whatever image it had.
            String url = null;
            if (entity instanceof TabEntityExt) {
                url = selected ? ((TabEntityExt) entity).getTabSelectedIconByUrl()
                        : ((TabEntityExt) entity).getTabUnselectedIconByUrl();
            }
            int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).into(icon);
            } else if (res != 0) {
                icon.setImageResource(res);
            }
        }
    }

    public int getTabCount() {
        return mTabViews.size();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Selects the tab without telling the listener. */
    public void setCurrentTab(int index) {
        // With no tabs, any non-negative index is stored; setTabData later resets it to 0 if it
        // does not fit the new tabs.
        if (index < 0 || (index >= mTabViews.size() && !mTabViews.isEmpty())) {
            return;
        }
        mCurrentTab = index;
        updateTabs();
    }

    public View getTabView(int index) {
        // Throws for an index outside the tabs, whereas showMsg and hideMsg ignore such an index.
        return mTabViews.get(index);
    }

    public ImageView getIconView(int index) {
        return mTabViews.get(index).findViewWithTag("icon");
    }

    public TextView getTitleView(int index) {
        return mTabViews.get(index).findViewWithTag("title");
    }

    /** Shows a number on the tab's badge. */
    public void showMsg(int index, int num) {
        if (index >= 0 && index < mTabViews.size()) {
            BadgeValueTextView msg = mTabViews.get(index).findViewWithTag("msg");
            // Counts over 99 are capped, so 120 shows "99+". A count of 0 shows "0" and the badge
            // stays visible; hideMsg is what clears it.
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int index) {
        if (index >= 0 && index < mTabViews.size()) {
            BadgeValueTextView msg = mTabViews.get(index).findViewWithTag("msg");
            // Clears the text and takes the badge out of the layout (GONE).
            msg.setText("");
            msg.setVisibility(GONE);
        }
    }

    public void setOnTabSelectListener(OnSimpleTabSelectListener listener) {
        mListener = listener;
    }

    /** Tab clicks; return true from onTabSelect to keep the current tab (intercept). */
    public static class OnSimpleTabSelectListener {
        public boolean onTabSelect(int position) {
            return false;
        }

        public boolean onTabReselect(int position) {
            return false;
        }
    }
}
