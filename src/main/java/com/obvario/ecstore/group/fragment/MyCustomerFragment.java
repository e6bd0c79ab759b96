/*
 * Loads the customer list PAGE_SIZE rows at a time. getData requests page mCurPage. setData
 * replaces or appends the rows and advances mCurPage only while more rows remain. The adapter's
 * load-more callback calls getData again when the list reaches its end. A failed load leaves
 * mCurPage unchanged, so the next attempt asks for the same page.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.platform.usercenter.adapters.CustomerItemAdapter;
import com.obvario.ecstore.platform.usercenter.bean.GetMyCustomerBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的客户: the members who joined through this group leader, a page at a time.
 */
public class MyCustomerFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    private CustomerItemAdapter mAdapter;
    /**
     * One-based page to request next; the value 1 also marks the first load, which shows the
     * loading view and replaces all rows.
     */
    private int mCurPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_customer;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        RecyclerView list = findViewById(R.id.rc_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new CustomerItemAdapter(null);
        mAdapter.setLoadMoreView(new YJGLoadMoreView());
        // The adapter calls getData as the user reaches the end of the list; setData stops this
        // with loadMoreEnd once every row is loaded.
        mAdapter.setOnLoadMoreListener(this::getData, list);
        list.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        if (mCurPage == 1) showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        params.put("currentPage", mCurPage);
        params.put("itemsPerPage", PAGE_SIZE);
        RetrofitClient.getInstance().getNewApiService().searchCustomerListl(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    setData(bean);
                }, throwable -> {
                    hideLoading();
                    mAdapter.loadMoreFail();
                    showToast(throwable.getMessage());
                });
    }

    private void setData(GetMyCustomerBean bean) {
        // A code other than "0" marks the load as failed without touching mCurPage.
        if (!"0".equals(bean.getCode())) {
            mAdapter.loadMoreFail();
            showToast(bean.getMessage());
            return;
        }
        ((TextView) findViewById(R.id.tv_total)).setText(String.format("共%d位客户", bean.getTotal()));
        // The first page replaces the data; later pages append, and a null data list is skipped.
        if (mCurPage == 1) {
            mAdapter.setNewData(bean.getData());
            if (mAdapter.getData().isEmpty()) {
                mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
            }
        } else if (bean.getData() != null) {
            mAdapter.addData(bean.getData());
        }
        // The last page is reached once the rows cover the total.
        if (mAdapter.getData().size() >= bean.getTotal()) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
            mCurPage++;
        }
    }
}
