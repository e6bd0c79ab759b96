/*
 * Shows a paged list of coupons of one type, taken from the "data" argument, with a category
 * filter row above it. Pull-to-refresh, category taps and a detail result of 100 all reset the
 * page to 1 and replace the list, while load-more appends the next page. mCurPageNum is shared by
 * all of these paths, and setPageData advances it after every successful response. Tapping a get
 * button claims a coupon and then re-reads its receive status to redraw the list.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.adapters.CouponChildAdapter;
import com.obvario.ecstore.coupon.adapters.CouponsItemAdapter;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.bean.GetCouponListBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class GetCouponListFragment extends BaseFragment {
    /**
     * Stays null until the first successful response creates it, which is why the refresh and
     * error paths check for null.
     */
    CouponsItemAdapter couponsItemAdapter;
    @BindView(R.id.rv_coupons_list)
    RecyclerView rv_coupons_list;
    @BindView(R.id.rv_category_filter)
    RecyclerView rv_category_filter;
    /**
     * Next page to request. It is reset to 1 before any full reload and incremented after each
     * page is shown.
     */
    private int mCurPageNum = 1;
    /**
     * Category filter sent with every list request, and set to the tapped category's name.
     */
    private String mCurSelectCate = "";
    private String mCouponType;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;

    @Override
    protected int getLayoutId() {
        return R.layout.my_coupon_list;
    }

    /**
     * Stores the coupon type under "data", where onLazyInitViewExt reads it. The fragment needs
     * these arguments to load.
     */
    public static GetCouponListFragment getInstance(String typeName) {
        GetCouponListFragment fragment = new GetCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        mCouponType = getArguments().getString("data");
        bindCate();
        mRefreshLy.setEnableRefresh(true);
        // Load-more is switched off during a refresh so that an append cannot overlap the reload.
        // The page then restarts at 1, without the loading indicator.
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            if (couponsItemAdapter != null) {
                couponsItemAdapter.setEnableLoadMore(false);
            }
            mCurPageNum = 1;
            getCouponListByType(false, false);

        });
        // The first load shows the loading indicator.
        getCouponListByType(true, false);
    }

    /**
     * showTips takes effect only for a full reload, so load-more never shows the loading
     * indicator.
     */
    private void getCouponListByType(boolean showTips, boolean isLoadMore) {
        if (!isLoadMore) {
            if (showTips) {
                showLoading();
            }
        }

        RetrofitClient.getInstance().getNewApiService().couponThemeList(mCurPageNum, 99, "2100001", "3", mCurSelectCate, "0", mCouponType, "0")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                            hideLoading();
                            setPageData(bean.getData(), isLoadMore);
                        },
                        throwable -> {
                            hideLoading();
                            // finishRefresh(false) ends the pull gesture as failed. A failed
                            // load-more is reported to the adapter so its footer leaves the
                            // loading state.
                            mRefreshLy.finishRefresh(false);
                            if (isLoadMore && couponsItemAdapter != null) {
                                couponsItemAdapter.loadMoreFail();
                            }
                        });
    }

    private void setPageData(GetCouponListBean.Data data, boolean isLoadMore) {
        mRefreshLy.finishRefresh();
        // The first response creates and wires the adapter, and later responses only replace or
        // append its data.
        if (couponsItemAdapter == null) {
            couponsItemAdapter = new CouponsItemAdapter(data.getListObj(), mCouponType);
            couponsItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
            couponsItemAdapter.setLoadMoreView(new YJGLoadMoreView());
            // Load-more starts disabled; checkNoMoreData decides whether to turn it on once the
            // total is known.
            couponsItemAdapter.setEnableLoadMore(false);
            couponsItemAdapter.setEnableLoadMore(false);
            couponsItemAdapter.setOnLoadMoreListener(() -> getCouponListByType(false, true));
            rv_coupons_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.dp_6).colorResId(R.color.color_transparent).showFirstDivider().showLastDivider().build());
            rv_coupons_list.setAdapter(couponsItemAdapter);
            couponsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.get_coupon:
                        // Both get buttons claim the same item through getConpous.
                        case R.id.get_coupon_yufei:
                            getConpous(couponsItemAdapter.getItem(position));
                            break;

                        // Opens the coupon detail through the parent fragment with request code 0,
                        // and the cast requires that parent to be a SupportFragment.
                        case R.id.tv_more_info: {
                            CouponItemBean bean = couponsItemAdapter.getData().get(position);
                            ((SupportFragment) getParentFragment()).startForResult(CouponDetailFragment.getInstance(bean, mCouponType), 0);
                        }
                        break;
                    }
                }
            });
        } else {
            // Load-more appends the page, and any full reload replaces the whole list.
            if (isLoadMore) {
                couponsItemAdapter.addData(data.getListObj());
            } else {
                couponsItemAdapter.setNewData(data.getListObj());
            }
        }
        // The check uses mCurPageNum before the increment, so it measures the pages already
        // loaded, including this one.
        checkNoMoreData(data.getTotal());
        mCurPageNum++;

    }

    private void checkNoMoreData(int total) {
        // Ends the current load-more state before deciding whether more pages remain.
        couponsItemAdapter.loadMoreComplete();
        // 99 is the page size used in the request. With a total of 150, page 1 gives 99 < 150, so
        // load-more is enabled. Page 2 gives 198 ≥ 150, so it is disabled.
        if (mCurPageNum * 99 >= total) {
            couponsItemAdapter.setEnableLoadMore(false);
        } else {
            couponsItemAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 100 for request 0 reloads the list from page 1, and other results leave
        // it unchanged.
        if (requestCode == 0) {
            if (resultCode == 100) {
                mCurPageNum = 1;
                getCouponListByType(false, false);
            }
        }
    }

    /**
     * Claims a coupon by eventId and couponThemeId, and only when its receive status is 1.
     */
    private void getConpous(CouponItemBean bean) {
        if (bean.getReceiveStatus() != 1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", bean.getEventId());
        map.put("couponThemeId", bean.getCouponThemeId());
        RetrofitClient.getInstance().getNewApiService().receiveCoupon(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        if (bean.getHasRandom() == 1) {
                            showToast("已领取成功，具体金额请至券包查看");
                        } else {
                            showToast("领取成功");
                        }
                    } else {
                        // A failed claim shows the server's error message as a toast.
                        showToast(result.getErrorMessage());
                    }
                    // The status is re-read after success and failure alike, so the button
                    // reflects the server state.
                    getCouponsDetail(bean);
                }, throwable -> {
                    hideLoading();
                });
    }

    private void getCouponsDetail(CouponItemBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        map.put("eventId", "");
        map.put("limitFlag", 0);
        map.put("couponThemeId", bean.getCouponThemeId());
        RetrofitClient.getInstance().getNewApiService().couponThemeInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(infoBean -> {
                    hideLoading();
                    // bean is the adapter's own item, so updating it in place and notifying
                    // redraws its row.
                    bean.setReceiveStatus(infoBean.getData().getReceiveStatus());
                    couponsItemAdapter.notifyDataSetChanged();
                }, throwable -> {
                    hideLoading();
                });
    }

    /**
     * Builds the category row. Tapping the current category does nothing; any other tap updates
     * the row's selection, stores the name as the filter and reloads from page 1 with the loading
     * indicator.
     */
    private void bindCate() {
        CouponChildAdapter adapter = new CouponChildAdapter(CouponChildAdapter.TYPE_ALL_COUPONS, mCouponType);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_category_name: {
                        String name = adapter.getItem(position).getName();
                        if (name.equals(mCurSelectCate)) {
                            return;
                        }
                        adapter.refreshThreeColumns(adapter.getItem(position));
                        mCurSelectCate = name;
                        mCurPageNum = 1;
                        getCouponListByType(true, false);
                    }
                    break;
                }
            }
        });

        // The spacing is added only when none exists, so binding the row again does not stack
        // dividers.
        if (rv_category_filter.getItemDecorationCount() == 0) {
            rv_category_filter.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                    .showFirstDivider()
                    .colorResId(R.color.color_transparent)
                    .sizeResId(R.dimen.dp_10)
                    .showLastDivider()
                    .build());
        }
        rv_category_filter.setAdapter(adapter);
    }
}
