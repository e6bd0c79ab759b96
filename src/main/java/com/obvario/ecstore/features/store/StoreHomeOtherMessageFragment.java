/*
 * A fragment created only through newInstance, which puts the shop id into its arguments under
 * EXTRA_SHOP_ID.
 */
package com.obvario.ecstore.features.store;

import android.os.Bundle;

import com.obvario.ecstore.base.fragment.BaseFragment;

public class StoreHomeOtherMessageFragment extends BaseFragment {

    public static final String EXTRA_SHOP_ID = "shopId";

    /**
     * Storing the id in the arguments Bundle keeps it through fragment re-creation.
     */
    public static StoreHomeOtherMessageFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        StoreHomeOtherMessageFragment fragment = new StoreHomeOtherMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
