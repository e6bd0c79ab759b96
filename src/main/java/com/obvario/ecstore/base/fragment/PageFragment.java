/*
 * Tab-and-pager container. initialize inflates page_fragment and finds the SlidingTabLayout and
 * ViewPager; reloadTabLayout then takes titles and fragments from subclasses, installs a
 * FragmentPagerAdapter over the fragments and ties the tabs to the pager. The fragment array is
 * kept so onKeyDown can forward key events to the fragment under the current tab. Before the first
 * reloadTabLayout, key events go to the base handling.
 */
package com.obvario.ecstore.base.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public abstract class PageFragment extends AppBaseFragment {

    protected ViewPager mViewPager;
    protected SlidingTabLayout mTabLayout;
    /**
     * Null until reloadTabLayout, and replaced on each reload; the adapter reads it when asked for
     * items.
     */
    private Fragment[] mFragments;

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.page_fragment);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * 设置 tableLayout 高度
     */
    protected void setTabLayoutHeight(float height) {
        // Converts dips to pixels; mTabLayout is set by initialize, so this must run after it.
        mTabLayout.getLayoutParams().height = pxFromDip(height);
    }

    public void reloadTabLayout() {
        final String[] titles = getTitles();
        mFragments = getFragments();

        // Uses the child fragment manager because the pages sit inside this fragment; titles and
        // fragments pair up by index.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mTabLayout.setViewPager(mViewPager, titles);
    }

    public abstract String[] getTitles();

    public abstract Fragment[] getFragments();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragments != null) {
            // The current tab index picks the fragment, and the cast requires every page to be an
            // AppBaseFragment.
            AppBaseFragment fragment = (AppBaseFragment) mFragments[mTabLayout.getCurrentTab()];
            return fragment.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
