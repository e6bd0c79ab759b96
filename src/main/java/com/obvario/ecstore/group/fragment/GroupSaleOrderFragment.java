/*
 * Shows a sales-order screen with five OrderChildFragment pages in a ViewPager linked to a
 * TabLayout. Every page gets type 2 and its index as "pos". The search button opens
 * GroupSaleOrderSearchFilterPopup. Confirming there reads the filter, closes the popup and calls
 * reLoadData with that filter on every page, reaching them through the shared fragments list.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.group.bean.FilterParamBean;
import com.obvario.ecstore.platform.usercenter.fragment.OrderChildFragment;
import com.obvario.ecstore.popup.GroupSaleOrderSearchFilterPopup;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupSaleOrderFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mInnerTabLy;


    @BindView(R.id.vp_sale_order)
    ViewPager mVpSaleOrder;

    /**
     * Filled by getFragments and kept so the filter confirmation can reach each page.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs each time the screen becomes visible, restoring the white, auto-dark status bar
        // with ly_title_bar below it.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();

    }

    @OnClick(R.id.iv_goback)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                // The only case is the back button, so having no break changes nothing here.
                pop();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initChiefAchievement();

    }

    private void initChiefAchievement() {
        // Five matches the number of pages built in getFragments, so all pages stay attached once
        // created.
        mVpSaleOrder.setOffscreenPageLimit(5);
        mVpSaleOrder.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments()));
        // Tabs are built from the pager's adapter, so their number follows the five pages.
        mInnerTabLy.setupWithViewPager(mVpSaleOrder);

    }


    private List<Fragment> getFragments() {

        for (int i = 0; i < 5; i++) {

            Bundle bundle = new Bundle();
            // Every page shares type 2 and differs only by pos, which runs from 0 to 4.
            bundle.putInt("type", 2);//不同类型的数据
            bundle.putInt("pos", i);//不同类型的数据
            OrderChildFragment childFragment = new OrderChildFragment();
            childFragment.setArguments(bundle);
            fragments.add(childFragment);
        }
        return fragments;
    }

    /**
     * This handler differs from onClick only in the case of its name; the binding wires iv_search
     * here and iv_goback to onClick.
     */
    @OnClick(R.id.iv_search)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                showFilterDialg();
                break;
        }
    }

    private void showFilterDialg() {
        GroupSaleOrderSearchFilterPopup couponsUsePopup = new GroupSaleOrderSearchFilterPopup(this);
        couponsUsePopup.showPopupWindow();
        // The listener is attached after the popup is shown and looks up tv_certain inside the
        // popup's own view.
        couponsUsePopup.findViewById(R.id.tv_certain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter is read before dismiss, so the values are taken while the popup is
                // still open.
                FilterParamBean filterParamBean = couponsUsePopup.getFilterParams();
                couponsUsePopup.dismiss();
                // The cast holds because getFragments adds only OrderChildFragment instances to
                // this list.
                for (Fragment fragment : fragments ) {
                    ((OrderChildFragment)fragment).reLoadData(filterParamBean);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide tab_layout, vp_sale_order, iv_goback and iv_search for the
        // binding.
        return R.layout.group_sale_order;
    }
}
