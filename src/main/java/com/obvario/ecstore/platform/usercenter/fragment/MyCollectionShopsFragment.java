/*
 * Shows the user's collected stores as a paged list with pull-to-refresh and load-more, and lets
 * each row be opened or removed from the collection. onLazyInitView wires the adapter, divider and
 * refresh listener, then loads page one. getCollectionGoods fetches a page and advances mCurPage;
 * for each non-empty page it asks getStoresDsr for store ratings, which are merged into the
 * adapter rows. Tapping a row opens a detail screen chosen by the row's operate type and started
 * on the parent fragment. The delete button asks for confirmation in a popup, and deleteCollection
 * removes the row on success; every request is bound to the view's destroy event.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.usercenter.bean.CollectShopInfoBean;
import com.obvario.ecstore.platform.usercenter.bean.CollectionShopBean;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class MyCollectionShopsFragment extends BaseFragment {

    @BindView(R.id.rv_shops_list)
    RecyclerView rv_shops_list;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout ly_pull_refresh;

    ShopsItemAdapter shopsItemAdapter;

    /**
     * Next page to request, starting at 1. It only advances after a successful response, so a
     * failed page is requested again on the next load-more or refresh.
     */
    private int mCurPage = 1;
    /**
     * Page size sent with every request, and used by checkNoMoreData to estimate how many rows
     * have been loaded.
     */
    private int mPageNum = 15;
    /**
     * Store ids of the most recently loaded page only; rebuilt on each non-empty response and sent
     * by getStoresDsr.
     */
    private List<Long> storeIds;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied each time the fragment becomes visible, so the status bar is white with
        // automatic dark icons and the title bar sits below it.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The adapter starts with no data; rows arrive later through setNewData or addData in
        // getCollectionGoods.
        shopsItemAdapter = new ShopsItemAdapter(null);
        YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_COLLECTION_SHOP);
        shopsItemAdapter.setEmptyView(emptyView);
        shopsItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        shopsItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectionShopBean.ListObj item = shopsItemAdapter.getItem(position);
            // A row without an operate type can't be routed, so a centered toast is shown instead
            // of navigating.
            if (item != null && item.getProductOperateType() != null) {
                goToShopDetail(item.getProductOperateType().getOperateType(), item.getStoreId());
            } else {
                ToastUtil.alertCenter(getContext(), "后台未提供判断参数");
            }
        });
        shopsItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the same fetch; mCurPage already points at the next page
                // because it is incremented after each success.
                getCollectionGoods();
            }
        }, rv_shops_list);

        // Keeps a second divider from stacking on the same RecyclerView if lazy init runs again.
        if (rv_shops_list.getItemDecorationCount() == 0) {
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getContext()).showFirstDivider().
                    showLastDivider().sizeResId(R.dimen.dp_8).colorResId(R.color.color_f8f8f8).build();
            rv_shops_list.addItemDecoration(divider);
        }

        rv_shops_list.setAdapter(shopsItemAdapter);
        //设置刷新控件
        ly_pull_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more, which checkNoMoreData may
                // have turned off at the end of the list.
                mCurPage = 1;
                shopsItemAdapter.setEnableLoadMore(true);
                getCollectionGoods();
            }
        });

        mCurPage = 1;
        getCollectionGoods();
    }

    /**
     * 后台处理的跳转逻辑
     */
    private void goToShopDetail(int operateType, long storeId) {
        // Each operate type starts a different screen on the parent, which must be a
        // SupportFragment or the cast throws. Types 1, 2 and 4 share one screen, type 5 opens a
        // screen without the store id, and any other value does nothing.
        switch (operateType) {
            case 0:
                ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(storeId)));
                break;
            case 1:
            case 2:
            case 4:
                ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            case 3:
                ((SupportFragment) getParentFragment()).start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
                break;
            case 5:
                ((SupportFragment) getParentFragment()).start(new GroupFragment());
                break;
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return (adapter, view, position) -> {
            // The item and position are captured at click time and reused by the popup's confirm
            // action.
            CollectionShopBean.ListObj item = shopsItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.delete_collection:
                    new PromptNewPopup(getContext()).setImg()
                            .setContent("确认删除该店铺吗？")
                            .setLeftText("取消").setRightText("确定").withRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletion runs only from the popup's confirm button.
                            deleteCollection(item, position);
                        }
                    }).showPopupWindow();
                    break;
            }
        };
    }

    /**
     * 获取收藏店铺列表
     */
    private void getCollectionGoods() {
        // Only the first page shows the loading indicator; later pages rely on the adapter's
        // load-more footer.
        if (mCurPage == 1) {
            showLoading();
        }
        // Results are delivered on the main thread, and the subscription ends when the view is
        // destroyed, so callbacks don't touch released views.
        RetrofitClient.getInstance().getNewApiService().favoriteStoreListPage("3", mCurPage, mPageNum)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    hideLoading();
                    List<CollectionShopBean.ListObj> listObj = bean.getData().getListObj();
                    // Page 1 replaces the list and ends the pull-refresh; later pages append rows
                    // and close the load-more footer.
                    if (mCurPage == 1) {
                        ly_pull_refresh.finishRefresh(true);
                        shopsItemAdapter.setNewData(listObj);
                    } else {
                        shopsItemAdapter.loadMoreComplete();
                        shopsItemAdapter.addData(listObj);
                    }
                    // Ratings are requested only for the rows just received, so an empty or null
                    // page skips the second call.
                    if (listObj != null && listObj.size() > 0) {
                        storeIds = new ArrayList<>();
                        for (CollectionShopBean.ListObj listObj1 : listObj) {
                            storeIds.add(listObj1.getStoreId());
                        }
                        getStoresDsr();
                    }
                    // Runs before mCurPage++, so the page just loaded is counted.
                    checkNoMoreData(bean.getData().getTotal());
                    mCurPage++;
                }, throwable -> {
                    hideLoading();
                    // A failure ends whichever indicator is active: the load-more footer for later
                    // pages, or the pull-refresh for page 1.
                    if (mCurPage > 1) {
                        shopsItemAdapter.loadMoreFail();
                    } else {
                        ly_pull_refresh.finishRefresh(false);
                    }
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void getStoresDsr() {
        // The request body holds a fixed company id and the store ids of the last loaded page.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId","2100001");
        map.put("storeIds",storeIds);
        RetrofitClient.getInstance().getNewApiService().getStoresDsr(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.getData() != null && result.getData().size() > 0) {
                        // Compares every adapter row with every returned store by id. Rows from
                        // earlier pages are not in this request, so they keep the rate they
                        // already had.
                        for (CollectionShopBean.ListObj listObj : shopsItemAdapter.getData()) {
                            for (CollectShopInfoBean shopInfoBean : result.getData()) {
                                if (listObj.getStoreId() == shopInfoBean.getId()) {
                                    listObj.setMerchantRate(shopInfoBean.getMerchantRate());
                                }
                            }
                        }
                        // One full redraw after all rates are set, so the rating views pick up the
                        // new values.
                        shopsItemAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * With 15 per page and a total of 28, after page 1 15 < 28 keeps load-more on; after page 2 30
     * >= 28 turns it off.
     */
    private void checkNoMoreData(int total) {
        if (mCurPage * mPageNum >= total) {
            shopsItemAdapter.setEnableLoadMore(false);
        } else {
            shopsItemAdapter.setEnableLoadMore(true);
        }
    }

    public void deleteCollection(CollectionShopBean.ListObj item, int position) {
        RetrofitClient.getInstance().getNewApiService().favoriteDelete("3", item.getStoreId(), item.getStoreId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The row is removed only when the response reports success; an unsuccessful
                    // response shows no message.
                    if (result.isSuccessful()) {
                        ToastUtil.alert(getContext(), "取消收藏成功");
                        // Removes the row at the position captured when the delete button was
                        // clicked.
                        shopsItemAdapter.remove(position);
                    }
                }, throwable -> {
                    ToastUtil.alert(getContext(), "取消收藏失败");
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collection_shops_fragment;
    }

    /**
     * Row adapter for collected stores, inflating the item layout for each entry.
     */
    class ShopsItemAdapter extends BaseQuickAdapter<CollectionShopBean.ListObj, BaseViewHolderExt> {
        public ShopsItemAdapter(List<CollectionShopBean.ListObj> data) {
            super(R.layout.my_collection_shops_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CollectionShopBean.ListObj item) {
            // Registering the delete view routes its taps to the item-child listener set in
            // onLazyInitView.
            helper.loadImage(R.id.iv_shop_picture, getContext(), item.getLogoUrl())
                    .setText(R.id.tv_shop_title, item.getStoreName())
                    .addOnClickListener(R.id.delete_collection);
            // The rating and score are set only after getStoresDsr has filled in the rate, and the
            // rate string must parse as a float.
            if (item.getMerchantRate() != null) {
                ScaleRatingBar simpleRatingBar = helper.getView(R.id.ly_rating);
                simpleRatingBar.setRating(Float.parseFloat(item.getMerchantRate()));
                helper.setText(R.id.score_tv, "" + item.getMerchantRate());
            }
        }
    }
}
