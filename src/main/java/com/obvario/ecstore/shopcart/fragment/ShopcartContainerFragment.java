/*
 * Hosts the cart screen as a child-fragment container that switches between a native
 * ShopcartFragment and an AppWebFragment loading the web cart URL, both placed in
 * R.id.app_base_fragment_content_id. initialize shows the native cart and requests the cart count,
 * then each onResume picks a view from the ShareInfo isShop flag. Each child gets a handler that
 * calls back into this container to switch to the other view. Every switch records which view is
 * showing through ShopcartHelper.setShopShopcart, and key presses go to the web fragment while it
 * exists.
 */
package com.obvario.ecstore.shopcart.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.web.fragment.AppWebFragment;

/**
 * Desc: 购物车容器fragment
 */

public class ShopcartContainerFragment extends AppBaseFragment {

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.shopcart_container_fragment);
        // The native cart is shown first, and onResume, which runs after this, may replace it with
        // the web cart straight away.
        showShopCart();
        ShopcartHelper.sharedInstance().loadCartCount();
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked again on every resume, so a change made elsewhere takes effect when
        // the user comes back to this screen.
        if(ShareInfo.getInstance().isShop){
            showShopCart();
        }else{
            showNormalShopcart();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web cart exists it gets every key event and its result is returned as is, so
        // it can handle back navigation itself.
        if(mWebFragment != null){
            return mWebFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private ShopcartFragment mShopcartFragment;
    private AppWebFragment mWebFragment;

    private void showNormalShopcart() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // An older web fragment is removed in the same transaction and a new one is built, so the
        // web cart reloads from the URL on every switch.
        if(mWebFragment != null){
            transaction.remove(mWebFragment);
            mWebFragment = null;
        }
        mWebFragment = new AppWebFragment();
        mWebFragment.setShouldOpenNewWindow(true);
        mWebFragment.setShopcartHandler(new AppWebFragment.ShopcartHandler() {
            @Override
            public void onChangeToShopcart() {
                showShopCart();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("com.lhx.WEB_URL", Constant.web.URL_SHOP_CART);
        bundle.putBoolean("com.lhx.WEB_DISPLAY_INDICATOR", false);
        mWebFragment.setArguments(bundle);
        // A freshly built fragment is neither detached nor added, so in practice the add branch is
        // taken.
        if(mWebFragment.isDetached()){
            transaction.attach(mWebFragment);
        }else if(!mWebFragment.isAdded()){
            transaction.add(R.id.app_base_fragment_content_id, mWebFragment);
        }
        if(mShopcartFragment != null){
            // The native cart is detached rather than removed, so the same instance can be
            // attached again by showShopCart.
            transaction.detach(mShopcartFragment);
        }
        // commitAllowingStateLoss lets the switch run from a callback even after state has been
        // saved, at the cost of the switch possibly not surviving a restore.
        transaction.commitAllowingStateLoss();
        ShopcartHelper.sharedInstance().setShopShopcart(false);
    }

    private void showShopCart(){
        // The native cart fragment is created once and reused, and its handler lets it ask for the
        // web cart.
        if(mShopcartFragment == null){
            mShopcartFragment = new ShopcartFragment();
            mShopcartFragment.setShopcartFragmentHandler(new ShopcartFragment.ShopcartFragmentHandler() {
                @Override
                public void shouldShowNormalShopcart() {
                    showNormalShopcart();
                }
            });
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After showNormalShopcart has detached it, isDetached is true and the fragment is
        // attached again instead of added twice.
        if(mShopcartFragment.isDetached()){
            transaction.attach(mShopcartFragment);
        }else if(!mShopcartFragment.isAdded()){
            transaction.add(R.id.app_base_fragment_content_id, mShopcartFragment);
        }
        if(mWebFragment != null){
            transaction.remove(mWebFragment);
            mWebFragment = null;
        }
        transaction.commitAllowingStateLoss();
        ShopcartHelper.sharedInstance().setShopShopcart(true);
    }
}
