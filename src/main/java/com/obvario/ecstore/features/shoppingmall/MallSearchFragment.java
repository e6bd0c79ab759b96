/*
 * Shows a paged list of mall shops in a pull-to-refresh RecyclerView with load-more, fetched from
 * the API PAGE_SIZE items at a time. The page field is shared: a pull to refresh resets it to 1,
 * each request uses it, and a full page in the response advances it for the next load. Tapping a
 * shop row opens its store home page, and the payment button opens its store payment page, both by
 * shop id.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.model.MallShopItem;
import com.obvario.ecstore.platform.goods.bean.ShopVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.store.StoreHomeFragment;
import com.obvario.ecstore.features.store.StorePaymentFragment;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Deprecated
public class MallSearchFragment extends BaseFragment {

    @BindView(R.id.ly_tab)
    CommonTabLayout mTabLy;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;

    @BindView(R.id.rv_shop_list)
    RecyclerView mMallShopListRV;

    MallShopItemAdapter mShopItemAdapter;

    static final int PAGE_SIZE = 20;

    /**
     * The next page to request, starting at 1; only a response with exactly PAGE_SIZE shops
     * increases it.
     */
    int page = 1;

    @OnClick({R.id.iv_goback, R.id.tv_search, R.id.iv_more_quick_nav})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_goback:
                // Back pops this fragment off the stack.
                pop();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The status bar styling is reapplied every time the fragment becomes visible, with
        // ly_title_bar treated as the title bar.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mTabLy.setTabData(getTabEntities());
        mTabLy.setOnTabSelectListener(getOnTabSelectListener());

        mRefreshLy.setEnableRefresh(true);
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts from the first page without the loading dialog, and the response
            // replaces the list instead of appending to it.
            page = 1;
            getMallShopList(false, false);
        });

        // The adapter starts with no data and uses the default empty view.
        mShopItemAdapter = new MallShopItemAdapter(null);
        mShopItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        // Load more requests the current page value and appends the result.
        mShopItemAdapter.setOnLoadMoreListener(() -> getMallShopList(false, true));
        mShopItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Both click targets look up the shop for the row and pass its shop id to the fragment
            // they start.
            MallShopItem mallShopItem = mShopItemAdapter.getItem(position);
            ShopVO shopVO = mallShopItem.getShopVO();
            switch (view.getId()) {
                case R.id.ly_item:
                    start(StoreHomeFragment.newInstance(shopVO.getShop_id()));
                    break;
                case R.id.tv_payment_bill:
                    start(StorePaymentFragment.newInstance(shopVO.getShop_id()));
                    break;
            }
        });

        mMallShopListRV.setAdapter(mShopItemAdapter);

        // The first load shows the loading dialog and replaces the list.
        getMallShopList(true, false);
    }

    private ArrayList<CustomTabEntity> getTabEntities() {

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        tabEntities.add(new TabEntity("全部", R.drawable.ic_arrow_down, R.drawable.ic_arrow_up));
        tabEntities.add(new TabEntity("区域", R.drawable.ic_arrow_down, R.drawable.ic_arrow_up));
        tabEntities.add(new TabEntity("智能排序", R.drawable.ic_arrow_down, R.drawable.ic_arrow_up));

        return tabEntities;
    }

    private OnTabSelectListener getOnTabSelectListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

            }

            @Override
            public void onTabReselect(int i) {

            }
        };
    }

    private void getMallShopList(boolean isShowLoading, boolean isLoadMore) {

        if (isShowLoading) {
            showLoading();
        }

        // Despite the operator order, subscription happens on the io scheduler and results are
        // delivered on the main thread; the request is disposed when the view is destroyed.
        RetrofitClient.getInstance().getApiService().getMallShopListInfo(page, PAGE_SIZE)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(mallShopListInfo -> {
                    // The indicators are stopped before the null check, so a response without a
                    // shop list still ends the refresh and loading states but leaves the list
                    // unchanged.
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    if (isLoadMore) {
                        mShopItemAdapter.loadMoreComplete();
                    }

                    if (mallShopListInfo == null || mallShopListInfo.getShopList() == null)
                        return;

                    List<MallShopItem> shopItems = new ArrayList<>();
                    List<ShopVO> shopVOS = mallShopListInfo.getShopList();
                    for (ShopVO shopVO : shopVOS) {
                        shopItems.add(new MallShopItem(MallShopItemAdapter.ITEM_NORMAL, shopVO));
                    }

                    if (isLoadMore) {
                        mShopItemAdapter.addData(shopItems);
                    } else {
                        mShopItemAdapter.setNewData(shopItems);
                    }

                    // For example, page 1 returning 20 shops sets page to 2 and keeps load-more
                    // on. A later page returning 7 shops is appended, ends load-more and leaves
                    // page unchanged.
                    if (shopVOS.size() == PAGE_SIZE) {
                        page++;
                        mShopItemAdapter.setEnableLoadMore(true);
                    } else {
                        mShopItemAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    // A failed load-more is reported to the adapter so its load-more state is not
                    // left pending, and every failure also shows the error message as a toast.
                    if (isLoadMore)
                        mShopItemAdapter.loadMoreFail();
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Maps MallShopItem types to row layouts; this fragment only creates ITEM_NORMAL rows.
     */
    public class MallShopItemAdapter extends BaseMultiItemQuickAdapter<MallShopItem, BaseViewHolderExt> {

        public static final int ITEM_NORMAL = 0;

        public static final int ITEM_WITH_ACTIVE = 1;

        public MallShopItemAdapter(List<MallShopItem> data) {
            super(data);
            addItemType(ITEM_NORMAL, R.layout.fragment_mall_search_shop_normal_item);
            addItemType(ITEM_WITH_ACTIVE, R.layout.fragment_mall_search_shop_active_item);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, MallShopItem item) {
            ShopVO shopVO = item.getShopVO();
            // Fills one shop row. The two child click registrations route taps on the row and on
            // the payment button to the fragment's item child click listener.
            helper.setText(R.id.tv_shop_address, shopVO.getShop_addr())
                    .setText(R.id.tv_shop_name, shopVO.getShop_name())
                    .setText(R.id.tv_consume_average, String.format("%s/人", PriceUtils.formatPrice(shopVO.getShop_avg_price())))
                    .setGone(R.id.tv_payment_bill, true)
                    .addOnClickListener(R.id.ly_item)
                    .addOnClickListener(R.id.tv_payment_bill);

            ScaleRatingBar ly_rating = helper.getView(R.id.ly_rating);
            // The rating is a random whole number from 0 to 4 on each bind, not taken from the
            // shop data.
            ly_rating.setRating(new Random().nextInt(5));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_search;
    }
}
