/*
 * Holds a store's two tabs, a home widget page and a goods page, inside a ViewPager under two
 * header buttons. Header taps and swipes both go through checkView, which shows the selected tab's
 * indicator image, colors its text and makes it fake-bold while resetting the other tab.
 * onLazyInitView reads the store id and then builds both pages with that id and the fragment given
 * to setParentFragment. setParentFragment therefore has to be called before lazy init for the
 * pages to receive it.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GlobalShopHomeTabFragment extends BaseFragment {
    @BindView(R.id.tv_home_page)
    TextView tv_home_page;
    @BindView(R.id.yueya_home_page)
    ImageView yueya_home_page;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.yueya_goods)
    ImageView yueya_goods;
    @BindView(R.id.vp_page)
    ViewPager vpPage;

    /**
     * Handed to both child pages in getFragments, and null there if setParentFragment was not
     * called first.
     */
    private BaseFragment mFragment;


    /*********** 定义参数 ************/
    private String mStoreId = "";
    private static final String EXTRA_KEY_STORE_ID = "extra_key_store_id";
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public GlobalShopHomeTabFragment setParentFragment(BaseFragment fragment) {
        this.mFragment = fragment;
        return this;
    }
    public static GlobalShopHomeTabFragment newInstance(String storeId) {
        GlobalShopHomeTabFragment fragment = new GlobalShopHomeTabFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Position 0 is the home page and 1 is the goods page, matching the order in getFragments.
     */
    @OnClick({R.id.rl_home_page, R.id.rl_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home_page:
                checkView(0,true);//首页
                break;
            case R.id.rl_goods:
                checkView(1,true);//商品
                break;
        }
    }

    /**
     * Clicks and init pass true to move the pager; the page listener passes false because the
     * pager is already on that page. Any position other than 0 or 1 leaves both tabs
     * unhighlighted.
     */
    public void checkView(int position, boolean setCurrentItem) {
        if (setCurrentItem){
            vpPage.setCurrentItem(position);
        }
        yueya_home_page.setVisibility(position==0?View.VISIBLE:View.GONE);
        tv_home_page.setTextColor((position==0)? Color.parseColor("#FF4050"):Color.parseColor("#333333"));
        yueya_goods.setVisibility(position==1?View.VISIBLE:View.GONE);
        tv_goods.setTextColor((position==1)? Color.parseColor("#FF4050"):Color.parseColor("#333333"));
        TextPaint paint = tv_home_page.getPaint();
        TextPaint  paint2 = tv_goods.getPaint();
        paint.setFakeBoldText((position==0)); //设置是否为粗体文字
        paint2.setFakeBoldText((position==1)); //设置是否为粗体文字

    }
    @Override
    protected int getLayoutId() {
        return R.layout.global_shop_tab_fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) mStoreId = getArguments().getString(EXTRA_KEY_STORE_ID);
        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        vpPage.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments()));
        // Runs before the listener is added, so the initial highlight is applied directly.
        checkView(0,true);
        vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkView(position,false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Appends to the fields list, and the append order fixes each page's index used by checkView
     * and onClick.
     */
    private List<Fragment> getFragments() {
        fragments.add(GlobalShopHomeWidgetFragment.getInstance(mStoreId).setParentFragment(mFragment));
        fragments.add( GlobalShopHomeSubGoodsFragment.newInstance(mStoreId).setParentFragment(mFragment));
        return fragments;
    }
    private String[] getTitles() {
        return new String[]{"首页", "商品"};
    }
}
