/*
 * Shows a paged goods list for a shop, category, search key or coupon, with a header of category
 * tabs, a second-level category strip, an all-categories popup and sort buttons. Callers set the
 * shop, category, search and coupon values and the isCategory flag before initialize, which picks
 * the header layout and starts the first load through onReloadPage. loadGoodsList runs one
 * GoodsListTask at a time with the current page, sort and category. Its response appends to or
 * replaces mGoodsInfos, creates GoodsAdapter on the first result and builds the header from the
 * returned categories. Header taps, sort taps and EventBus shop, cart and stock events change the
 * shared fields and then reload or redraw the list.
 */
package com.obvario.ecstore.cate.fragment;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.RecyclerViewFragment;
import com.obvario.ecstore.cate.model.BrandInfo;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.cate.widget.CategoryClassesPopup;
import com.obvario.ecstore.cate.widget.RightCateTipHeader;
import com.obvario.ecstore.event.GoodsEvent;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.goods.api.GoodsListTask;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.goods.widget.GoodsEmptyView;
import com.obvario.ecstore.goods.widget.GoodsListItem;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewGridAdapter;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.ScrollerTabLayout;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RightCateFragment extends RecyclerViewFragment {

    /**
     * True when the header must be rebuilt from the next category list; bindCategoryClassesInfo
     * clears it after one build and setSelectedCateInfo sets it again.
     */
    boolean changedCategory = true;
    /**
     * Request in flight; loadGoodsList cancels it before starting another, and its
     * onComplete(sender) sets it back to null.
     */
    GoodsListTask mGoodsListTask;
    /**
     * All-categories popup; a new one is built on each open, and this field lets the same button
     * dismiss the open one.
     */
    BasePopupView mCategoryClassesPopup;
    private ShopInfo mShopInfo;
    private String mShopId;
    private GoodsAdapter mGoodsAdapter;
    /**
     * Goods shown by GoodsAdapter. Null means nothing has loaded yet, so no empty footer shows; an
     * empty list means a load returned no goods, and the empty footer is shown.
     */
    private ArrayList<GoodsInfo> mGoodsInfos;
    private String mCouponId;
    private String mSearchKey;
    CateInfo mSelectedCateInfo;
    private int sort = GoodsListTask.SORT_DEFAULT; //排序方式 0综合 1销量 2价格升序 3价格降序
    /**
     * Top-level categories; a non-empty list makes onReloadPage hand the first fetch to load-more
     * instead of fetching directly.
     */
    private ArrayList<CateInfo> mCateInfos;
    /**
     * Tip header view, kept so the empty footer can subtract its measured height.
     */
    private View mTipHeader;

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Host fragment used to open goods detail; item clicks do nothing while it is null.
     */
    SupportFragment mFragment;

    /**
     * Sets the category for the next load, forces the header to rebuild from the next response,
     * and resets sort to the default value.
     */
    public void setSelectedCateInfo(CateInfo cateInfo) {
        mSelectedCateInfo = cateInfo;
        changedCategory = true;
        sort = 0;
    }

    public void setCateInfos(ArrayList<CateInfo> cateInfos) {
        // Stored as given; bindCategoryClassesInfo later replaces it with the category list from
        // the response.
        mCateInfos = cateInfos;

    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public void setShopId(String shopId) {
        // Also caches the shop's ShopInfo from ShareInfo, which list items and shop-status events
        // then use.
        mShopId = shopId;
        mShopInfo = ShareInfo.getInstance().getShopInfo(mShopId);
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle state) {
        super.initialize(inflater, container, state);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // isCategory must be set through isCategory(boolean) before this point, since the header
        // layout is chosen only here.
        if (isCategory) {
            setTopView(R.layout.fragment_category_goods_filter_header);
        } else {
            setTopView(R.layout.fragment_goods_list_filter_header);
        }

        onReloadPage();
    }

    /**
     * Builds the header from a response's category list: top tabs, the second-level strip, the
     * all-categories popup button and the sort buttons. It runs at most once per changedCategory
     * cycle, so later pages of the same category do not reset the header. A null or empty list
     * leaves both the header and the flag untouched.
     */
    private void bindCategoryClassesInfo(View view, ArrayList<CateInfo> cateInfoList) {

        if (cateInfoList == null || cateInfoList.size() == 0) {
            return;
        }

        if (!changedCategory) {
            return;
        }

        changedCategory = false;

        // From here on, the filter strip and the popup's subList read the same CateInfo objects,
        // so they share the check flags.
        mCateInfos = cateInfoList;

        //一级分类
        int size = cateInfoList.size();
        // Titles follow list order, so tab position i is item i of cateInfoList.
        String[] tabNames = new String[size];
        for (int i = 0; i < size; i++) {
            tabNames[i] = cateInfoList.get(i).name;
        }
        ScrollerTabLayout topCateTabLayout = view.findViewById(R.id.rv_category_classes);
        topCateTabLayout.setTitles(tabNames);
        topCateTabLayout.setCurrentTab(0);
        topCateTabLayout.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Uses the list captured by this call, so each tab maps to the categories it was
                // built from.
                mSelectedCateInfo = cateInfoList.get(position);
                reloadData();
            }
        });

        //二级分类
        RecyclerView rvCategoryFilter = view.findViewById(R.id.rv_category_filter);
        if (rvCategoryFilter != null) {
            // Decorations accumulate on the same RecyclerView, so one is added only the first time
            // the header is bound.
            if (rvCategoryFilter.getItemDecorationCount() == 0) {
                rvCategoryFilter.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                        .showFirstDivider()
                        .colorResId(R.color.color_transparent)
                        .sizeResId(R.dimen.dp_10)
                        .showLastDivider()
                        .build());
            }
            if (null != cateInfoList && !cateInfoList.isEmpty()) {
                // The first entry starts checked; the click handler below keeps exactly one entry
                // checked.
                cateInfoList.get(0).setCheck(true);
            }
            CategoryFilterItemAdapter categoryFilterItemAdapter =
                    new CategoryFilterItemAdapter(cateInfoList);
            // Unchecks every entry, checks the tapped one, redraws the strip and reloads the list
            // for that category.
            categoryFilterItemAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                CateInfo cateInfo = categoryFilterItemAdapter.getItem(position);
                List<CateInfo> data = categoryFilterItemAdapter.getData();
                if (null != data && !data.isEmpty()) {
                    for (CateInfo cateInfo1 : data) {
                        cateInfo1.setCheck(false);
                    }
                    cateInfo.setCheck(true);
                }
                categoryFilterItemAdapter.notifyDataSetChanged();

                mSelectedCateInfo = cateInfo;
                reloadData();
            });
            rvCategoryFilter.setAdapter(categoryFilterItemAdapter);
        }

        //全部
        View allClasses = view.findViewById(R.id.ly_all_classes);
        allClasses.setOnClickListener(classesButton -> {

            // The same button closes an open popup; its onDismiss then runs the closing animation
            // and restores the tabs.
            if (null != mCategoryClassesPopup && mCategoryClassesPopup.isShown()) {
                mCategoryClassesPopup.dismiss();
            } else {
                //全部 图标 动画
                ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(classesButton.findViewById(R.id.iv_all_class_state), "rotation", 0.0f, 180f);
                rotationAnim.setDuration(400);
                rotationAnim.start();


                //一级分类
                String[] tabNames1 = new String[1];
                // While the popup is open, the tab bar shows only the first title. For example,
                // with titles A, B and C it shows just A until onDismiss puts all three back.
                System.arraycopy(tabNames, 0, tabNames1, 0, tabNames1.length);
                topCateTabLayout.setTitles(tabNames1);

                // Anchors below the top category row, sized to the content width and to the
                // content height plus the sort bar's height, so the popup covers the list area.
                mCategoryClassesPopup = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(getTopView().findViewById(R.id.ly_top_cate_classes))
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss() {

                                //全部 图标 动画
                                ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(classesButton.findViewById(R.id.iv_all_class_state), "rotation", 180f, 0.0f);
                                rotationAnim.setDuration(400);
                                rotationAnim.start();

                                topCateTabLayout.setTitles(tabNames);
                                // Restores the tab of the current selection; indexOf gives -1 when
                                // the selection is not in this list, and tab 0 is used then.
                                topCateTabLayout.setCurrentTab(cateInfoList.indexOf(mSelectedCateInfo) != -1 ? cateInfoList.indexOf(mSelectedCateInfo) : 0, true);

                            }
                        })
                        .asCustom(new CategoryClassesPopup(getContext())
                                .setPopupWidth(getContentView().getWidth())
                                .setPopupHeight(getContentView().getHeight() + getTopView().findViewById(R.id.ly_sort).getHeight()));

                // Leaves out the first category, so popup position p matches tab p + 1, and with
                // one category the popup list is empty. Calling check with indexOf gives -1 when
                // the selection is the first entry or absent, which unchecks every entry.
                CategoryClassesItemAdapter categoryClassesItemAdapter = new CategoryClassesItemAdapter(mCateInfos.subList(1, mCateInfos.size()));
                categoryClassesItemAdapter.check(categoryClassesItemAdapter.getData().indexOf(mSelectedCateInfo));
                categoryClassesItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Titles are restored before position + 1 is selected, because the tab bar
                        // holds only one title while the popup is open.
                        topCateTabLayout.setTitles(tabNames);
                        topCateTabLayout.setCurrentTab(position + 1, true);
                        mSelectedCateInfo = categoryClassesItemAdapter.getItem(position);
                        categoryClassesItemAdapter.check(position);
                        mCategoryClassesPopup.dismiss();
                        reloadData();

                    }
                });
                // A new popup view is built on each open, so this decoration is added once per
                // popup.
                RecyclerView rv_all_category = mCategoryClassesPopup.findViewById(R.id.rv_all_category);
                rv_all_category.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_8)
                        .showFirstDivider()
                        .showLastDivider()
                        .colorResId(R.color.color_transparent)
                        .build());
                rv_all_category.setAdapter(categoryClassesItemAdapter);
                mCategoryClassesPopup.show();
            }
        });

        //排序
        RadioButton syntheticRB = view.findViewById(R.id.rb_filter_synthetic);
        RadioButton salesRB = view.findViewById(R.id.rb_filter_sales);
        RadioButton pricesRB = view.findViewById(R.id.rb_filter_prices);
        // Each bind resets the sort buttons to the default look, matching the sort reset in
        // setSelectedCateInfo.
        syntheticRB.setChecked(true);
        salesRB.setChecked(false);
        pricesRB.setChecked(false);
        pricesRB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_normal, 0);
        View pricesLayout = view.findViewById(R.id.ly_filter_prices);

        // One listener for all sort controls: it unchecks all three buttons, checks the tapped
        // one, sets sort and the price arrow icon, then reloads.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syntheticRB.setChecked(false);
                salesRB.setChecked(false);
                pricesRB.setChecked(false);

                int drawId;

                switch (v.getId()) {
                    case R.id.rb_filter_synthetic:
                        sort = GoodsListTask.SORT_DEFAULT;
                        syntheticRB.setChecked(true);
                        drawId = R.drawable.price_normal;
                        break;

                    case R.id.rb_filter_sales:
                        sort = GoodsListTask.SORT_SALES;
                        salesRB.setChecked(true);
                        drawId = R.drawable.price_normal;
                        break;

                    // A tap on the price row acts the same as a tap on its button.
                    case R.id.ly_filter_prices:
                    case R.id.rb_filter_prices:
                        pricesRB.setChecked(true);
                        // Price toggles between ascending and descending. From default or sales,
                        // the first tap gives ascending, the next descending, the next ascending
                        // again.
                        if (sort == GoodsListTask.SORT_PRICE_ASC) {
                            sort = GoodsListTask.SORT_PRICE_DESC;
                            drawId = R.drawable.price_desc;
                        } else {
                            sort = GoodsListTask.SORT_PRICE_ASC;
                            drawId = R.drawable.price_asc;
                        }
                        break;
                    default:
                        drawId = R.drawable.price_normal;
                }

                Drawable drawable = ContextCompat.getDrawable(getContext(), drawId);
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                pricesRB.setCompoundDrawables(null, null, drawable, null);
                reloadData();
            }
        };

        syntheticRB.setOnClickListener(listener);
        salesRB.setOnClickListener(listener);
        pricesRB.setOnClickListener(listener);
        pricesLayout.setOnClickListener(listener);


    }

    boolean isCategory;

    /**
     * Chooses the category header layout in initialize, so it must be called before initialize.
     */
    public void isCategory(boolean flag) {
        isCategory = flag;
    }

    /**
     * Second-level strip adapter; each row shows a category name and its check flag.
     */
    class CategoryFilterItemAdapter extends BaseQuickAdapter<CateInfo, BaseViewHolderExt> {

        public CategoryFilterItemAdapter(List<CateInfo> list) {
            super(R.layout.fragment_goods_list_filter_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CateInfo item) {
            helper
                    .setChecked(R.id.tv_category_name, item.isCheck())
                    .setText(R.id.tv_category_name, item.name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取店铺最新信息
        EventBus.getDefault().post(new ShopEvent(this, ShopEvent.TYPE_SHOP_LOAD_STATUS, mShopId));
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, ending delivery to the handlers below.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        // A cart load only redraws the loaded rows; nothing is refetched.
        if (event.getType() == ShopcartEvent.TYPE_SHOP_CART_LOAD) {
            if (mGoodsAdapter != null) {
                mGoodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent event) {
        if (event.getType() == ShopEvent.TYPE_SHOP_STATUS_CHANGE) {
            if (mGoodsAdapter == null) {
                return;
            }

            // Acts when the event names a shop and this fragment either has no shop id or has the
            // same one. For example, an event for shop 5 is taken when mShopId is null or 5, and
            // ignored when it is 7.
            if (!StringUtil.isEmpty(event.getShopId())
                    && (StringUtil.isEmpty(mShopId) || event.getShopId().equals(mShopId))) {
                // Writes the new status onto this fragment's ShopInfo, or onto ShareInfo's
                // shopInfo when none was cached, then redraws the rows.
                ShopInfo targetObj = mShopInfo;
                if (targetObj == null) targetObj = ShareInfo.getInstance().shopInfo;
                if (targetObj != null) {
                    targetObj.status = event.getShopStatus();
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsEvent(GoodsEvent event) {
        // Stock change: updates store on the first goods with the event's goods id and redraws;
        // other ids leave the list untouched.
        if (event.getType() == GoodsEvent.TYPE_STORE) {
            if (mGoodsAdapter == null) {
                return;
            }

            if (mGoodsInfos != null && mGoodsInfos.size() > 0) {
                for (GoodsInfo info : mGoodsInfos) {
                    if (info.goodsId.equals(event.getGoodsId())) {
                        info.store = event.getStore();
                        mGoodsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean shouldDisplayBackToTop() {
        // Back-to-top is offered only for search or coupon lists.
        return !StringUtil.isEmpty(mSearchKey) || !StringUtil.isEmpty(mCouponId);
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    //region Methods
    public void reloadData() {
        // Does nothing before the base fragment is initialized, since initialize calls
        // onReloadPage itself. A running pull-to-refresh is stopped first, so the reload is not
        // treated as a refresh.
        if (isInit()) {
            if (isRefreshing()) {
                stopRefresh();
            }

            onReloadPage();
        }
    }

    @Override
    protected void onReloadPage() {
        // Drops the loaded goods and turns off pull-to-refresh and the empty view until a page
        // answers; loadGoodsList's onComplete turns refresh back on.
        mGoodsInfos = null;
        setRefreshEnable(false);
        setShowEmptyView(false, 0);

        if (mCateInfos != null && mCateInfos.size() > 0) {
            // With categories known, no fetch happens here. The page is set one below the first,
            // so onLoadMore, which adds one, requests the first page. For example, if the first
            // page is 1, mCurPage becomes 0 and onLoadMore loads page 1.
            mCurPage = App.HttpFirstPage - 1;

            if (mGoodsAdapter != null) {
                mGoodsAdapter.setLoadMoreEnable(true);
                mGoodsAdapter.loadMoreComplete(true);
            }
        } else {
            // Without categories, the first page is fetched directly, with the full-page loading
            // view shown and load-more off.
            mCurPage = App.HttpFirstPage;
            setPageLoading(true);

            if (mGoodsAdapter != null) {
                mGoodsAdapter.setLoadMoreEnable(false);
                mGoodsAdapter.notifyDataSetChanged();
            }

            loadGoodsList();
        }
    }

    @Override
    public boolean hasRefresh() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh interrupts load-more: the page being loaded is given back, never going
        // below the first, and the load-more footer is closed.
        if (mGoodsAdapter != null && mGoodsAdapter.isLoadingMore()) {
            if (mCurPage > App.HttpFirstPage) {
                mCurPage -= 1;
            }

            mGoodsAdapter.loadMoreComplete(true);
        }

        // Because isRefreshing is true here, loadGoodsList requests the first page and its
        // onComplete replaces the list.
        loadGoodsList();
    }
    //endregion

    //region Business
    private void loadGoodsList() {
        // Cancels any earlier request before starting one with the current fields.
        if (mGoodsListTask != null) {
            mGoodsListTask.cancel();
        }

        mGoodsListTask = new GoodsListTask(mContext) {
            @Override
            public void onComplete(GoodsListTask sender, ArrayList<GoodsInfo> pGoodsList,
                                   ArrayList<BrandInfo> pBrandList, ArrayList<CateInfo> pCateList) {
                // Refresh with an existing adapter: the first page replaces the list and the page
                // counter resets. The header is not rebuilt on this path.
                if (isRefreshing() && mGoodsAdapter != null) {
                    mCurPage = App.HttpFirstPage;
                    mGoodsInfos = pGoodsList;

                    stopRefresh();
                    // Load-more is enabled only when the list is non-empty; whether more pages
                    // exist comes from hasMore in the base class.
                    mGoodsAdapter.setLoadMoreEnable(mGoodsInfos.size() > 0 ? true : false);
                    mGoodsAdapter.loadMoreComplete(hasMore());
                    return;
                }

                if (isRefreshing()) {
                    stopRefresh();
                }
                setRefreshEnable(true);
                setPageLoading(false);

                // A search whose first page has no goods, and at most one brand and one category,
                // shows the full empty layout instead of the list.
                if (!StringUtil.isEmpty(mSearchKey)
                        && (null == pGoodsList || pGoodsList.size() == 0)
                        && mCurPage == App.HttpFirstPage
                        && (pBrandList == null || pBrandList.size() <= 1)
                        && (pCateList == null || pCateList.size() <= 1)
                ) {
                    setShowEmptyView(true, R.layout.goods_empty_view);
                } else {
                    // Load-more pages are appended; after onReloadPage set the list to null, the
                    // first page becomes the list itself.
                    if (mGoodsInfos != null) {
                        mGoodsInfos.addAll(pGoodsList);
                    } else {
                        mGoodsInfos = pGoodsList;
                    }

                    if (mGoodsAdapter != null) {
                        mGoodsAdapter.setLoadMoreEnable(mGoodsInfos.size() > 0 ? true : false);
                        mGoodsAdapter.loadMoreComplete(hasMore());
                    } else {
                        // Created on the first response that reaches this branch, and set to keep
                        // showing its footer after the last page.
                        mGoodsAdapter = new GoodsAdapter(mRecyclerView);
                        mGoodsAdapter.getLoadMoreControl().setShouldDisplayWhileNoMoreData(true);
                        mGoodsAdapter.setLoadMoreEnable(mGoodsInfos.size() > 0 ? true : false);
                        mGoodsAdapter.loadMoreComplete(hasMore());
                        mRecyclerView.setAdapter(mGoodsAdapter);
                    }
                }

                // Runs on every response outside the refresh path, but rebuilds the header only
                // while changedCategory is true.
                bindCategoryClassesInfo(getTopView(), pCateList);
            }

            @Override
            public void onFail(HttpJsonAsyncTask sender) {
                super.onFail(sender);

                // A failed load-more gives its page back, so a retry asks for the same page again;
                // any other failure ends the refresh or shows the page error.
                if (mGoodsAdapter != null && mGoodsAdapter.isLoadingMore()) {
                    mCurPage -= 1;
                    mGoodsAdapter.loadMoreFail();
                } else {
                    if (isRefreshing()) {
                        stopRefresh();
                    } else {
                        setPageLoadFail(true);
                    }
                }
            }

            @Override
            public void onComplete(HttpJsonAsyncTask sender) {
                super.onComplete(sender);

                // Clears the reference once the request finishes, so the next loadGoodsList has
                // nothing to cancel.
                mGoodsListTask = null;
            }
        };
        mGoodsListTask.setCouponId(mCouponId);
        mGoodsListTask.setShopId(mShopId);
        mGoodsListTask.setCateInfo(mSelectedCateInfo);
        mGoodsListTask.setSearchKey(mSearchKey);
        // A refresh always asks for the first page; otherwise the request uses mCurPage, which
        // onLoadMore raised by one.
        mGoodsListTask.setPage(isRefreshing() ? App.HttpFirstPage : mCurPage);
        mGoodsListTask.setSort(sort);
        mGoodsListTask.start();
    }
    //endregion


    //region Classes and Interfaces
    private class GoodsAdapter extends RecyclerViewGridAdapter {
        //region Constructor
        public GoodsAdapter(RecyclerView pRecyclerView) {
            super(pRecyclerView);
        }
        //endregion


        @Override
        public void onLoadMore() {
            // Load-more ends any pull-to-refresh, advances the page by one and fetches it; onFail
            // and onRefresh take the step back when needed.
            if (isRefreshing()) {
                stopRefresh(true);
            }

            mCurPage += 1;

            loadGoodsList();
        }


        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            // View types come from getItemViewTypeForIndexPath below; any other type leaves the
            // holder null.
            RecyclerViewHolder viewHolder = null;
            View itemView;

            switch (viewType) {
                // 分类提示头部
                case 0:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.right_cate_tip_header,
                            parent, false);

                    viewHolder = new RecyclerViewHolder(itemView);
                    break;


                // 商品
                case 1:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item, parent,
                            false);

                    viewHolder = new RecyclerViewHolder(itemView);
                    break;


                // 空数据
                case 2:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.goods_empty_view, parent,
                            false);

                    viewHolder = new RecyclerViewHolder(itemView);
                    break;
            }

            return viewHolder;
        }


        @Override
        public void onBindHeaderViewHolderForSection(RecyclerViewHolder viewHolder, int section) {
            RightCateTipHeader itemView = (RightCateTipHeader) viewHolder.getItemView();
            // Shows the selected category's description; the header exists only for type 6
            // categories, so mSelectedCateInfo is set here.
            itemView.getTextView().setText(mSelectedCateInfo.desc);

            // Kept for the empty footer's height calculation.
            mTipHeader = itemView;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder viewHolder, int section,
                                                     int row) {
            GoodsListItem itemView = (GoodsListItem) viewHolder.getItemView();
            itemView.setShopInfo(mShopInfo);
            itemView.setGoodsInfo(mGoodsInfos.get(section));
        }

        @Override
        public void onBindFooterViewHolderForSection(RecyclerViewHolder viewHolder, int section) {
            GoodsEmptyView itemView = (GoodsEmptyView) viewHolder.getItemView();
            itemView.getTextView().setText("对不起，没有查询到相应的商品，\n请重新选择查询条件！");

            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The footer fills the list height, less the tip header when one is shown. For
            // example, a 1200 px list with a 200 px header gives a 1000 px footer.
            int h = mRecyclerView.getHeight();
            if (mSelectedCateInfo != null
                    && mSelectedCateInfo.type == 6 && mTipHeader != null) {
                h -= mTipHeader.getMeasuredHeight();
            }
            layoutParams.height = h;
        }

        @Override
        public int numberOfColumnInSection(int section) {
            return 1;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Zero before the first load, so the list starts empty.
            return mGoodsInfos == null ? 0 : mGoodsInfos.size();
        }

        @Override
        public boolean loadMoreEnableForData(int section) {
            return true;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            // The tip header appears only when the selected category has type 6.
            return mSelectedCateInfo != null && mSelectedCateInfo.type == 6;
        }

        @Override
        public boolean shouldExistSectionFooterForSection(int section) {
            // The empty footer appears only after a load returned no goods; a null list shows
            // nothing.
            return mGoodsInfos != null && mGoodsInfos.size() == 0;
        }

        @Override
        public void onItemClick(int section, int row, View itemView) {
            GoodsInfo goodsInfo = mGoodsInfos.get(section);

            // Opens goods detail for the tapped goods id through the host fragment, only when
            // setFragment was called.
            if (mFragment != null) {
                mFragment.start(GoodsDetailContainerFragment.newInstance(goodsInfo.goodsId, null));
            }
        }

        @Override
        public int getDifferentColumnProduct() {
            return 1;
        }


        @Override
        public int getItemViewTypeForIndexPath(int position, int section, int type) {
            // 0 商品 -> 1, 1 头部 -> 0, 2 尾部 -> 2
            switch (type) {
                case 2:
                    return 2;

                case 0:
                    return 1;

                case 1:
                default:
                    return 0;
            }
        }
    }

    class CategoryClassesItemAdapter extends BaseQuickAdapter<CateInfo, BaseViewHolder> {

        /**
         * Adapter for the popup grid; taps on a name go to the item-child listener set when the
         * popup opens.
         */
        public CategoryClassesItemAdapter(List<CateInfo> list) {
            super(R.layout.fragment_category_classes_grid_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CateInfo item) {
            helper
                    .setText(R.id.tv_shop_name, item.name)
                    .setChecked(R.id.tv_shop_name, item.isCheck())

                    .addOnClickListener(R.id.tv_shop_name);
        }

        int choiceIndex = -1;

        /**
         * Checks only the entry at position and unchecks the rest, so -1 or an index past the end
         * unchecks all. These flags live on the CateInfo objects, which the second-level strip
         * also shows.
         */
        public void check(int position) {
            for (int i = 0; i < getData().size(); i++) {
                CateInfo cateInfo = getData().get(i);
                if (i == position) {
                    cateInfo.setCheck(true);
                } else {
                    cateInfo.setCheck(false);
                }
            }
            choiceIndex = position;
            notifyDataSetChanged();
        }
    }
}
