/*
 * Puts the cart screen inside a shared container layout: when onLazyInitView runs, it places a
 * CartFragment built with true into the fl_container view through the child fragment manager. The
 * visibility callbacks only pass through to the superclass.
 */
package com.obvario.ecstore.platform.cart.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;

public class CartContainerFragment extends BaseFragment {


    public static CartContainerFragment newInstance() {
        return new CartContainerFragment();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Using replace rather than add removes any fragment already in the container, so a
        // repeated call swaps the cart instead of stacking a second copy.
        ft.replace(R.id.fl_container, CartFragment.newInstance(true));
        ft.commit();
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
        // This layout must contain the fl_container view used above.
        return R.layout.fragment_common_container;
    }
}
