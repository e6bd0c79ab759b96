/*
 * Lists coupons of the type passed to getInstance, with a category filter row and pull-to-refresh.
 * Becoming visible, pulling down, picking a category and scrolling to the end all go through
 * getCouponListByType, which sends a paged request and hands the result to setPageData on the main
 * thread. setPageData builds the list adapter on the first response and later replaces or appends
 * items, while checkNoMoreData uses the total count to decide whether more pages exist. The page
 * number, the selected category and the adapter are shared by these paths, so each fresh load
 * resets the page to 1 first.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.obvario.ecstore.platform.search.fragment.classify.CouponGoodsFragment;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MyCouponListFragment extends BaseFragment {

    /**
     * getInstance writes the same literal key, so the two must stay equal.
     */
    public static final String EXTRA_COUPON_TYPE = "couponType";

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.rv_category_filter)
    RecyclerView rv_category_filter;
    @BindView(R.id.rv_coupons_list)
    RecyclerView rv_coupons_list;

    /**
     * setPageData handles only "1", "2" and "3", taking the matching list and count from the
     * response.
     */
    String couponType;

    /**
     * Page to request next: reset to 1 for each fresh load and advanced after each successful
     * page, so a load-more asks for the page after the last one shown.
     */
    private int mCurPageNum = 1;

    /**
     * Null until the first successful response creates it and reused afterwards, which is why the
     * refresh and error paths check it.
     */
    MyCouponAdapter couponsItemAdapter;

    private String mCurSelectCate = "";

    public static MyCouponListFragment getInstance(String couponType) {
        MyCouponListFragment f = new MyCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("couponType", couponType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_coupon_list;
    }

    /**
     * The list is reloaded from page 1, with the loading indicator, each time the fragment becomes
     * visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mCurPageNum = 1;
        getCouponListByType(true, false);
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);

        couponType = getArguments().getString(EXTRA_COUPON_TYPE);

        rv_coupons_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        rv_coupons_list.setHasFixedSize(true);

        bindCate();

        mRefreshLy.setEnableRefresh(true);
        // Load-more is switched off during a refresh so an appended page can't land on the list
        // the refresh is about to replace; checkNoMoreData turns it back on if the totals allow.
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            if (couponsItemAdapter != null) {
                couponsItemAdapter.setEnableLoadMore(false);
            }
            mCurPageNum = 1;
            getCouponListByType(false, false);
        });

        // Only type "1" loads here at init; every type also loads in onSupportVisible.
        if ("1".equals(couponType)){
            getCouponListByType(true, false);
        }

    }

    /**
     * loadMore tells setPageData to append the page instead of replacing the list.
     */
    private void getCouponListByType(boolean isShowLoading, boolean loadMore) {
        if (isShowLoading) {
            showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mCurPageNum);
        // checkNoMoreData uses the same 99 to count fetched items, so both must change together.
        params.put("pageSize", 99);
        params.put("platformId", 3);
        params.put("myCouponType", couponType);
        params.put("couponStatus", 1);
        params.put("companyId", "2100001");

        // While no category is selected, the request carries no category filter.
        if (!TextUtils.isEmpty(mCurSelectCate)) {
            params.put("myCouponQueryType", mCurSelectCate);
        }

        // The subscription ends when the view is destroyed, so no callback touches released views.
        RetrofitClient.getInstance().getNewApiService().couponNew(params).map(new ResultCodeTransformFunction<>()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(myCouponListBean -> {
                    hideLoading();
                    setPageData(myCouponListBean, loadMore);
                },
                throwable -> {
                    hideLoading();
                    mRefreshLy.finishRefresh(false);
                    if (loadMore && couponsItemAdapter != null) {
                        couponsItemAdapter.loadMoreFail();
                    }
                });
    }

    private void setPageData(MyCouponListBean myCouponListBean, boolean loadMore) {
        mRefreshLy.finishRefresh();
        List<CouponItemBean> data;
        if (couponsItemAdapter == null) {

            switch (couponType) {
                case "1":
                    //可使用
                    couponsItemAdapter = new MyCouponAdapter(couponType, myCouponListBean.getCanUseCouponList());
                    checkNoMoreData(myCouponListBean.getCanUserCount());
                    break;

                case "2":
                    //平台通用
                    couponsItemAdapter = new MyCouponAdapter(couponType, myCouponListBean.getUniversalCouponList());
                    checkNoMoreData(myCouponListBean.getUniversalCount());
                    break;

                case "3":
                    //线下发放
                    couponsItemAdapter = new MyCouponAdapter(couponType, myCouponListBean.getOffLineCouponList());
                    checkNoMoreData(myCouponListBean.getOffLineCount());
                    break;
            }

            // The load-more state chosen by checkNoMoreData is kept through the setup below.
            couponsItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ADDRESS_LIST));
            couponsItemAdapter.setLoadMoreView(new YJGLoadMoreView());
            // Because the flag is read before the listener is registered and written back
            // afterwards, whatever registration does to it, the value from checkNoMoreData
            // remains.
            boolean loadMoreOn = couponsItemAdapter.isLoadMoreEnable();
            couponsItemAdapter.setOnLoadMoreListener(() -> getCouponListByType(false, true), rv_coupons_list);
            couponsItemAdapter.setEnableLoadMore(loadMoreOn);
            // Transparent gaps go before, between and after the cards; they are added only when
            // the adapter is created, so later loads don't stack them.
            rv_coupons_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.dp_6).colorResId(R.color.color_transparent).showFirstDivider().showLastDivider().build());
            rv_coupons_list.setAdapter(couponsItemAdapter);
            couponsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CouponItemBean itemBean = couponsItemAdapter.getData().get(position);
                    switch ((view.getId())) {
                        case R.id.get_coupon:
                        case R.id.get_coupon_yufei:
                            ((SupportFragment) getParentFragment()).start(CouponGoodsFragment.newInstance(itemBean.getThemeId()+"", itemBean.getCouponId() +""));
                            break;

                        case R.id.tv_more_info:
                            ((SupportFragment) getParentFragment()).start(MyCouponDetailFragment.getInstance(itemBean, couponType));
                            break;

                        case R.id.fl_root:
                            ((SupportFragment) getParentFragment()).start(MyCouponDetailFragment.getInstance(itemBean, couponType));
                            break;
                    }
                }
            });
        } else {
            switch (couponType) {
                case "1":
                    data = myCouponListBean.getCanUseCouponList();
                    // With 150 coupons of this type, the first page holds 99, and the load-more
                    // request for pageNo 2 appends the remaining 51.
                    if (loadMore) {
                        couponsItemAdapter.addData(data);
                    } else {
                        couponsItemAdapter.setNewData(data);
                    }
                    checkNoMoreData(myCouponListBean.getCanUserCount());
                    break;
                case "2":
                    data = myCouponListBean.getUniversalCouponList();
                    if (loadMore) {
                        couponsItemAdapter.addData(data);
                    } else {
                        couponsItemAdapter.setNewData(data);
                    }
                    checkNoMoreData(myCouponListBean.getUniversalCount());
                    break;
                case "3":
                    data = myCouponListBean.getOffLineCouponList();
                    if (loadMore) {
                        couponsItemAdapter.addData(data);
                    } else {
                        couponsItemAdapter.setNewData(data);
                    }
                    checkNoMoreData(myCouponListBean.getOffLineCount());
                    break;
            }
        }


        // Incremented after checkNoMoreData has used the page just loaded, so it now points at the
        // next page.
        mCurPageNum++;
    }
    /**
     * Enables more loading only while pages so far times 99 are below totalCount: with 150, page 1
     * gives 99 < 150 and stays on, page 2 gives 198 ≥ 150 and stops, and a total of 0 stops at
     * once.
     */
    private void checkNoMoreData(int totalCount) {
        couponsItemAdapter.loadMoreComplete();
        if (mCurPageNum * 99 >= totalCount) {
            couponsItemAdapter.setEnableLoadMore(false);
        } else {
            couponsItemAdapter.setEnableLoadMore(true);
        }
    }

    private void bindCate(){
        CouponChildAdapter adapter = new CouponChildAdapter(CouponChildAdapter.TYPE_MY_COUPONS,couponType);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_category_name:
                        String itemCategoryIndex = adapter.getItem(position).getName();
                        // Tapping the category that is already selected does nothing, which avoids
                        // a needless reload.
                        if (itemCategoryIndex.equals(mCurSelectCate)) {
                            return;
                        }
                        //选中的状态
                        adapter.refreshThreeColumns(adapter.getItem(position));

                        mCurSelectCate = itemCategoryIndex;
                        // Paging restarts so the filtered list does not continue from the old
                        // category's page.
                        mCurPageNum = 1;
                        getCouponListByType(true, false);
                        break;
                }
            }
        });

        // The decoration is added only once, so rebinding the row does not stack spacing.
        if (rv_category_filter.getItemDecorationCount()==0){
            rv_category_filter.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).showFirstDivider().colorResId(R.color.color_transparent).sizeResId(R.dimen.dp_8).showLastDivider().build());
        }
        rv_category_filter.setAdapter(adapter);
    }


}
