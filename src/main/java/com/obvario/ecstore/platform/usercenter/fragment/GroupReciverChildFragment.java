/*
 * Lists self-pickup packages for one status tab, fetched from the server page by page. The tab
 * type comes from the fragment arguments and picks the packageStatus filter sent with each
 * request. Three paths reload from page 1: pull-to-refresh, a GroupListEvent on EventBus, and lazy
 * init. Load-more continues from mCurPage. The first response builds the adapter, and later ones
 * replace or append rows depending on the page. checkNoMoreData enables load-more and advances
 * mCurPage after every successful response. Tapping a row or its button starts the detail screen
 * through the parent fragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.GroupListEvent;
import com.obvario.ecstore.platform.usercenter.adapters.ZiTiItemAdapter;
import com.obvario.ecstore.platform.usercenter.bean.GroupReciverBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupReciverChildFragment extends BaseFragment {

    @BindView(R.id.rc_gruop_revecive_list)
    RecyclerView mRcGroupReceiveList;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLayout;
    private ZiTiItemAdapter mGroupReveiveItemAdapter;
    /**
     * Next page to request. It is reset to 1 before full reloads and incremented in
     * checkNoMoreData after each successful load.
     */
    private int mCurPage = 1;

    /**
     * Argument key holding the tab type, read once in onLazyInitView.
     */
    public static final String GRUOP_RECIVER_TYPE = "type";
    /**
     * Tab type 0, 1 or 2 selects the packageStatus filter in getData. Any other value sends no
     * filters at all.
     */
    private int mZiTiType;

    /**
     * GroupReciverDetailFragment posts GroupListEvent after a package is confirmed. Every
     * registered tab then reloads from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(GroupListEvent groupListEvent) {
        mCurPage = 1;
        getData();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so a repeated lazy init must
        // check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments set by the creator. Without them getArguments() returns null and this
        // line throws.
        mZiTiType = getArguments().getInt(GRUOP_RECIVER_TYPE);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurPage = 1;
                getData();
            }
        });

        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_receive;
    }

    private void getData() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("page", mCurPage);
        // The page size of 99 must match the 99 used in checkNoMoreData to decide whether more
        // pages exist.
        params.put("limit", 99);
        params.put("companyId", "2100001");
        Map<String, String> filters = new HashMap<>();
        switch (mZiTiType) {
            // Type 0 sends an empty packageStatus, type 1 sends 3000, and type 2 sends 3030. The
            // detail screen's status branches use the same codes.
            case 0:
                filters.put("packageStatus", "");
                params.put("filters", filters);
                break;
            case 1:
                filters.put("packageStatus", "3000");
                params.put("filters", filters);
                break;
            case 2:
                filters.put("packageStatus", "3030");
                params.put("filters", filters);
                break;
            default:
                break;
        }
        RetrofitClient.getInstance().getNewApiService().getGroupReciverList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupReciverBean -> {
                    hideLoading();
                    setPageData(groupReciverBean);
                    mRefreshLayout.finishRefresh(true);

                }, throwable -> {
                    // On failure mCurPage is left unchanged, so the next refresh or load-more
                    // retries the same page.
                    mRefreshLayout.finishRefresh(false);
                    hideLoading();
                });
    }

    private void setPageData(GroupReciverBean groupReciverBean) {
        // The first response builds the adapter with its rows directly, whatever the page.
        // Load-more starts disabled here and is turned on by checkNoMoreData only if more rows
        // remain.
        if (mGroupReveiveItemAdapter == null) {
            mGroupReveiveItemAdapter = new ZiTiItemAdapter(groupReciverBean.getData());
            mGroupReveiveItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
            mGroupReveiveItemAdapter.setLoadMoreView(new YJGLoadMoreView());
            mGroupReveiveItemAdapter.setEnableLoadMore(false);
            // The listener calls getData with mCurPage already advanced by the previous
            // checkNoMoreData, so it fetches the following page.
            mGroupReveiveItemAdapter.setOnLoadMoreListener(() -> getData());
            mGroupReveiveItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());

            mRcGroupReceiveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .sizeResId(R.dimen.dp_4)
                    .colorResId(R.color.color_transparent)
                    .showFirstDivider()
                    .showLastDivider()
                    .build());
            mRcGroupReceiveList.setAdapter(mGroupReveiveItemAdapter);

        } else {
            // Page 1 replaces all rows, as after a refresh or event. Later pages append and end
            // the load-more spinner.
            if (mCurPage == 1) {
                mGroupReveiveItemAdapter.setNewData(groupReciverBean.getData());
            } else {
                mGroupReveiveItemAdapter.addData(groupReciverBean.getData());
                mGroupReveiveItemAdapter.loadMoreComplete();
            }
        }
        checkNoMoreData(groupReciverBean);
    }

    private void checkNoMoreData(GroupReciverBean groupReciverBean) {
        // Example with a total of 150: after page 1, 99 < 150 enables load-more and mCurPage
        // becomes 2. After page 2, 198 < 150 is false, so load-more is disabled and mCurPage
        // becomes 3.
        if (mCurPage * 99 < groupReciverBean.getTotal()) {
            mGroupReveiveItemAdapter.setEnableLoadMore(true);
        } else {
            mGroupReveiveItemAdapter.setEnableLoadMore(false);
        }
        mCurPage++;

    }

    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        // Both the row root and the tv_all_to_get view open the detail screen. The cast assumes
        // the parent fragment is a SupportFragment, so the detail is pushed onto the parent's
        // stack.
        return (adapter1, view1, position) -> {
            switch (view1.getId()) {
                case R.id.ll_root:
                case R.id.tv_all_to_get:
                    // position indexes the adapter's data, so the lookup relies on the adapter
                    // holding ItemBean rows.
                    GroupReciverBean.ItemBean item = mGroupReveiveItemAdapter.getData().get(position);
                    ((SupportFragment) getParentFragment()).start(GroupReciverDetailFragment.getInstance(item.getPackageCode()));
                    break;
                default:
                    break;
            }
        };
    }
}
