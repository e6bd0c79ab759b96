/*
 * Tabbed screen for binding membership, switching between a membership-card page and an
 * identity-card page. The tab titles and the child fragment list are built in the same order. That
 * lets a tab position be used directly as an index into mFragments. Both children are loaded into
 * one container at startup, and selecting a tab shows the matching child.
 */
package com.obvario.ecstore.features.member;

import android.os.Bundle;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.tabBar.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BindingMemberFragment extends BaseFragment {
    /**
     * These indexes must match the order in both getFragments and getTabs; reordering one list
     * without the others would show the wrong page for a tab.
     */
    public static final Integer PAGE_MEMBERSHIP_CARD = 0;
    public static final Integer PAGE_IDENTITY_CARD = 1;
    CommonTabLayout mTabLayout;
    List<BaseFragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_binding_member;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Applies the immersive status bar with dark icons, padding the search bar under it and
        // setting a white navigation bar.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_search_bar)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_white)
                .init();
        mTabLayout = findViewById(R.id.ly_tab_bar);
        mTabLayout.setTabData(getTabs());
        mTabLayout.setOnTabSelectListener(getOnTabSelectListener());
        mFragments = getFragments();
        // Both children are added to ly_container in one call, with the one at index 0, the
        // membership card, shown first.
        loadMultipleRootFragment(R.id.ly_container, PAGE_MEMBERSHIP_CARD,
                mFragments.get(PAGE_MEMBERSHIP_CARD),
                mFragments.get(PAGE_IDENTITY_CARD));
    }

    private List<BaseFragment> getFragments() {
        // Arrays.asList gives a fixed-size list, which is enough because the pages are set once
        // and only read by index.
        return Arrays.asList(
                new BindingMembershipCardFragment(),
                new BindingIdentityCardFragment());
    }

    private ArrayList<CustomTabEntity> getTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(getString(R.string.str_card_number), 0, 0));
        mTabEntities.add(new TabEntity(getString(R.string.str_identity_card), 0, 0));
        return mTabEntities;
    }

    private OnTabSelectListener getOnTabSelectListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the list index, so tapping tab 1 shows
                // BindingIdentityCardFragment.
                showHideFragment(mFragments.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }
}
