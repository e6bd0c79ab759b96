/*
 * Shows a product's reviews as five tabbed pages (all, good, neutral, bad, with pictures) above a
 * buy bar. When the view is first lazily set up, it reads the goods id from its arguments and
 * starts two separate requests. The first fetches every review and builds the tabs and one child
 * list page per tab. The second fetches the product detail, keeps it in mGoodsDetail and passes it
 * to the buy bar. Both subscriptions end when the view is destroyed. The top-bar menu button opens
 * a quick-nav popup whose content follows the goods type taken from the detail, if it has arrived.
 */
package com.obvario.ecstore.features.goods;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.o2ohome.goods.bean.Rate;
import com.obvario.ecstore.platform.goods.bean.RateVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.QuickNavPopup;
import com.obvario.ecstore.widget.business.BuyNavView;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 商品评论
 */
public class YJGGoodsCommentFragment extends BaseFragment {

    /**
     * Argument key for the goods id; callers must set arguments holding it, because
     * onLazyInitViewExt calls getArguments() without a null check.
     */
    public static final String EXTRA_GOODS_ID = "goodsId";

    @BindView(R.id.ly_tab)
    SlidingTabLayout mTabLy;
    @BindView(R.id.vp_comments_pager)
    ViewPager mCommentsPagerVP;
    @BindView(R.id.ly_buy_nav)
    BuyNavView mBuyNavLy;

    /**
     * Created on the first menu tap and reused for later taps.
     */
    QuickNavPopup mQuickNavPopup;
    /**
     * Null until the detail request succeeds; getGoodsType falls back to the normal type while it
     * is null.
     */
    GoodsDetail mGoodsDetail;

