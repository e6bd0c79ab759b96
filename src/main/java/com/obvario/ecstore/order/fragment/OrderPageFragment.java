/*
 * Hosts the orders screen as five tabs, each an OrderListFragment whose type is its tab index, so
 * TYPE_ALL through TYPE_WAITE_COMMENT must stay in the same order as getTitles. open starts the
 * host activity with a "type" extra that initialize reads to pick the starting tab, defaulting to
 * 0. Activity results are posted again on EventBus as a CMBPayEvent.
 */
package com.obvario.ecstore.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.PageFragment;
import com.obvario.ecstore.event.CMBPayEvent;
import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderPageFragment extends PageFragment {

    /**
     * These values double as tab indices in getTitles and getFragments, and OrderListFragment
     * compares against them to decide which tabs refresh after an order changes.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_WAITE_PAY = 1;
    public static final int TYPE_WAITE_SHIP = 2;
    public static final int TYPE_SHIPPING = 3;
    public static final int TYPE_WAITE_COMMENT = 4;

    public static final String EXTRA_TAB = "tab";

    @Override
    public String[] getTitles() {
        return new String[]{"全部订单", "待付款", "待配送", "配送中", "待评价"};
    }

    @Override
    public Fragment[] getFragments() {
        // Five fragments, one per title; the fragment at index i gets type i.
        Fragment[] fragments = new Fragment[5];
        OrderListFragment fragment = null;
        for (int index = 0 ; index < fragments.length ; index++) {
            fragment = new OrderListFragment();
            fragment.setType(index);
            fragments[index] = fragment;
        }
        return fragments;
    }

    public static void open(Context context, int type) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, OrderPageFragment.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Status bar styling is applied only when this page is shown inside MainActivity and not
        // nested under SupermarketsFragment.
        if (getActivity() instanceof MainActivity && !(getParentFragment() instanceof SupermarketsFragment)) {
            ImmersionBar.with(this)
                    .titleBar(getContainer())
                    .autoDarkModeEnable(true)
                    .statusBarColor(R.color.color_white)
                    .init();
        }
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        setTitle("我的订单");
        TimeUtils.getInstance().updateTime();

        setTabLayoutHeight(40);
        mTabLayout.setTextsize(15);
        mTabLayout.setDividerColor(getColor(R.color.color_e8e8e8));
        mTabLayout.setDividerWidth(0.5f);
        mTabLayout.setDividerPadding(12);
        mTabLayout.setTabPadding(0);
        // The window width, converted with dipFromPx, is split five ways, one part per tab; for
        // example, 360 gives tabs of 72.
        mTabLayout.setTabWidth(SizeUtil.dipFromPx(SizeUtil.getWindowWidth(mContext), mContext) / 5.0f);
        reloadTabLayout();

        // The tab is selected after reloadTabLayout has set up the tabs; 0 selects the all-orders
        // tab.
        final int tabIndex = getExtraIntFromBundle("type", 0);
        mTabLayout.setCurrentTab(tabIndex);
        setShouldActivityResult(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result with its request and result codes, without checking those codes
        // here.
        EventBus.getDefault().post(new CMBPayEvent(this, CMBPayEvent.TYPE_PAY_RESULT, data, requestCode, resultCode));
    }
}
