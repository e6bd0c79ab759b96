/*
 * Lists history coupons one page at a time, with a category filter row above the list. The
 * fragment argument is the history status ("2" used, "3" expired), and myCouponType picks the
 * category, starting at "1". Each request asks for a page of 10. setPageData takes the list for
 * the current category from the response, builds the adapter on the first response and later
 * replaces or appends data, then advances mCurPageNum. Pull-to-refresh and category changes go
 * back to page 1, and load-more fetches the next page. Tapping an item's more-info view opens the
 * detail screen through the parent fragment.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.coupon.adapters.CouponChildAdapter;
import com.obvario.ecstore.coupon.adapters.MyCouponAdapter;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.bean.MyCouponListBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MyCouponHistoryListFragment extends BaseFragment {
    public static final String EXTRA_COUPON_TYPE = "couponType";
    @BindView(R.id.rv_category_filter) RecyclerView rv_category_filter;
    @BindView(R.id.rv_coupons_list) RecyclerView rv_coupons_list;
    @BindView(R.id.ly_pull_refresh) SmartRefreshLayout mRefreshLy;
    /**
     * Next page to request. It is reset to 1 by refresh and category changes, and advanced only
     * after a page is applied in setPageData.
     */
    private int mCurPageNum = 1; // 分页
    /**
     * Read from the arguments. It is sent as couponStatus, picks the empty view and is passed to
     * the detail screen.
     */
    String couponStatus;
    /**
     * Category key. setPageData compares it with "1", "2" and "3", and bindCate compares it with
     * the filter item names.
     */
    private String myCouponType = "1";
    /**
     * Null until the first successful response creates it.
     */
    MyCouponAdapter couponsItemAdapter;

    public static MyCouponHistoryListFragment getInstance(String couponType) {
        MyCouponHistoryListFragment instance = new MyCouponHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COUPON_TYPE, couponType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_coupon_list;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // Read before bindCate and the first request, since both use couponStatus.
        couponStatus = getArguments().getString(EXTRA_COUPON_TYPE);
        bindCate();
        mRefreshLy.setEnableRefresh(true);
        // Load-more is turned off during a refresh, so it cannot fetch with the page number being
        // reset. The refresh then reloads page 1 without the loading dialog and replaces the data.
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            if (null != couponsItemAdapter)
                couponsItemAdapter.setEnableLoadMore(false);
            mCurPageNum = 1;
            getCouponListByType(false, false);
        });
        // The first load shows the loading dialog. The adapter is created from its response.
        getCouponListByType(true, false);
    }

    private void getCouponListByType(boolean isShowLoading, boolean isLoadMore) {
        if (isShowLoading) {
            showLoading();
        }
        // The page size of 10 must match the 10 used in checkNoMoreData.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mCurPageNum);
        params.put("pageSize", 10);
        params.put("platformId", 3);
        params.put("myCouponType", myCouponType);
        params.put("couponStatus", couponStatus);
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService()
                .couponNew(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    hideLoading();
                    setPageData(bean, isLoadMore);
                }, e -> {
                    // On error the refresh spinner is finished and the page number is not
                    // advanced, so a retry asks for the same page.
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    // The adapter may still be null if the very first request fails.
                    if (null != couponsItemAdapter)
                        couponsItemAdapter.loadMoreFail();
                });
    }

    private void setPageData(MyCouponListBean bean, boolean isLoadMore) {
        // The refresh spinner is finished on every successful response, whether it came from
        // refresh, load-more or the first load.
        mRefreshLy.finishRefresh();
        List<CouponItemBean> couponItemBeans = new ArrayList<>();
        // Picks the list for the current category. A type other than "1", "2" or "3" leaves the
        // list empty.
        if ("1".equals(myCouponType)) {
            couponItemBeans = bean.getCanUseCouponList();
        }
        if ("2".equals(myCouponType)) {
            couponItemBeans = bean.getUniversalCouponList();
        }
        if ("3".equals(myCouponType)) {
            couponItemBeans = bean.getOffLineCouponList();
        }
        if (null == couponsItemAdapter) {
            // Status "2" gets the used-coupons empty view and "3" the expired-coupons empty view.
            switch (couponStatus) {
                case "2":
                    couponsItemAdapter = new MyCouponAdapter(couponStatus, myCouponType, couponItemBeans);
                    couponsItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_USED_COUPONS));
                    break;
                case "3":
                    couponsItemAdapter = new MyCouponAdapter(couponStatus, myCouponType, couponItemBeans);
                    couponsItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_EXPARI_COUPONS));
                    break;
                case "1":
                default:
                    break;
            }
            couponsItemAdapter.setLoadMoreView(new YJGLoadMoreView());
            // Load-more starts off. checkNoMoreData turns it on only if more pages remain.
            couponsItemAdapter.setEnableLoadMore(false);
            couponsItemAdapter.setOnLoadMoreListener(() -> getCouponListByType(false, true));
            // The first total is the used count for status "2" and the expired count otherwise.
            // For example, on page 1 with a used count of 25, 10 < 25, so load-more is enabled.
            checkNoMoreData("2".equals(couponStatus) ? bean.getUsedCount() : bean.getExpiredCount());
            rv_coupons_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // The divider is added only when the adapter is first built, so later responses do not
            // stack extra dividers.
            rv_coupons_list.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(getContext())
                    .sizeResId(R.dimen.dp_6)
                    .colorResId(R.color.color_transparent)
                    .showFirstDivider()
                    .showLastDivider()
                    .build());
            rv_coupons_list.setAdapter(couponsItemAdapter);
            // The item is read from the adapter's current data, so the position matches what is
            // shown after a refresh or append.
            couponsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.tv_more_info) {
                        CouponItemBean couponItemBean = couponsItemAdapter.getData().get(position);
                        ((SupportFragment)getParentFragment()).start(MyCouponDetailFragment.getInstance(couponItemBean, couponStatus));
                    }
                }
            });
        } else {
            // Load-more appends the page. A refresh or category change replaces the list with page
            // 1.
            if (isLoadMore) {
                couponsItemAdapter.addData(couponItemBeans);
            } else {
                couponsItemAdapter.setNewData(couponItemBeans);
            }
            // Later responses are checked against the response's count rather than the
            // status-specific count.
            checkNoMoreData(bean.getCount());
        }
        // Runs after checkNoMoreData, which therefore sees the page just loaded. After page 1 this
        // becomes 2, so load-more asks for page 2.
        mCurPageNum++;
    }

    /**
     * Marks the current load done, then turns load-more off once the loaded pages cover
     * totalCount. For example, total 11: page 1 gives 10 < 11, so it stays on; page 2 gives 20 >=
     * 11, so it turns off.
     */
    private void checkNoMoreData(int totalCount) {
        couponsItemAdapter.loadMoreComplete();
        if (mCurPageNum * 10 >= totalCount) {
            couponsItemAdapter.setEnableLoadMore(false);
        } else {
            couponsItemAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Builds the category filter row. Tapping a category name switches myCouponType and reloads
     * page 1.
     */
    private void bindCate() {
        final CouponChildAdapter adapter = new CouponChildAdapter(CouponChildAdapter.TYPE_MY_COUPONS_HISTORY, couponStatus);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() != R.id.tv_category_name) {
                    return;
                }
                String name = adapter.getItem(position).getName();
                // Item names are compared with the current type, so tapping the already selected
                // category does nothing.
                if (name.equals(myCouponType)) {
                    return;
                }
                // The filter adapter is passed the tapped item before the type changes and the
                // list reloads.
                adapter.refreshThreeColumns(adapter.getItem(position));
                myCouponType = name;
                // Resets to page 1 and shows the loading dialog. Because isLoadMore is false, the
                // new category's page replaces the old list.
                mCurPageNum = 1;
                getCouponListByType(true, false);
            }
        });

        // Only adds the divider if none exists yet, so binding again does not stack dividers on
        // the filter row.
        if (rv_category_filter.getItemDecorationCount() == 0) {
            rv_category_filter.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                    .showFirstDivider()
                    .colorResId(R.color.color_transparent)
                    .sizeResId(R.dimen.dp_8)
                    .showLastDivider()
                    .build());
        }
        rv_category_filter.setAdapter(adapter);
    }
}
