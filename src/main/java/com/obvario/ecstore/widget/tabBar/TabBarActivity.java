// Activity of the OLD version's main screen (missing from the first commit; written from its
// subclass base.activity.MainActivity): the pages of the tabs above a tab bar with a divider line
// on top and an optional background view behind it. The subclass gives the tabs
// (getTabBarItemInfos), their colours and text size, and may configure each tab's view; a tap on a
// tab checks it when shouldCheck allows, which shows the tab's page (a tab without a page keeps
// the current one) and reports the tab to onCheck.
package com.obvario.ecstore.widget.tabBar;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Subclasses supply the tabs through getTabBarItemInfos, which must not return null. Pages are
 * loaded once in onCreate.
 */
public abstract class TabBarActivity extends AppBaseActivity {

    private static final int TAB_BAR_HEIGHT_DIP = 49;

    private FrameLayout mContainer;
    private FrameLayout mTabBarArea;
    protected LinearLayout mTabBar;
    protected View mDivider;
    protected View mBackgroundView;
    protected List<TabBarItemInfo> mTabBarItemInfos;
    protected List<TabBarItem> mTabBarItems = new ArrayList<>();
    protected AppBaseFragment mCurrentFragment;
    /**
     * -1 means no tab checked; initTabBar reapplies this value when the bar is rebuilt.
     */
    private int mCheckedPosition = -1;
    private int mFragmentContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        mContainer.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout fragmentContainer = new FrameLayout(this);
        // The fragment container is built in code, so it needs a generated id for the fragment
        // transactions.
        mFragmentContainerId = View.generateViewId();
        fragmentContainer.setId(mFragmentContainerId);
        // Height 0 with weight 1 gives the pages all the height above the tab bar.
        column.addView(fragmentContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        mTabBarArea = new FrameLayout(this);
        column.addView(mTabBarArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                pxFromDip(TAB_BAR_HEIGHT_DIP)));
        mTabBar = new LinearLayout(this);
        mTabBar.setOrientation(LinearLayout.HORIZONTAL);
        mTabBar.setBackgroundColor(Color.WHITE);
        mTabBarArea.addView(mTabBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mDivider = new View(this);
        mDivider.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // Added after mTabBar, so the 1 px divider is drawn over the top edge of the bar.
        mTabBarArea.addView(mDivider, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1,
                Gravity.TOP));
        setContentView(mContainer);

        // Runs after the bar views exist and before the pages load, since page loading reads
        // mTabBarItemInfos.
        initTabBar();

        List<AppBaseFragment> fragments = new ArrayList<>();
        for (TabBarItemInfo info : mTabBarItemInfos) {
            if (info.getFragment() != null) {
                fragments.add(info.getFragment());
            }
        }
        // With no pages, no tab is checked and mCheckedPosition stays -1.
        if (!fragments.isEmpty()) {
            // Show index 0 refers to the list of pages, so the first tab that has a page is shown,
            // not necessarily tab 0.
            loadMultipleRootFragment(mFragmentContainerId, 0, fragments.toArray(new ISupportFragment[0]));
            mCurrentFragment = fragments.get(0);
            int first = 0;
            // Maps the shown page back to its tab. Example: tabs [no page, A, B] give pages [A, B]
            // and first = 1.
            while (mTabBarItemInfos.get(first).getFragment() != mCurrentFragment) {
                first++;
            }
            updateItems(first);
        }
    }

    /** Builds the tabs from getTabBarItemInfos; subclasses adjust the bar after calling it. */
    protected void initTabBar() {
        mTabBarItemInfos = getTabBarItemInfos();
        mTabBar.removeAllViews();
        mTabBarItems.clear();
        for (int i = 0; i < mTabBarItemInfos.size(); i++) {
            TabBarItemInfo info = mTabBarItemInfos.get(i);
            TabBarItem item = new TabBarItem(this);
            item.getTitleTextView().setText(info.getTitle());
            item.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, getItemTextSize(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            onConfigureItem(item, params, i);
            final int position = i;
            item.setOnClickListener(v -> {
                if (shouldCheck(position)) {
                    // Tabs that shouldCheck refuses stay unchecked and onCheck is not called.
                    setCheckedPosition(position);
                }
            });
            mTabBar.addView(item, params);
            mTabBarItems.add(item);
        }
        // Rebuilding the bar keeps the earlier checked highlight.
        updateItems(mCheckedPosition);
    }

    /** The tabs, in order. */
    public abstract List<TabBarItemInfo> getTabBarItemInfos();

    public int getNormalTitleColor() {
        return Color.GRAY;
    }

    public int getCheckedTitleColor() {
        return Color.BLACK;
    }

    /** The title size of the tab, in sp. */
    public int getItemTextSize(int position) {
        return 10;
    }

    /** Lets the subclass adjust the tab's view and its place in the bar. */
    public void onConfigureItem(TabBarItem item, LinearLayout.LayoutParams params, int position) {
    }

    /** Whether a tap on the tab checks it. */
    public boolean shouldCheck(int position) {
        return true;
    }

    /** The tab was checked. */
    public void onCheck(int position) {
    }

    /** Checks the tab: shows its page (if it has one) and reports it to onCheck. */
    public void setCheckedPosition(int position) {
        // Calls made before initTabBar, or with an out-of-range position, are ignored.
        if (mTabBarItemInfos == null || position < 0 || position >= mTabBarItemInfos.size()) {
            return;
        }
        AppBaseFragment fragment = mTabBarItemInfos.get(position).getFragment();
        if (fragment != null) {
            // Checking the tab already shown makes no fragment transaction, but onCheck is still
            // called.
            if (fragment != mCurrentFragment) {
                if (mCurrentFragment != null) {
                    showHideFragment(fragment, mCurrentFragment);
                } else {
                    // Nothing shown yet, so there is no page to hide.
                    showHideFragment(fragment);
                }
                mCurrentFragment = fragment;
            }
            updateItems(position);
        }
        // Reached for tabs without a page too. Their highlight and the shown page stay unchanged.
        onCheck(position);
    }

    /** The badge text of the tab (its badge is made when missing). */
    public void setBadgeValue(String value, int position) {
        // The position must name an existing tab, or get throws.
        TabBarItem item = mTabBarItems.get(position);
        item.initBadge();
        item.getBadgeValueTextView().setText(value);
    }

    /** A view behind the tab bar, as large as the bar. */
    public void setBackgroundView(ImageView backgroundView) {
        if (mBackgroundView != null) {
            mTabBarArea.removeView(mBackgroundView);
        }
        mBackgroundView = backgroundView;
        if (backgroundView != null) {
            // Index 0 puts the view behind the tab bar and the divider.
            mTabBarArea.addView(backgroundView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The root view of the screen. */
    public ViewGroup getContainer() {
        return mContainer;
    }

    public int pxFromDip(int dip) {
        // Example: 49 dip at density 3 gives 147 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics()));
    }

    /**
     * Expects mTabBarItems and mTabBarItemInfos in the same order and size. A position matching no
     * tab leaves every tab unchecked.
     */
    private void updateItems(int checkedPosition) {
        mCheckedPosition = checkedPosition;
        for (int i = 0; i < mTabBarItems.size(); i++) {
            TabBarItemInfo info = mTabBarItemInfos.get(i);
            TabBarItem item = mTabBarItems.get(i);
            boolean checked = i == checkedPosition;
            item.getImageView().setImageResource(checked ? info.getCheckedIcon() : info.getNormalIcon());
            item.getTitleTextView().setTextColor(checked ? getCheckedTitleColor() : getNormalTitleColor());
        }
    }
}
