// Pager adapter over a fixed list of fragments (missing from the first commit; written from its
// callers).
package com.obvario.ecstore.widget.viewpager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuickPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public QuickPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // Only the current fragment reaches RESUMED; the others stay at most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list gives no pages. The list is not copied, so later changes to it need
        // notifyDataSetChanged.
        mFragments = fragments == null ? new ArrayList<>() : fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks here only when its FragmentManager holds no fragment for the
        // page yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
