/*
 * Lists the user's withdrawal records in pages of 99. onLazyInitView calls getData, which requests
 * page mCurPage and hands the result to setData. The first result builds the RecyclerView and its
 * adapter, and later results are appended to it. The adapter's load-more callback calls getData
 * again, so mCurPage is the shared cursor, and it advances only after a page succeeds. Each row
 * shows the amount with its integer part enlarged, the audit time and a colored status text.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.group.bean.WithdrawalDetailListBean;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalDetails extends BaseFragment {
    /**
     * Looked up lazily in setData on the first successful load.
     */
    private RecyclerView mRcList;
    /**
     * Null until the first page arrives. Its presence tells setData whether to build the list or
     * append to it.
     */
    private WithdrawalDetailsAdaper mAdapter;
    /**
     * One-based number of the next page to request.
     */
    private int mCurPage = 1;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @OnClick({R.id.iv_goback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getData();
    }

    private void getData() {
        // Each callback below calls hideLoading, so the indicator ends on both success and
        // failure.
        showLoading();
        Map<String, Object> params = new HashMap();
        params.put("currentPage", mCurPage);
        // The page size must match the 99 used in setData's end-of-list check.
        params.put("itemsPerPage", 99);
        params.put("auditStatus", "");
        RetrofitClient.getInstance()
                .getNewApiService()
                .getCashOutList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        bean -> {
                            hideLoading();
                            setData(bean);
                        },
                        err -> {
                            hideLoading();
                            showToast(err.getMessage());
                            if (mAdapter != null) {
                                mAdapter.loadMoreFail();
                            }
                        }
                );
    }

    private void setData(WithdrawalDetailListBean withdrawalDetailsListBeans) {
        // The first successful response creates the list. Because of this, the empty view and the
        // load-more listener exist only once data has arrived.
        if (mAdapter == null) {
            mRcList = (RecyclerView) findViewById(R.id.rc_list);
            mRcList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));
            mAdapter = new WithdrawalDetailsAdaper(withdrawalDetailsListBeans.getListObj());
            mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_WITH_DRAWAL_DETAIL));
            mAdapter.setLoadMoreView(new YJGLoadMoreView());
            mAdapter.setEnableLoadMore(true);
            // Load-more reuses getData, which reads the current mCurPage.
            mAdapter.setOnLoadMoreListener(() -> {
                getData();
            });
            // Transparent 8dp gaps go before the first row, between rows and after the last row.
            mRcList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_transparent)
                    .showFirstDivider()
                    .showLastDivider()
                    .build());
            mRcList.setAdapter(mAdapter);
        } else {
            // Later pages are appended, and loadMoreComplete ends the loading-footer state.
            mAdapter.addData(withdrawalDetailsListBeans.getListObj());
            mAdapter.loadMoreComplete();
        }
        // Load-more stops once the pages fetched so far cover the total. With a total of 150, page
        // 1 gives 99 > 150, which is false, so loading stays on. Page 2 gives 198 > 150, so it
        // turns off. With a total of exactly 99, a second page is still requested.
        if (mCurPage * 99 > withdrawalDetailsListBeans.getTotal()) {
            mAdapter.setEnableLoadMore(false);
        }
        // Advanced only after a successful page, so the next getData asks for the following page.
        mCurPage++;
    }

    /**
     * Binds one withdrawal record per row using the fragment_distribution_detail_child_item
     * layout.
     */
    class WithdrawalDetailsAdaper extends BaseQuickAdapter<WithdrawalDetailListBean.WithdrawalDetailItem, BaseViewHolderExt> {

        public WithdrawalDetailsAdaper(List<WithdrawalDetailListBean.WithdrawalDetailItem> data) {
            super(R.layout.fragment_distribution_detail_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, WithdrawalDetailListBean.WithdrawalDetailItem item) {
            // The text passed to getPrice must contain a '.' after the ¥ sign, because its span
            // ends at that index.
            helper.setText(R.id.tv_num, getPrice("¥" + StringUtil.getPrice(item.getCashAmount())));
            helper.setText(R.id.tv_time, item.getAuditTime());
            // Only statuses 0, 1 and 2 set tv_state. Any other value leaves that view untouched
            // for this row.
            if (item.getAuditStatus() == 0) {
                helper.setText(R.id.tv_state,"待审核").setTextColor(R.id.tv_state, Color.parseColor("#1F69FF"));
            } else if (item.getAuditStatus() == 1) {
                helper.setText(R.id.tv_state,"提现成功").setTextColor(R.id.tv_state, Color.parseColor("#666666"));

            } else if (item.getAuditStatus() == 2) {
                helper.setText(R.id.tv_state,"提现失败").setTextColor(R.id.tv_state, Color.parseColor("#FF4050"));

            }
        }
    }

    // Enlarges the integer part between the currency sign and the decimal point
    private SpannableString getPrice(String text) {
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(15));
        // The span covers the characters from just after the ¥ up to the first '.'. For "¥12.50",
        // the start is 1 and the end is 3, so "12" is drawn at 15sp and ".50" keeps the default
        // size.
        spannableString.setSpan(sizeSpan,text.indexOf("¥") + 1,text.indexOf("."),0);
        return spannableString;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdrawal_details;
    }
}
