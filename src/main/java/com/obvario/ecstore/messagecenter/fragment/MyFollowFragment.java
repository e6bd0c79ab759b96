/*
 * Lists the user's followed goods in a paged pull-to-refresh list, and sends a tapped item to the
 * customer-service chat as product info. The first lazy init builds the list and loads page 1 with
 * a loading indicator. Refresh resets the shared `page` to 1, and load-more raises it, both
 * reloading without that indicator. `bindData` replaces the list on page 1 and appends on later
 * pages. An empty first page adds a default empty view, and a failed later page rolls `page` back.
 * After sending, the optional `orderListener` is asked to dismiss.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.ConsultingContent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.messagecenter.adapter.MyFollowAdapter;
import com.obvario.ecstore.messagecenter.listener.ServiceGoodsOrderListener;
import com.obvario.ecstore.platform.usercenter.bean.CollectionGoodBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class MyFollowFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout lyPullRefresh;

    private MyFollowAdapter mAdapter;
    /**
     * One-based page number, shared by the request, `bindData` and the error handler.
     */
    private int page = 1;
    private ServiceGoodsOrderListener orderListener;

    public static MyFollowFragment newInstance() {
        return new MyFollowFragment();
    }

    public void setOrderListener(ServiceGoodsOrderListener listener) {
        orderListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_my_follow;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecyclerView();
        // Only this first load shows the loading indicator.
        getMyFollowData(true);
    }

    private void initRecyclerView() {
        mAdapter = new MyFollowAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_eeeeee)
                .sizeResId(R.dimen.dp_1)
                .margin(25, 25)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mRecyclerView.setAdapter(mAdapter);
        lyPullRefresh.setOnRefreshListener(this);
        lyPullRefresh.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read back from the adapter's data list at the clicked
                // position.
                CollectionGoodBean.ListObj listObj = (CollectionGoodBean.ListObj) adapter.getData().get(position);
                if (listObj == null) {
                    return;
                }
                // Title, image and description come from the item; the source URL and price label
                // are fixed literals, not taken from the item.
                ConsultingContent consultingContent = new ConsultingContent();
                consultingContent.setSobotGoodsTitle(listObj.getChineseName());
                consultingContent.setSobotGoodsImgUrl(listObj.getPicUrl());
                consultingContent.setSobotGoodsFromUrl("www.sobot.com");
                consultingContent.setSobotGoodsDescribe(listObj.getChineseName());
                consultingContent.setSobotGoodsLable("￥2150");
                // Product info goes to the chat before the listener is asked to dismiss.
                ZCSobotApi.sendProductInfo(getContext(), consultingContent);
                if (orderListener != null) {
                    orderListener.dismiss();
                }
            }
        });
    }

    private void getMyFollowData(boolean visible) {
        if (visible)
            showLoading();
        // Requests page `page` with 10 rows per page; the subscription is disposed when the view
        // is destroyed.
        RetrofitClient.getInstance().getNewApiService().queryFollowData(page, 10, "1")
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    hideLoading();
                    bindData(bean);
                }, throwable -> {
                    hideLoading();
                    // Passing false ends both animations in their failed state.
                    lyPullRefresh.finishRefresh(false);
                    lyPullRefresh.finishLoadMore(false);
                    // A failed later page is rolled back, so page 3 failing returns `page` to 2
                    // and the next load-more asks for 3 again; page 1 stays 1.
                    if (page > 1) {
                        page = page - 1;
                    }
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Ends both animations, then decides between showing the empty view, replacing the list and
     * appending to it.
     */
    private void bindData(CollectionGoodBean bean) {
        lyPullRefresh.finishRefresh();
        lyPullRefresh.finishLoadMore();
        if (bean == null) {
            // For a null response, the empty view is added only on the first page and only when no
            // rows are shown yet.
            if (page == 1 && mAdapter.getItemCount() <= 0) {
                YJGEmptyView mEmptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT);
                mAdapter.setEmptyView(mEmptyView);
            }
            return;
        }
        if (page == 1) {
            if (bean.getData() != null && !bean.getData().getListObj().isEmpty()) {
                mAdapter.setNewData(bean.getData().getListObj());
            } else if (mAdapter.getItemCount() <= 0) {
                YJGEmptyView mEmptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT);
                mAdapter.setEmptyView(mEmptyView);
            }
        } else {
            // An empty later page appends nothing and leaves the list as it was.
            if (bean.getData() != null && !bean.getData().getListObj().isEmpty()) {
                mAdapter.addData(bean.getData().getListObj());
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raises the page before fetching; the error handler undoes this if the request fails.
        page = page + 1;
        getMyFollowData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 so a successful reply replaces the list through `setNewData`.
        page = 1;
        getMyFollowData(false);
    }
}
