// One tab of a tab bar: title and icons as resources, optionally replaced by icon URLs from the
// server (missing from the first commit; written from its callers).
package com.obvario.ecstore.widget.tabBar;

public class TabEntity implements TabEntityExt {

    private String mTitle;
    private int mSelectedIcon;
    private int mUnselectedIcon;
    private String mSelectedIconUrl;
    private String mNormalIconUrl;

    public TabEntity(String title) {
        // Both icons are 0. TabLayout.updateTabs sets no resource for 0, so such a tab shows only
        // an icon given by URL.
        this(title, 0, 0);
    }

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        mTitle = title;
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSelectedIconUrl(String url) {
        mSelectedIconUrl = url;
    }

    public void setNormalIconUrl(String url) {
        mNormalIconUrl = url;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mUnselectedIcon;
    }

    @Override
    public String getTabSelectedIconByUrl() {
        // Null until set. A null or empty URL makes TabLayout fall back to the resource icon.
        return mSelectedIconUrl;
    }

    @Override
    public String getTabUnselectedIconByUrl() {
        return mNormalIconUrl;
    }
}