    /**
     * One handler for both top-bar buttons, chosen by view id: back pops this fragment, and the
     * menu button opens the quick-nav popup for the current goods type.
     */
    @OnClick({R.id.iv_goback, R.id.iv_more_quick_nav})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_more_quick_nav:
                showQuickNavPopup(getGoodsType());
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied each time the screen becomes visible, so the title bar is padded below a
        // white status bar and the status bar icons darken automatically against the light color.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comments;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // The same id drives both requests below; they run independently and may complete in
        // either order.
        String goodsId = getArguments().getString(EXTRA_GOODS_ID);
        mBuyNavLy.setFragment(this);
        getGoodsRateList(goodsId); // 获取商品评论列表
        getGoodsDetailInfo(goodsId); // 获取商品详细信息
    }

    /**
     * 获取商品评论列表
     */
    private void getGoodsRateList(String goodsId) {
        showLoading();
        // Page 1 with Integer.MAX_VALUE as the page size asks for every review in one response, so
        // the tabs need no later paging.
        RetrofitClient.getInstance().getApiService().getGoodsRateInfo(goodsId, 1, Integer.MAX_VALUE)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(rate -> {
                    hideLoading();
                    bindTabInfo(rate);
                }, e -> {
                    hideLoading();
                    // Failures are only logged, and the tabs then stay unbuilt.
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * 获取商品详细信息
     */
    private void getGoodsDetailInfo(String goodsId) {
        showLoading();
        RetrofitClient.getInstance().getApiService().getGoodsDetailById(goodsId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDetail -> {
                    hideLoading();
                    // Stored so getGoodsType can give the popup the product's kind.
                    mGoodsDetail = goodsDetail;
                    mBuyNavLy.setGoodsDetail(goodsDetail);
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

    private void bindTabInfo(Rate rate) {
        // A null result leaves the pager without pages.
        if (rate == null) {
            return;
        }
        String[] titles = getTitles(rate);
        List<Fragment> fragments = getFragments(titles, rate);

        QuickPagerAdapter adapter = new QuickPagerAdapter(getChildFragmentManager(), fragments);
        mCommentsPagerVP.setAdapter(adapter);
        // With five pages, a limit of 5 keeps every page alive once it is created, so switching
        // tabs never rebuilds a list.
        mCommentsPagerVP.setOffscreenPageLimit(5);
        mTabLy.setViewPager(mCommentsPagerVP, titles);
        // 允许标签标题换行显示
        for (int i = 0; i < mTabLy.getTabCount(); i++) {
            // The tab's message badge shares a container with its title, so its parent is used to
            // reach tv_tab_title. Titles contain a newline, for example "好评\n12", and single-line
            // mode would not show the count on its own line.
            ViewGroup viewById = (ViewGroup) mTabLy.getMsgView(i).getParent();
            TextView titleTV = viewById.findViewById(R.id.tv_tab_title);
            titleTV.setSingleLine(false);
        }
    }

    /**
     * 根据评论结果集，动态生成Fragment List
     */
    private List<Fragment> getFragments(String[] title, Rate rate) {
        // Builds one child page per title, with index i giving rate type i: 0 all, 1 good, 2
        // neutral, 3 bad, 4 with pictures. The title order in getTitles must match this mapping.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            List<RateVO> rateVOList = new ArrayList<>();
            int rateType = 0;
            if (i == 0) {
                // 全部评论
                rateVOList = rate.getRateData().getRate();
                rateType = 0;
            } else if (i == 1) {
                // 好评
                rateVOList = rate.getRateGood().getRate();
                rateType = 1;
            } else if (i == 2) {
                // 中评
                rateVOList = rate.getRateNeutral().getRate();
                rateType = 2;
            } else if (i == 3) {
                // 差评
                rateVOList = rate.getRateBad().getRate();
                rateType = 3;
            } else if (i == 4) {
                // 晒图
                rateVOList = rate.getRatePic().getRate();
                rateType = 4;
            }
            YJGGoodsCommentListFragment fragment = new YJGGoodsCommentListFragment();
            Bundle bundle = new Bundle();
            // rate.getItem_id() is stored under the goods id key; the child uses the rate type
            // only to choose its empty-state view.
            bundle.putInt(YJGGoodsCommentListFragment.EXTRA_GOODS_ID, rate.getItem_id());
            bundle.putInt(YJGGoodsCommentListFragment.EXTRA_RATE_TYPE, rateType);
            fragment.setArguments(bundle);
            // Passed directly rather than through the Bundle. After the system recreates this
            // screen the pager reuses the child restored under its tag, so that one gets the list.
            fragment.setRateList(rateVOList);
            fragments.add(fragment);
            // The tag string combines the pager id and position i. Anything registered under it
            // that is not a list fragment is ignored.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_comments_pager + ":" + i);
            if (restored instanceof YJGGoodsCommentListFragment) {
                ((YJGGoodsCommentListFragment) restored).setRateList(rateVOList);
            }
        }
        return fragments;
    }

    private String[] getTitles(Rate rate) {
        // Each title is a label, a newline and its count, for example "差评\n0". The order here
        // fixes the rate type of each page in getFragments.
        return new String[]{
                "全部\n" + rate.getCountRateData(),
                "好评\n" + rate.getCountRateGood(),
                "中评\n" + rate.getCountRateNeutral(),
                "差评\n" + rate.getCountRateBad(),
                "晒图\n" + rate.getCountRatePic()
        };
    }

    private int getGoodsType() {
        // Defaults to the normal type until mGoodsDetail has loaded, so the popup still opens
        // before or without a detail response.
        int goodsType = GoodsDetail.ItemBean.TYPE_NORMAL;
        if (mGoodsDetail != null) {
            goodsType = mGoodsDetail.getItem().getGoodsType();
        }
        return goodsType;
    }

    private void showQuickNavPopup(int goodsType) {
        if (mQuickNavPopup == null) {
            mQuickNavPopup = new QuickNavPopup(getContext(), this);
        }
        // The goods type is set again on every show, because the detail may have arrived after the
        // popup was first built.
        mQuickNavPopup.setGoodsType(goodsType);
        mQuickNavPopup.showPopupWindow(R.id.iv_more_quick_nav);
    }
}
