/*
 * Hosts three child pages (orders, after-sales, follows) in a dialog placed at the bottom of the
 * screen, as wide as the display and 80% of its height. A tab bar and a pager show the same three
 * positions: tab taps move the pager, and both start at the position given to the constructor.
 * Each child fragment gets a listener whose dismiss closes this whole dialog. The height is
 * computed in onCreateView and applied to the window in onStart, so onCreateView must run first.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.NoScrollViewPager;
import com.obvario.ecstore.messagecenter.fragment.MyAfterSalesFragment;
import com.obvario.ecstore.messagecenter.fragment.MyFollowFragment;
import com.obvario.ecstore.messagecenter.fragment.MyOrderFragment;
import com.obvario.ecstore.messagecenter.listener.ServiceGoodsOrderListener;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceGoodsOrderPopup extends DialogFragment {

    private PromotionCallBack promotionCallBack;
    private int height;// popup height
    private NoScrollViewPager mViewPager;
    private CommonTabLayout lyTabBar;
    private QuickPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Starting tab index; the three tabs take 0 to 2. Only the two-argument constructor sets it,
     * so the no-argument one starts at 0.
     */
    private int mCurPosition;

    /**
     * The fragment system calls this one when it rebuilds the dialog; the pager and the tab bar then
     * restore the shown tab from their saved state.
     */
    public ServiceGoodsOrderPopup() {
    }

    /**
     * Only the starting tab is kept; the context is not used.
     */
    public ServiceGoodsOrderPopup(Context context, int position) {
        this.mCurPosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* popup height: 80% of the display height */
        height = (int) (0.8 * ScreenUtil.getDisplayHeight());
        View view = inflater.inflate(R.layout.popup_service_goods_order, container, false);
        initView(view);
        initViewpager();
        return view;
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.no_view_pager);
        lyTabBar = view.findViewById(R.id.ly_tab_bar);

        // close
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceGoodsOrderPopup.this.dismiss();
            }
        });

        // Only the tab-to-pager direction is wired here, with a smooth scroll to the tapped page.
        lyTabBar.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                mViewPager.setCurrentItem(position, true);
            }
        });
    }

    /**
     * Tab i and page i must describe the same screen: getTabEntities and getFragments build three
     * entries each in matching order. The offscreen limit equals the page count, so all three
     * child fragments stay created once the pager lays out instead of being rebuilt on switching.
     */
    private void initViewpager() {
        lyTabBar.setTabData(getTabEntities());
        fragments = getFragments();
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager ties the pages to this dialog's lifecycle rather than the
        // activity's.
        pagerAdapter = new QuickPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Pager and tab bar get the same index so the highlight matches the page on first show.
        mViewPager.setCurrentItem(mCurPosition);
        lyTabBar.setCurrentTab(mCurPosition);
    }


    @Override
    public void onStart() {
        super.onStart();

        /* set window style*/
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;// fill bottom
                    params.width = ScreenUtil.getDisplayWidth();//match_parent
                    params.height = height;
                    window.setAttributes(params);
                }
            }
        }
    }

    /**
     * Builds a new set of three fragments on each call, in the same order as the tab labels; each
     * receives its own dismiss listener.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();

        MyOrderFragment myOrderFragment = MyOrderFragment.newInstance();
        myOrderFragment.setOrderListener(getOrderDismissListener());
        fragments.add(myOrderFragment);

        MyAfterSalesFragment myAfterSalesFragment = MyAfterSalesFragment.newInstance();
        myAfterSalesFragment.setOrderListener(getOrderDismissListener());
        fragments.add(myAfterSalesFragment);

        MyFollowFragment myFollowFragment = MyFollowFragment.newInstance();
        myFollowFragment.setOrderListener(getOrderDismissListener());
        fragments.add(myFollowFragment);

        return fragments;
    }

    /**
     * Returns a fresh listener on each call; any of them closes this dialog.
     */
    private ServiceGoodsOrderListener getOrderDismissListener() {
        return new ServiceGoodsOrderListener() {
            @Override
            public void dismiss() {
                ServiceGoodsOrderPopup.this.dismiss();
            }
        };
    }

    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("我的订单"));
        tabEntities.add(new TabEntity("我的售后"));
        tabEntities.add(new TabEntity("我的关注"));
        return tabEntities;
    }

    /**
     * Shows under the fixed tag dialog_service_show, so findFragmentByTag with that tag finds it
     * afterwards.
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "dialog_service_show");
    }


    /**
     * Returns this so it can be chained after construction.
     */
    public ServiceGoodsOrderPopup setPromotionCallBack(PromotionCallBack promotionCallBack) {
        this.promotionCallBack = promotionCallBack;
        return this;
    }

    public interface PromotionCallBack {
        void onCallBack();
    }
}
