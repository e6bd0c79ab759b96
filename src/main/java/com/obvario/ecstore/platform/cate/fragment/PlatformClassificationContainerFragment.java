/*
 * Hosts one PlatformClassificationFragment in a container layout and hands it the two values the
 * factory packed into this fragment's arguments.
 */
package com.obvario.ecstore.platform.cate.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;

public class PlatformClassificationContainerFragment extends BaseFragment {

    private static final String TAG_TYPE = "type";
    private static final String TAG_IS_GOBACK = "is_goback";

    /**
     * Use this factory rather than the constructor. onLazyInitView reads both arguments back and
     * expects the arguments bundle to exist.
     */
    public static PlatformClassificationContainerFragment newInstance(boolean isGoback, String type) {
        PlatformClassificationContainerFragment fragment = new PlatformClassificationContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_IS_GOBACK, isGoback);
        bundle.putString(TAG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing keys fall back to false and to an empty type string.
        boolean isGoback = arguments.getBoolean(TAG_IS_GOBACK, false);
        String type = arguments.getString(TAG_TYPE, "");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace puts the child into the fl_container view, which must exist in the layout from
        // getLayoutId. A second run swaps in a new child rather than stacking one.
        transaction.replace(R.id.fl_container, PlatformClassificationFragment.newInstance(isGoback, type));
        transaction.commit();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_container;
    }
}
