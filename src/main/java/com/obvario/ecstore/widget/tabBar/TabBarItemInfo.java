// One tab of a TabBarActivity (missing from the first commit; written from its caller): its
// title, its icons (normal and checked) and the page it shows; a tab without a page only reports
// the tap (TabBarActivity.onCheck).
package com.obvario.ecstore.widget.tabBar;

import com.obvario.ecstore.base.fragment.AppBaseFragment;

public class TabBarItemInfo {

    private final String mTitle;
    private final int mNormalIcon;
    private final int mCheckedIcon;
    private final AppBaseFragment mFragment;

    public TabBarItemInfo(String title, int normalIcon) {
        // Uses one icon for both states and has no page, so tapping this tab only reports the tap.
        this(title, normalIcon, normalIcon, null);
    }

    public TabBarItemInfo(String title, int normalIcon, int checkedIcon, AppBaseFragment fragment) {
        mTitle = title;
        mNormalIcon = normalIcon;
        mCheckedIcon = checkedIcon;
        mFragment = fragment;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getNormalIcon() {
        return mNormalIcon;
    }

    public int getCheckedIcon() {
        return mCheckedIcon;
    }

    /**
     * This is null for tabs made with the two-argument constructor.
     */
    public AppBaseFragment getFragment() {
        return mFragment;
    }
}
