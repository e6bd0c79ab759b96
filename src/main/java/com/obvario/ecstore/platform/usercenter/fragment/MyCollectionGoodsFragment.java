/*
 * Shows the user's favourite goods as a paged list with pull-to-refresh and load-more. Each page
 * goes through three chained requests. The favourites page comes first, then a price-and-stock
 * lookup for that page's ids that overwrites item fields, then a can-sale lookup that marks items
 * across the whole adapter data and redraws it. mCurPage is shared by all of them: page 1 replaces
 * the list and ends the refresh, later pages append and end load-more, and the page advances only
 * after the price lookup succeeds. Deleting asks for confirmation in a popup, then removes the
 * item at its clicked position once the server reports success.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.platform.goods.bean.SaleStatus;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.usercenter.bean.CollectionGoodBean;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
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

public class MyCollectionGoodsFragment extends BaseFragment {

    @BindView(R.id.rv_goods_list)
    RecyclerView rv_goods_list;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout ly_pull_refresh;

    /**
     * One-based index of the next page to request; reset to 1 on refresh and first load, and
     * incremented in getPrice after a page is shown.
     */
    private int mCurPage = 1;
    /**
     * Page size sent with every favourites request; checkNoMoreData multiplies it by mCurPage to
     * decide whether more pages remain.
     */
    private int mPageNum = 15;
    private GoodsItemAdapter goodsItemAdapter;

    /**
     * Re-applies the status bar style each time the fragment becomes visible, offsetting the title
     * bar below a white status bar.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collection_goods_fragment;
    }

    /**
     * Binds one favourite item: picture, title with optional operation tag, current price,
     * struck-through market price and a sold-out or off-shelf label.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<CollectionGoodBean.ListObj, BaseViewHolderExt> {

        public GoodsItemAdapter(List<CollectionGoodBean.ListObj> data) {
            super(R.layout.my_collection_goods_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, CollectionGoodBean.ListObj item) {
            holder.loadImage(R.id.iv_good_picture, getContext(), item.getPicUrl())
                    .addOnClickListener(R.id.delete_collection);
            // The tagged title is used only when an operation type exists and its icon text is
            // non-empty; otherwise the plain name is set.
            if (item.getTypeOfOperation() != null && !TextUtils.isEmpty(item.getTypeOfOperation().getIconText())) {
                SpanUtils.setGoodsName1(getContext(), holder.getView(R.id.tv_good_title), item.getTypeOfOperation().getIconText(),item.getTypeOfOperation().getBgColor(),item.getTypeOfOperation().getFontColor(), item.getChineseName());
            } else {
                holder.setText(R.id.tv_good_title, item.getChineseName());
            }

            if (!TextUtils.isEmpty(item.getPrice())) {
                String price = String.valueOf(PriceUtils.formatPrice(item.getPrice()));
                SpannableString spannableString = new SpannableString(price);
                // The size span runs from index 1 up to but excluding the first '.', so if the
                // formatted price were "¥12.50", endIndex is 3 and "12" is enlarged to 15sp.
                int endIndex = price.indexOf(".");
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(15f)), 1, endIndex, 0);//设置字体大小
                holder.setText(R.id.tv_price, spannableString);
            } else {
                holder.setText(R.id.tv_price, "");
            }

            // The market price shows only when it parses to a non-zero number, and is hidden again
            // when it equals the price string; a value that fails to parse is caught and leaves
            // the view's visibility untouched.
            try {
                if (item.getMarketPrice() != null && Double.parseDouble(item.getMarketPrice()) != 0) {
                    TextView originPriceTextView = holder.getView(R.id.tv_origin_price);
                    // setFlags replaces the paint's flags with the strike-through flag alone.
                    originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originPriceTextView.setText(item.getMarketPrice());
                    holder.setVisible(R.id.tv_origin_price, !item.getMarketPrice().equals(item.getPrice()));
                } else {
                    holder.setVisible(R.id.tv_origin_price, false);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            TextView goodsState = holder.getView(R.id.tv_goods_state);
            // managementState 1 with stock above 0 hides the label, 1 with stock of 0 or less
            // shows sold out, and any other state shows off-shelf whatever the stock.
            if (item.getManagementState() == 1) {
                if (item.getStockNum() > 0) {
                    goodsState.setVisibility(View.GONE);
                } else {
                    goodsState.setVisibility(View.VISIBLE);
                    goodsState.setText("商品已售罄");
                }
            } else {
                goodsState.setVisibility(View.VISIBLE);
                goodsState.setText("商品已下架");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter starts without data, so the empty view shows until a page arrives.
        goodsItemAdapter = new GoodsItemAdapter(null);
        goodsItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_COLLECTION_GOOD));
        goodsItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        goodsItemAdapter.setOnItemClickListener((adapter, view, position) -> {  //点击商品跳转到商品详情页
            if (goodsItemAdapter.getItem(position) != null)
                ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(goodsItemAdapter.getItem(position).getMpId())));
        });
        goodsItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() { //上拉加载
                // Uses the current mCurPage, which getPrice has already advanced past the last
                // page shown.
                getCollectionGoods();
            }
        }, rv_goods_list);
        // The divider is added only when none exists, so running this setup again on the same
        // RecyclerView does not stack dividers.
        if (rv_goods_list.getItemDecorationCount() == 0) {
            rv_goods_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .showFirstDivider()
                    .showLastDivider()
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_f8f8f8)
                    .build());
        }
        rv_goods_list.setAdapter(goodsItemAdapter);
        ly_pull_refresh.setOnRefreshListener(new OnRefreshListener() {  //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurPage = 1;
                // Load-more is re-enabled because checkNoMoreData may have turned it off after the
                // last page.
                goodsItemAdapter.setEnableLoadMore(true);
                getCollectionGoods();
            }
        });

        //首次进行商品的获取与展示
        mCurPage = 1;
        getCollectionGoods();
    }

    @NonNull
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        // Only delete_collection clicks act; the item is read at click time and its position is
        // passed on to deleteCollection.
        return (adapter, view, position) -> {
            final CollectionGoodBean.ListObj listObj = goodsItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.delete_collection:
                    new PromptNewPopup(getContext())
                            .setImg()
                            .setContent("确认删除该商品吗？")
                            .setLeftText("取消").setRightText("确定")
                            .withRightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteCollection(listObj, position);
                                }
                            })
                            .showPopupWindow();
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * 获取收藏的商品列表
     */
    private void getCollectionGoods() {
        // The loading overlay appears only for the first page; later pages rely on the load-more
        // footer.
        if (mCurPage == 1) {
            showLoading();
        }
        RetrofitClient.getInstance().getNewApiService()
                .queryFavoriteDetailPage("1", mCurPage, mPageNum)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideLoading();
                    final List<CollectionGoodBean.ListObj> dataList = result.getData().getListObj();
                    // An empty first page ends the refresh and clears the list. An empty later
                    // page ends load-more.
                    if (dataList != null && dataList.size() > 0) {
                        // A non-empty page is not shown yet; it goes to the price lookup, which
                        // adds it to the adapter.
                        getPrice(dataList, result.getData().getTotal());
                    } else if (mCurPage == 1) {
                        ly_pull_refresh.finishRefresh(true);
                        goodsItemAdapter.setNewData(null);
                    } else {
                        goodsItemAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // A failed first page ends the refresh as failed; a later page marks load-more
                    // failed, and since mCurPage is unchanged a retry asks for the same page.
                    if (mCurPage == 1) {
                        ly_pull_refresh.finishRefresh(false);
                    } else {
                        goodsItemAdapter.loadMoreFail();
                    }
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 取消收藏
     *
     * @param listObj  收藏商品的实体类
     * @param position 操作的实体定位，用于remove
     */
    public void deleteCollection(CollectionGoodBean.ListObj listObj, int position) {
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .favoriteDelete("1", listObj.getMpId(), 0L)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideLoading();
                    // Only a successful result removes the row and shows the toast; an
                    // unsuccessful one just hides loading.
                    if (result.isSuccessful()) {
                        ToastUtil.alert(getContext(), "取消收藏成功");
                        goodsItemAdapter.remove(position);
                    }
                }, throwable -> {
                    hideLoading();
                    ToastUtil.alert(getContext(), "取消收藏失败");
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 获取商品价格与库存
     *
     * @param dataList 获取到的商品列表
     * @param total    接口给的数据总和
     */
    private void getPrice(List<CollectionGoodBean.ListObj> dataList, int total) {
        showLoading();
        List<String> mpIds = new ArrayList<>();
        for (CollectionGoodBean.ListObj obj : dataList) {
            mpIds.add(String.valueOf(obj.getMpId()));
        }
        // Ids are comma-joined in list order; items with ids 101 and 202 give "101,202".
        final String ids = TextUtils.join(",", mpIds);

        RetrofitClient.getInstance().getNewApiService().getPriceStockList(ids, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // When the price list is empty, the items keep the values the favourites
                    // request returned.
                    if (result.getPlist() != null && result.getPlist().size() > 0) {
                        // Every item is checked against every price entry by mpId; matched items
                        // get all six fields overwritten, unmatched items keep the favourites
                        // values.
                        for (CollectionGoodBean.ListObj obj : dataList) {
                            for (DetailPriceBean.Plist plist : result.getPlist()) {
                                if (obj.getMpId() == plist.getMpId()) {
                                    obj.setPrice(String.valueOf(plist.getPrice()));
                                    obj.setMarketPrice(String.valueOf(plist.getMarketPrice()));
                                    obj.setStockNum(plist.getStockNum());
                                    obj.setOriginalPrice(plist.getOriginalPrice());
                                    obj.setLackOfStock(plist.getLackOfStock());
                                    obj.setTypeOfOperation(plist.getTypeOfOperation());
                                }
                            }
                        }
                    }

                    // Page 1 replaces the adapter data and later pages append it, in the same
                    // order as the favourites response.
                    if (mCurPage == 1) {
                        ly_pull_refresh.finishRefresh(true);
                        goodsItemAdapter.setNewData(dataList);
                    } else {
                        goodsItemAdapter.loadMoreComplete();
                        goodsItemAdapter.addData(dataList);
                    }

                    // Runs before the increment, so it measures the page just shown.
                    checkNoMoreData(total);
                    // The page advances only here, after a page was actually added.
                    mCurPage++;
                    // The can-sale lookup reuses the same comma-joined ids.
                    getCanSale(ids);
                }, throwable -> {
                    // On failure this page was never added and mCurPage stays the same, so the
                    // next refresh or load-more requests it again.
                    if (mCurPage == 1) {
                        ly_pull_refresh.finishRefresh(true);
                    } else {
                        goodsItemAdapter.loadMoreFail();
                    }
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 判断是否还有下一页数据
     *
     * @param total 接口给的数据总和  用于和 当前页码进行计算
     */
    private void checkNoMoreData(int total) {
        // With total 40 and page size 15, page 2 gives 30 < 40 and keeps load-more on, while page
        // 3 gives 45 >= 40 and turns it off; a total of 0 turns it off after page 1.
        if ((mCurPage * mPageNum) >= total) {//已经取到所有的数据了
            goodsItemAdapter.setEnableLoadMore(false);
        } else {
            goodsItemAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * 获取是否可售
     *
     * @param ids 商品的id
     */
    private void getCanSale(String ids) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", ids);
        params.put("companyId", "2100001");
        params.put("platformId", "3");

        RetrofitClient.getInstance().getNewApiService()
                .canSale(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saleStatus -> {
                    hideLoading();
                    if (saleStatus.dataList != null && saleStatus.dataList.size() > 0) {
                        // All adapter items are matched, not just the new page, comparing the
                        // item's mpId as a decimal string with the bean's mpId string.
                        for (CollectionGoodBean.ListObj obj : goodsItemAdapter.getData()) {
                            for (SaleStatus.SaleStatusBean bean : saleStatus.dataList) {
                                if (Long.toString(obj.getMpId()).equals(bean.mpId)) {
                                    obj.setCanSale(bean.canSale);
                                }
                            }
                        }
                        // A full redraw happens only when the response has entries; an empty or
                        // missing list leaves the rows as bound.
                        goodsItemAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }
}
