/*
 * Shows one category of message-center notifications in a pull-to-refresh list, which subclasses
 * pick by returning a category code and an item type code. When the view is first initialised, the
 * fragment builds the list and its empty view. It then either requests page 1 from the server, for
 * the logistics and account categories only, or shows the empty view straight away.
 * Pull-to-refresh resets the shared `pageNo` to 1, and load-more increments it. Each request then
 * goes through `getNotifyList`, and `bindNotifyData` either replaces the list on page 1 or appends
 * later pages.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.messagecenter.adapter.MessageNotifyAdapter;
import com.obvario.ecstore.messagecenter.bean.MessageNotifyBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.refresh.DefaultRefreshFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MessageNotifyBaseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_container)
    RecyclerView recyclerView;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout lyPullRefresh;

    /**
     * These codes do two jobs: each subclass returns one as its category, which is sent to the
     * server as `categoryParent`, and as its item type, which is stamped on every loaded row.
     */
    protected final int TYPE_MSG_LOGISTICS = 0;
    protected final int TYPE_ACCOUNT_NOTIFY = 1;
    protected final int TYPE_EVENT_PROMOTION = 2;
    protected final int TYPE_NOTIFY_MESSAGE = 3;

    private MessageNotifyAdapter mAdapter;

    /**
     * One-based page cursor shared by the request, the binder and the failure handler. It is 1
     * after a refresh, is raised before each load-more request, and is lowered again if that later
     * page fails.
     */
    private int pageNo = 1;
    private YJGEmptyView mEmptyView;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycleView();
        // `initData` must run before the branch below, because both the no-request path and a
        // later empty result hand `mEmptyView` to the adapter.
        initData();
        // Only logistics and account notifications are loaded from the server
        if(getCategoryType() == TYPE_MSG_LOGISTICS || getCategoryType() == TYPE_ACCOUNT_NOTIFY) {
            getNotifyList();
        }else {
            mAdapter.setEmptyView(mEmptyView);
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the status bar styling is applied again
        // whenever this page returns to the front.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    private void initRecycleView() {
        lyPullRefresh.setEnableRefresh(true);
        lyPullRefresh.setOnRefreshListener(this);
        lyPullRefresh.setOnLoadMoreListener(this);
        lyPullRefresh.setRefreshFooter(new DefaultRefreshFooter(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Logistics and notification lists get an 8dp gap between rows; the account and promotion
        // lists have no divider.
        if (getCategoryType() == TYPE_MSG_LOGISTICS || getCategoryType() == TYPE_NOTIFY_MESSAGE)
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getContext())
                            .colorResId(R.color.color_f7f7f7)
                            .sizeResId(R.dimen.dp_8)
                            .build());
        mAdapter = new MessageNotifyAdapter(_mActivity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initData() {
        if (getCategoryType() == TYPE_NOTIFY_MESSAGE)
            mEmptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_NO_MESSAGE);
        else
            mEmptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_NO_MESSAGE);
    }

    @OnClick({R.id.iv_goback})
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.iv_goback) {
            pop();
        }
    }

    public abstract int getCategoryType();

    public abstract int getItemType();

    /**
     * Requests page `pageNo` with 10 rows per page for this subclass's category, then routes the
     * reply to `bindNotifyData` on success or to the failure branch below.
     */
    private void getNotifyList() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("isUpdate", true);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("modeType", 1);
        // This is the only per-subclass value in the request, so it alone decides which category
        // the server returns.
        params.put("categoryParent", getCategoryType());
        params.put("guid", "t1628610305059");

        RetrofitClient.getInstance().getNewApiService().getAccountNotifyMsgList(params)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<MessageNotifyBean>(_mActivity) {
                    @Override
                    public void onSuccess(MessageNotifyBean messageNotifyBean) {
                        hideLoading();
                        if (messageNotifyBean != null) {
                            // A null reply only hides the loading indicator; the list and the
                            // refresh state are not touched.
                            bindNotifyData(messageNotifyBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        lyPullRefresh.finishRefresh();
                        lyPullRefresh.finishLoadMore();
                        // Only a failed first page swaps in the empty view; a failed later page
                        // leaves the rows already loaded and steps pageNo back so it is asked again.
                        if (pageNo == 1) {
                            mAdapter.setEmptyView(mEmptyView);
                        } else {
                            pageNo--;
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Ends both refresh animations, then allows further load-more only if this page had rows. For
     * example, page 1 with 10 rows replaces the list and keeps load-more on, while page 3 with 0
     * rows turns load-more off and appends nothing.
     */
    private void bindNotifyData(List<MessageNotifyBean.NotifyInfo> data) {
        lyPullRefresh.finishRefresh();
        lyPullRefresh.finishLoadMore();
        if (data != null && !data.isEmpty()) {
            lyPullRefresh.setEnableLoadMore(true);
        } else {
            lyPullRefresh.setEnableLoadMore(false);
            if (pageNo == 1) {
                mAdapter.setEmptyView(mEmptyView);
            }
        }
        // The load-more state is already set above, so a null list needs no further work.
        if (data == null) return;
        for (MessageNotifyBean.NotifyInfo bean:data) {
            // Every row gets the subclass's item type before it reaches the adapter.
            bean.setItemType(getItemType());
        }
        if (pageNo == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; if that page fails, `onFailure` steps it back.
        pageNo++;
        getNotifyList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting page 1 makes a successful reply replace the whole list instead of appending to
        // it.
        pageNo = 1;
        getNotifyList();
    }
}
