/*
 * Hosts the category screen as one of two child fragments in the same content container: a native
 * CateFragment for shops, or an AppWebFragment that loads the goods-category page. onResume picks
 * one by ShareInfo's isShop flag. It attaches or adds the chosen fragment and detaches the other,
 * so both are kept for reuse. A CateSwitchEvent, delivered only after registerEventBus is called,
 * rebuilds the web fragment with the oversea or chosen type and sets mShouldSwitch, so the next
 * onResume keeps the web view.
 */
package com.obvario.ecstore.cate.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.CateSwitchEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.web.fragment.AppWebFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：商品分类
 */
public class CateContainerFragment extends AppBaseFragment {

    private CateFragment mCateFragment;
    private AppWebFragment mWebFragment;
    /**
     * Type from the last switch event, reused when onResume has to build the web fragment.
     */
    private boolean mOversea;
    /**
     * Set by a switch event and cleared by the next onResume, which then skips the isShop check.
     */
    private boolean mShouldSwitch;

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    protected void initialize(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.cate_container_fragment);
    }


    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShouldSwitch) {
            mShouldSwitch = false;
            if (mWebFragment == null) {
                // The web fragment is still null when showNormalCate returned early because the
                // view was not yet initialized, so the pending switch is applied here.
                showNormalCate(true, mOversea);
            }
        } else {
            if (ShareInfo.getInstance().isShop) {
                showShopCate();
            } else {
                // The non-shop default keeps an existing web fragment (reset false) and builds one
                // with the oversea type only when none exists.
                showNormalCate(false, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateSwitchEvent(CateSwitchEvent event) {
        if (event.getType() == CateSwitchEvent.TYPE_SWITCH_CATE) {
            mShouldSwitch = true;
            mOversea = event.isOversea();
            showNormalCate(true, mOversea);
        }
    }

    public CateFragment getCateFragment() {
        return mCateFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to the web fragment whenever one exists, otherwise to the base class.
        if (mWebFragment != null) {
            return mWebFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示网页商品分类
     */
    private void showNormalCate(boolean reset, boolean oversea) {
        // Leaves child fragments untouched until the view is initialized; a pending switch is then
        // applied on the next onResume.
        if (!isInit()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // reset drops the current web fragment so a new one is built with the requested type.
        if (reset && mWebFragment != null) {
            transaction.remove(mWebFragment);
            mWebFragment = null;
        }
        if (mWebFragment == null) {
            // Example: oversea true gives GOODS_CATE_URL followed by &type=oversea; false gives
            // &type=chosen.
            String url = Constant.GOODS_CATE_URL + "&type=";
            url += oversea ? "oversea" : "chosen";
            mWebFragment = new AppWebFragment();
            mWebFragment.setShouldOpenNewWindow(true);
            Bundle bundle = new Bundle();
            bundle.putString("com.lhx.WEB_URL", url);
            bundle.putBoolean("com.lhx.WEB_DISPLAY_INDICATOR", false);
            mWebFragment.setArguments(bundle);
        }

        // Reattach a fragment detached earlier, add one that was never added, and leave one that
        // is already attached alone.
        if (mWebFragment.isDetached()) {
            transaction.attach(mWebFragment);
        } else if (!mWebFragment.isAdded()) {
            transaction.add(R.id.app_base_fragment_content_id, mWebFragment);
        }

        if (mCateFragment != null) {
            transaction.detach(mCateFragment);
        }
        // Commits even if the state was already saved, in which case this change can be lost when
        // the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showShopCate() {
        // Created once and reused; later calls only attach it again.
        if (mCateFragment == null) {
            mCateFragment = new CateFragment();
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCateFragment.isDetached()) {
            transaction.attach(mCateFragment);
        } else if (!mCateFragment.isAdded()) {
            transaction.add(R.id.app_base_fragment_content_id, mCateFragment);
        }

        if (mWebFragment != null) {
            transaction.detach(mWebFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
