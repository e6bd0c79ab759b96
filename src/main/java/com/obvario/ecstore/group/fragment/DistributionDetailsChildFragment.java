/*
 * Shows one filtered, paged list of distribution-detail records inside a tab of
 * DistributionDetailsFragment. On its first lazy init it reads its tab position, maps that to a
 * status filter and requests page 1. Each response either builds the RecyclerView and adapter or
 * appends to them. The adapter's load-more callback calls getData again for the next page.
 * mCurPage advances only on success, and a null mAdapter marks that no page has been shown yet.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.group.bean.DistirbutionDetailChildBean;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionDetailsChildFragment extends BaseFragment {


    /**
     * Argument key for the tab index, read once in onLazyInitView.
     */
    public static final String POS = "pos";

    private int mPos;
    /**
     * 1-based page number of the next request. It goes up by one after each successful page.
     */
    private int mCurPage = 1;
    private RecyclerView mRcList;
    private DistributionDetailsChildAdaper mAdapter;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The arguments must hold POS. DistributionDetailsFragment sets 0, 1 or 2, one value per
        // tab.
        mPos = this.getArguments().getInt(POS);
        getData();
    }

    private void getData() {
        // The loader is shown for every request, including load-more, and is hidden in both the
        // success and the error callback.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mCurPage);
        // The page size of 99 has to match the 99 used in setData's end-of-list check.
        params.put("itemsPerPage", 99);

        // Position 0 sends an empty status, 1 sends "0" and 2 sends "1". Any other position sends
        // no status key at all.
        switch (mPos){
            case 0:
                params.put("status", "");
                break;
            case 1:
                params.put("status", "0");
                break;
            case 2:
                params.put("status", "1");
                break;

        }
        // Bound to DESTROY_VIEW, so a late response never reaches setData after the view is gone.
        // On error the loader is hidden, a failed load-more is marked as failed and mCurPage stays
        // the same, so the next load-more asks for the same page again.
        RetrofitClient.getInstance().getNewApiService().captainDischargeDetailsList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    setData(bean);
                }, throwable -> {
                    hideLoading();
                    if (mAdapter == null) {
                        initList(new ArrayList<>());
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
    }

    private void setData(DistirbutionDetailChildBean bean) {

        // The first response builds the list and the adapter (a failed first load builds it
        // empty); later pages are appended to it.
        if (mAdapter == null) {
            initList(bean.getData().getListObj());
        } else {
            mAdapter.addData(bean.getData().getListObj());
            mAdapter.loadMoreComplete();
        }
        // Load-more stops once the requested pages cover the total. With a total of 150: after
        // page 1, 99 > 150 is false, so it stays on; after page 2, 198 > 150, so it turns off.
        if (mCurPage * 99 > bean.getTotal()) {
            mAdapter.setEnableLoadMore(false);
        }
        // The increment comes after the check, so the check uses the number of the page just
        // received.
        mCurPage++;
    }

    /**
     * Runs once per view, from the first success or the first failure. It sets up the layout
     * manager, the load-more footer, the empty view shown when data is empty, and the spacing, and
     * hands the given list to the adapter.
     */
    private void initList(List<DistirbutionDetailChildBean.DataBean.Item> data) {
            mRcList = (RecyclerView) findViewById(R.id.rc_list);
            mRcList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            mAdapter = new DistributionDetailsChildAdaper(data);
            mAdapter.setLoadMoreView(new YJGLoadMoreView());
            mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_BUTION_DETAILS_DETAIL));
            mAdapter.setEnableLoadMore(true);
            // Load-more re-enters getData, which requests whatever mCurPage holds at that moment.
            mAdapter.setOnLoadMoreListener(this::getData);
            // Adds transparent 8dp spacers between items, plus one before the first item and one
            // after the last.
            mRcList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_transparent)
                    .showFirstDivider()
                    .showLastDivider().build());
            mRcList.setAdapter(mAdapter);
    }

    /**
     * 价格变化显示
     */
    private SpannableString getPrice(String price) {
        // Enlarges the text between the currency sign and the first dot to 15sp. For "¥12.50" the
        // sign is at 0 and the dot at 3, so the span covers [1,3), which is "12". The sign and the
        // decimals keep the view's default size.
        SpannableString spannableString = new SpannableString(price);
        int size = ScreenUtil.sp2px(15);
        int positionS = price.indexOf("\u00a5");
        spannableString.setSpan(new AbsoluteSizeSpan(size), positionS + 1, price.indexOf("."),
                0);

        return spannableString;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distribution_detail_child;
    }

    /**
     * Binds each Item into one row. The status label depends on captainOrderAuditStatus: 0 shows
     * "待审核" and any other value shows "已完成".
     */
    class DistributionDetailsChildAdaper extends BaseQuickAdapter<DistirbutionDetailChildBean.DataBean.Item, BaseViewHolderExt> {


        public DistributionDetailsChildAdaper(List<DistirbutionDetailChildBean.DataBean.Item> data) {
            super(R.layout.fragment_distribution_detail_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, DistirbutionDetailChildBean.DataBean.Item item) {
            holder.setText(R.id.tv_title, "发放金额");
            // The formatted amount gets a ¥ prefix, so getPrice finds the sign at index 0 and
            // starts the span right after it.
            holder.setText(R.id.tv_num, getPrice("\u00a5" + StringUtil.getPrice(item.getAmount())));
            holder.setText(R.id.tv_time, item.getCaptainOrderAuditTime());
            if (item.getCaptainOrderAuditStatus() != 0) {
                holder.setText(R.id.tv_state, "已完成");
            } else {
                holder.setText(R.id.tv_state, "待审核");
            }
        }
    }
}
