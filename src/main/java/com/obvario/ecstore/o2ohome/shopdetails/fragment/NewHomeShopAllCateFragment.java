/*
 * Shows one store's goods as a two-pane catalog. On the left is a list of entries: an optional
 * single-product entry, an optional keyword-search entry, the promotion groups, then the store's
 * second-level categories. On the right is one list that joins the goods of those entries in
 * order, with child-category tabs and sort controls above it. Loading runs as a callback chain:
 * queryStorePromotionTags, addCuXiaoCategory, getRootCategoryWithNologin, get2subCategory,
 * get3subCategory, then setLeftCategoryData, which starts paging through getShopDataList. Each
 * batch lands in setShopListData, and checkAutoLoadMoreData, called from there and from the scroll
 * listener, requests the next page, child or parent. mCurParentCatePos, mCurChildCatePos and
 * mCurCateDataBean track what is being paged, mLeftTagSelectPos tracks what is highlighted, and
 * checkCurCategory keeps the two in step while scrolling.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.view.ShopWidgetsCartView;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.AllHotWorkRecommendAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.CategoryAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.HotWorkRecommendAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.ShopAllCateDataAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.CenterLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Registers itself with LocationManager in onLazyInitView and unregisters in onDestroyView, so an
 * address change reloads the whole catalog and the cart widget.
 */
public class NewHomeShopAllCateFragment extends HomeShopBaseFragment implements LocationManager.LocationHandler {
    /**
     * Cached open state of the shop, read in onLazyInitView; the add-to-cart handler shows a toast
     * instead of adding when it equals "2".
     */
    private String              shopOpenState;
    private String              mpId;
    private String              keyWord;
    private String              navCategoryIds;
    private String              childNavCategoryIds;
    /**
     * Index into mAllCategoryBean's list of the highlighted left entry; it can differ from
     * mCurParentCatePos, which is the entry whose goods are being appended.
     */
    private int     mLeftTagSelectPos = 0;
    /**
     * Page size used when deciding whether a category is fully loaded; it matches the pageSize of
     * 10 sent by getShopDataList and getSearchList.
     */
    private int     mPageNum          = 10;
    @BindView(R.id.rc_left)
    RecyclerView      rcLeft;
    @BindView(R.id.rc_right)
    RecyclerView      rcRight;
    @BindView(R.id.fl_kind_holder)
    FrameLayout       flKindHolder;
    @BindView(R.id.rc_kind)
    RecyclerView      rcKind;
    @BindView(R.id.go_to_home)
    TextView          go_to_home;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_kind_name)
    TextView          tvCurCateName;
    @BindView(R.id.tv_sort_all)
    TextView          tvSortAll;
    @BindView(R.id.tv_sort_sold)
    TextView          tvSortSold;
    @BindView(R.id.tv_sort_price)
    TextView          tvSortPrice;
    @BindView(R.id.iv_sort_price)
    ImageView         ivSortPrice;
    @BindView(R.id.iv_open)
    ImageView         ivOpen;
    @BindView(R.id.fl_all_kind_holder)
    FrameLayout       flAllKindHolder;
    @BindView(R.id.rc_all_kind)
    RecyclerView      rcAllKind;
    /**
     * Not bound by ButterKnife; looked up by id in onLazyInitView before initCart uses it.
     */
    ShopWidgetsCartView shop_widgets_card;
    @BindView(R.id.tv_youhui_msg)
    TextView            tvYouhuiMsg;
    @BindView(R.id.ll_sort_holder)
    LinearLayout        llSortHolder;
    @BindView(R.id.support_reservation)
    LinearLayout        support_reservation;
    @BindView(R.id.tv_support_time)
    TextView            tv_support_time;
    @BindView(R.id.ly_sort)
    LinearLayout        ly_sort;
    @BindView(R.id.top_cate)
    FrameLayout top_cate;
    private HomeShopDetailsFragment       mParentFragment;
    private CategoryAdapter               mLeftCategoryAdapter;
    private HotWorkRecommendAdapter       mHotWorkRecommendAdapter;
    private AllHotWorkRecommendAdapter    mAllHotWrokRecomendAdater;
    private ShopAllCateDataAdapter        shopDataAdapter;
    private LinearLayoutManager           mShopListLayoutManager;
    LinearLayoutManager                   linearLayoutManager;
    private CenterLinearLayoutManager     mCenterLayoutManager;
    // Second-level categories that have not been added to the left list yet
    private ArrayList<ChildCategoryBean.DataBean> mChildCategoryBean;
    /**
     * Holds the promotion response only between queryStorePromotionTags and addCuXiaoCategory,
     * which clears it after building the entries.
     */
    private HomeShopCouponsTagsBean                    mCuXiaoData;
    /**
     * Category (a parent or a child) whose pages are being requested; setShopListData advances its
     * page counter and sets its finished flag.
     */
    private ChildCategoryBean.DataBean                 mCurCateDataBean;
    /**
     * Left-list entries in display order: mpId entry, keyword entry, promotion entries, then
     * second-level categories; replaced on every queryStorePromotionTags response.
     */
    private ChildCategoryBean mAllCategoryBean = new ChildCategoryBean();
    /**
     * Total goods reported for mCurCateDataBean by the last response; capped at 40 for keyword
     * search and set to 1 for the single-product entry.
     */
    private int               mCurCateTotalCount   = 0;
    /**
     * Index of the parent entry whose goods are currently being appended to the right list.
     */
    private int               mCurParentCatePos    = 0;
    /**
     * Index of the child of mCurParentCatePos being paged, or -1 when the parent has no children
     * and is paged itself.
     */
    private int               mCurChildCatePos     = -1;
    /**
     * True while a request started by checkAutoLoadMoreData is pending, so scroll callbacks do not
     * start a second one; cleared on success and on request errors.
     */
    private boolean           mAutoLoadingMoreData = false;
    private boolean mLoadOtherCategory = false;
    /**
     * Only used to open ArrivalShopCmsFragment from go_to_home.
     */
    private long merchantId;


    /**
     * Every factory stores the shop id under "data"; the other keys are read back in
     * onLazyInitView, and a key left unset reads as null or 0.
     */
    public static NewHomeShopAllCateFragment getInstance(String shop_id) {
        NewHomeShopAllCateFragment fragment = new NewHomeShopAllCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shop_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * navCategoryIds makes get2subCategory start paging at the second-level category with that id
     * instead of the first entry.
     */
    public static NewHomeShopAllCateFragment getInstance(String shop_id, String nav_category_id){
        NewHomeShopAllCateFragment fragment = new NewHomeShopAllCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shop_id);
        bundle.putString("navCategoryIds", nav_category_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * childNavCategoryIds additionally selects which child of that category is paged first,
     * through get3subCategory(param, id).
     */
    public static NewHomeShopAllCateFragment getInstance(String shop_id, String nav_category_id, String child_nav_category_ids){
        NewHomeShopAllCateFragment fragment = new NewHomeShopAllCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shop_id);
        bundle.putString("navCategoryIds", nav_category_id);
        bundle.putString("childNavCategoryIds", child_nav_category_ids);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A non-null mpId adds a left entry that lists only that one product, loaded by getMerchant.
     */
    public static NewHomeShopAllCateFragment getInstance(String shop_id, String mpId, long merchantId) {
        NewHomeShopAllCateFragment fragment = new NewHomeShopAllCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shop_id);
        bundle.putString("mpId", mpId);
        bundle.putLong("merchantId", merchantId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A non-null keyWord adds a left entry whose goods come from getSearchList.
     */
    public static NewHomeShopAllCateFragment getInstance(String shop_id, String keyWord, long merchantId, boolean noDefause) {
        NewHomeShopAllCateFragment fragment = new NewHomeShopAllCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shop_id);
        bundle.putString("keyWord", keyWord);
        bundle.putLong("merchantId", merchantId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parcelled product is added to the cart once, when getRootCategoryWithNologin first runs.
     */
    public static NewHomeShopAllCateFragment getInstance(String shop_id, String mpId, long merchantId, GoodsSearchBean.ProductList producteData) {
        NewHomeShopAllCateFragment fragment = new NewHomeShopAllCateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shop_id);
        bundle.putString("mpId", mpId);
        bundle.putLong("merchantId", merchantId);
        bundle.putParcelable("producteData", producteData);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Stored only; no method in this class reads mParentFragment.
     */
    public void setParentFragment(HomeShopDetailsFragment fragment) {
        mParentFragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_shop_all_cate;
    }

    /**
     * Reads the arguments, sets up pull-to-refresh, starts the loading chain with the loading
     * dialog shown and initialises the cart widget.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mShopId = getArguments().getString("data");
        navCategoryIds = getArguments().getString("navCategoryIds");
        mpId = getArguments().getString("mpId");
        keyWord = getArguments().getString("keyWord");
        merchantId = getArguments().getLong("merchantId");
        productList = getArguments().getParcelable("producteData");
        childNavCategoryIds = getArguments().getString("childNavCategoryIds");
        // go_to_home is hidden when the previous fragment is ArrivalShopCmsFragment or
        // HomeShopDetailsFragment; otherwise it is shown only when opened with an mpId or keyword,
        // and keeps its layout visibility in every other case.
        ISupportFragment isSupportFragment = getPreFragment();
        if (isSupportFragment instanceof ArrivalShopCmsFragment || isSupportFragment instanceof HomeShopDetailsFragment) {
            go_to_home.setVisibility(View.GONE);
        } else {
            if (!StringUtil.isEmpty(mpId) || !StringUtil.isEmpty(keyWord)) {
                go_to_home.setVisibility(View.VISIBLE);
            }
        }
        if (mShopId != null) {
            // The cache key joins "shop_state" and the shop id, so each shop has its own cached
            // state.
            shopOpenState = (String) CacheUtil.getObject(App.getInstance(), "shop_state" + mShopId);
        }
        LocationManager.getInstance().addLocationHandler(this);

        // Load-more is off because paging is driven by the scroll listener set in setShopListData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When the highlighted entry is not the first, pulling down selects the previous
                // entry instead of reloading. For example, at index 3 it selects index 2 and
                // scrolls to its goods or reloads from it. At index 0 it refetches everything
                // without the dialog.
                if (mLeftTagSelectPos > 0) {
                    // Pull to refresh moves to the previous left category
                    mLeftTagSelectPos--;
                    ChildCategoryBean.DataBean dataBean = mLeftCategoryAdapter.getItem(mLeftTagSelectPos);
                    rightAllShopListScrollToPos(dataBean);
                    mLeftCategoryAdapter.setLeftTagSelectPos(mLeftTagSelectPos);
                    setShopTopTitle();
                    refreshLayout.finishRefresh();
                } else {
                    queryStorePromotionTags(false);
                }
            }
        });
        // First load shows the loading dialog; setShopListData or an error handler dismisses it.
        queryStorePromotionTags(true);
        shop_widgets_card = (ShopWidgetsCartView) findViewById(R.id.shop_widgets_card);
        shop_widgets_card.setFragment(this);
        initCart();
    }

    /**
     * Brings the header in line with mLeftTagSelectPos: title, visibility of top_cate, sort bar,
     * sort highlight and child tabs. Every step reads index mLeftTagSelectPos, so it must be a
     * valid index of the left list.
     */
    private void setShopTopTitle() {
        if (tvCurCateName != null && mLeftCategoryAdapter != null && mAllCategoryBean != null) {
            tvCurCateName.setText(mLeftCategoryAdapter.getData().get(mLeftTagSelectPos).getName());
            // This name is the label queryStorePromotionTags gives the mpId entry; that entry
            // hides the top_cate block.
            if ("\u63a8\u8350".equals(mLeftCategoryAdapter.getData().get(mLeftTagSelectPos).getName())) {
                top_cate.setVisibility(View.GONE);
            } else {
                top_cate.setVisibility(View.VISIBLE);
            }
            // This name is the label of the keyword entry; its title embeds keyWord and the sort
            // controls are hidden, since getSearchList always sends a fixed sort.
            if ("\u641c\u7d22".equals(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName())) {
                tvCurCateName.setText("\u641c\u7d22 " + keyWord + " \u7684\u5185\u5bb9");
                tvSortAll.setVisibility(View.GONE);
                ly_sort.setVisibility(View.GONE);
            } else {
                tvSortAll.setVisibility(View.VISIBLE);
                ly_sort.setVisibility(View.VISIBLE);
            }
            ChildCategoryBean.DataBean dataBean = mAllCategoryBean.getData().get(mLeftTagSelectPos);
            // Sort highlight and child tabs come from the entry's own state, so each left entry
            // keeps its sort choice and children.
            setSortView(dataBean.getSortType());
            set3CategoryData(dataBean.getIsCuXiaoItem(), dataBean.getChildCategoryData());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied on every visibility so the search bar gets the status bar padding again after
        // returning from another fragment.
        ImmersionBar.with(this).titleBar(R.id.ly_search_bar).init();
    }

    public void initCart() {
        // With an empty shop id the cart widget is left unconfigured and no business listener is
        // set.
        if (!TextUtils.isEmpty(mShopId)) {
            shop_widgets_card.setShopId(mShopId);
            shop_widgets_card.getShopcarInfo();
            shop_widgets_card.queryStorePromotionTags();
            shop_widgets_card.getShopInfo();
            // The widget calls setAcceptReservation with the shop details, which decides whether
            // the reservation banner is shown.
            shop_widgets_card.setOnOnBusinessListener(this::setAcceptReservation);
        }
    }

    /**
     * Shows the reservation banner only when the business state is 1, the first calendar entry has
     * time ranges, and the current time falls in none of them. The banner text gives the next
     * opening time.
     */
    private void setAcceptReservation(ShopDetailBean.DataBean data) {
        List<ShopDetailBean.DataBean.StoreCalendarVOListBean> storeCalendarVOListBeans = data.getStoreCalendarVOList();
        List<ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean> effectiveTimeListBeans = new ArrayList<>();
        if (storeCalendarVOListBeans != null && storeCalendarVOListBeans.size() > 0) {
            // Only the first calendar entry is used; with no calendar the list stays empty and the
            // banner is hidden.
            effectiveTimeListBeans = storeCalendarVOListBeans.get(0).getEffectiveTimeList();
        }

        boolean isBusiness = data.getBusinessState() == 1;
        long nowTime = data.getNowTime();
        String visibleHint = "";
        boolean isShoping = false;
        if (isBusiness && effectiveTimeListBeans != null && !effectiveTimeListBeans.isEmpty()) {
            // Check whether the current time lies within any business time range
            boolean inCurrentTime = false;
            for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean bean : effectiveTimeListBeans) {
                // Times are formatted as HH:mm:ss
                String start = bean.getBeginTime();
                String end = bean.getEndTime();
                // The hour is the text before the first colon, and the minute is the text between
                // the first and second colon. For example, "08:30:00" gives 8 and 30. A time with
                // fewer than two colons makes substring throw.
                String s_h = start.substring(0, start.indexOf(":"));
                String s_m = start.substring(start.indexOf(":") + 1, start.indexOf(":", start.indexOf(":") + 1));
                String e_h = end.substring(0, end.indexOf(":"));
                String e_m = end.substring(end.indexOf(":") + 1, end.indexOf(":", end.indexOf(":") + 1));
                // The loop stops at the first range containing nowTime, so inCurrentTime ends true
                // if any range matches.
                inCurrentTime = TimerHelper.getInstance().isCurrentInTimeScope(nowTime, Integer.parseInt(s_h), Integer.parseInt(s_m), Integer.parseInt(e_h), Integer.parseInt(e_m));
                if (inCurrentTime) {
                    break;
                }
            }
            if (!inCurrentTime) {
                // Find the next opening time today, otherwise fall back to tomorrow's first one
                boolean isNextBusinessTime = false;
                for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean bean : effectiveTimeListBeans) {
                    String start = bean.getBeginTime();
                    String s_h = start.substring(0, start.indexOf(":"));
                    String s_m = start.substring(start.indexOf(":") + 1, start.indexOf(":", start.indexOf(":") + 1));
                    // Ranges are checked in list order, and the first one TimerHelper reports as
                    // still ahead today becomes the hint. "08:30:00" yields "08:30" by cutting at
                    // the last colon.
                    isNextBusinessTime = TimerHelper.getInstance().isNextBusinessTime(nowTime, Integer.parseInt(s_h), Integer.parseInt(s_m));
                    if (isNextBusinessTime) {
                        visibleHint = start.substring(0, start.lastIndexOf(":"));
                        break;
                    }
                }
                // No range is left today, so the first range's begin time is used with a prefix,
                // matching the existing comment's next-day fallback.
                if (!isNextBusinessTime) {
                    String start = effectiveTimeListBeans.get(0).getBeginTime();
                    visibleHint = "\u660e\u5929" + start.substring(0, start.lastIndexOf(":"));
                }
            }
            isShoping = inCurrentTime;
            // isShoping equals inCurrentTime, so the banner is visible only while the shop is
            // outside every range.
            support_reservation.setVisibility(isBusiness&&!isShoping?View.VISIBLE:View.GONE);
            tv_support_time.setText("\u9884\u5b9a\u914d\u9001\uff0c" + visibleHint + "\u540e\u5f00\u59cb\u914d\u9001");
            return;
        }
        // Reached when the business state is not 1 or there are no time ranges.
        support_reservation.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the catalog from scratch. It fetches promotion groups, resets all positions and the
     * goods list, then re-adds the mpId and keyword entries and the promotion entries before
     * continuing to the category requests.
     */
    public void queryStorePromotionTags(boolean showLoading) {
        if (showLoading) {
            DialogUtil.showYJGLoadingDialog(getContext());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionGroup(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // Positions are reset here, not in setLeftCategoryData, so a refresh or
                    // address change always restarts paging from the first entry.
                    mCuXiaoData = bean;
                    mAllCategoryBean = new ChildCategoryBean();
                    mAllCategoryBean.setData(new ArrayList<>());
                    mCurParentCatePos = 0;
                    mLeftTagSelectPos = 0;
                    mCurChildCatePos = -1;
                    // Allows loadOtherCategory to start its background chain again for the new
                    // category list.
                    mLoadOtherCategory = false;
                    if (shopDataAdapter != null) {
                        shopDataAdapter.setNewData(null);
                    }
                    if (mpId != null) {
                        // The mpId is stored as the entry's promotion ids with the flag set to
                        // true; getShopDataList recognises the entry by that value and routes it
                        // to getMerchant.
                        mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("\u63a8\u8350", true, "\u63a8\u8350", mpId));
                    }
                    if (keyWord != null) {
                        // Same scheme for the keyword: getShopDataList sends an entry whose
                        // promotion ids equal keyWord to getSearchList.
                        mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("\u641c\u7d22", true, "\u641c\u7d22", keyWord));
                    }
                    addCuXiaoCategory();
                    // Categories are fetched only after the promotion entries are in place,
                    // because get2subCategory uses the entry count to offset its indices.
                    getRootCategoryWithNologin();
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    showToast(error.getMessage());
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }


    /**
     * Adds the promotion groups of the store as left categories.
     */
    private void addCuXiaoCategory() {
        // An empty or missing response adds no promotion entries; the chain still continues with
        // the categories.
        if (!(mCuXiaoData != null && mCuXiaoData.getData() != null && mCuXiaoData.getData().size() > 0)) {
            return;
        }
        // Groups are sorted into four lists by the pair (promType, promotionType): (1,1) tejia,
        // (1,8) zhijian, (1,7) zhekou, and both (3,1004) and (2,1002) manjian. Any other pair is
        // ignored.
        ArrayList<ChildCategoryBean.DataBean> tejia = new ArrayList<>();
        ArrayList<ChildCategoryBean.DataBean> zhijian = new ArrayList<>();
        ArrayList<ChildCategoryBean.DataBean> zhekou = new ArrayList<>();
        ArrayList<ChildCategoryBean.DataBean> manjian = new ArrayList<>();
        for (HomeShopCouponsTagsBean.DataBean datum : mCuXiaoData.getData()) {
            if (datum.getPromType() == 1 && datum.getPromotionType() == 1) {
                HomeShopCouponsTagsBean.DataBean data = datum;
                // Each entry is named by its description, or by its icon text when the description
                // is empty, and carries the group's promotion ids.
                tejia.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), data.getPromotionIds()));
            }
            if (datum.getPromType() == 1 && datum.getPromotionType() == 8) {
                HomeShopCouponsTagsBean.DataBean data = datum;
                zhijian.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), data.getPromotionIds()));
            }
            if (datum.getPromType() == 1 && datum.getPromotionType() == 7) {
                HomeShopCouponsTagsBean.DataBean data = datum;
                zhekou.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), data.getPromotionIds()));
            }
            if (datum.getPromType() == 3 && datum.getPromotionType() == 1004) {
                // A manjian group with a sub-list adds one entry per sub-item. Without one, the
                // group itself is added using its single promotionId turned into a string.
                if (datum.getPromotionInfoSecExtList() != null && !datum.getPromotionInfoSecExtList().isEmpty()) {
                    for (HomeShopCouponsTagsBean.DataBean data : datum.getPromotionInfoSecExtList()) {
                        manjian.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), data.getPromotionIds()));
                    }
                } else {
                    HomeShopCouponsTagsBean.DataBean data = datum;
                    manjian.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), "" + data.getPromotionId()));
                }
            }
            if (datum.getPromType() == 2 && datum.getPromotionType() == 1002) {
                if (datum.getPromotionInfoSecExtList() != null && !datum.getPromotionInfoSecExtList().isEmpty()) {
                    for (HomeShopCouponsTagsBean.DataBean data : datum.getPromotionInfoSecExtList()) {
                        manjian.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), data.getPromotionIds()));
                    }
                } else {
                    HomeShopCouponsTagsBean.DataBean data = datum;
                    manjian.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(data.getDescription()) ? data.getIconText() : data.getDescription(), true, data.getRuleDesc(), "" + data.getPromotionId()));
                }
            }
        }
        // One group in a list is added directly under a fixed name. Several are wrapped in one
        // entry with that name, whose children are the groups and whose promotion ids are the
        // first group's. For example, two tejia groups A and B give one left entry with tabs A and
        // B, paged A first.
        if (!tejia.isEmpty()) {
            if (tejia.size() == 1) {
                ChildCategoryBean.DataBean dataBean = tejia.get(0);
                dataBean.setName("\u7279\u4ef7");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("\u7279\u4ef7", true, tejia.get(0).getPromotionIds(), tejia));
            }
        }
        if (!zhijian.isEmpty()) {
            if (zhijian.size() == 1) {
                ChildCategoryBean.DataBean dataBean = zhijian.get(0);
                dataBean.setName("\u76f4\u964d");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("\u76f4\u964d", true, zhijian.get(0).getPromotionIds(), zhijian));
            }
        }
        if (!zhekou.isEmpty()) {
            if (zhekou.size() == 1) {
                ChildCategoryBean.DataBean dataBean = zhekou.get(0);
                dataBean.setName("\u6298\u6263");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("\u6298\u6263", true, zhekou.get(0).getPromotionIds(), zhekou));
            }
        }
        if (!manjian.isEmpty()) {
            if (manjian.size() == 1) {
                ChildCategoryBean.DataBean dataBean = manjian.get(0);
                dataBean.setName("\u6ee1\u51cf");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("\u6ee1\u51cf", true, manjian.get(0).getPromotionIds(), manjian));
            }
        }
        // Cleared so the response is used only once per query.
        mCuXiaoData = null;
    }


    public void getRootCategoryWithNologin() {
        // The product passed through the arguments is added to the cart only once; clearing it
        // keeps refreshes from adding it again.
        if (productList != null) {
            addCart(productList);
            productList = null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("platformId", "3");
        params.put("modeType", "1");
        RetrofitClient.getInstance().getNewApiService().getRootCategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // The title is set here directly because setShopTopTitle needs
                    // mLeftCategoryAdapter, which on first load does not exist until
                    // setLeftCategoryData runs.
                    if (mAllCategoryBean.getData() != null && !mAllCategoryBean.getData().isEmpty()) {
                        tvCurCateName.setText(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName());
                        if ("\u63a8\u8350".equals(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName())) {
                            top_cate.setVisibility(View.GONE);
                        } else {
                            top_cate.setVisibility(View.VISIBLE);
                        }
                        if ("\u641c\u7d22".equals(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName())) {
                            tvCurCateName.setText("\u641c\u7d22 " + keyWord + " \u7684\u5185\u5bb9");
                            tvSortAll.setVisibility(View.GONE);
                            ly_sort.setVisibility(View.GONE);
                        } else {
                            tvSortAll.setVisibility(View.VISIBLE);
                            ly_sort.setVisibility(View.VISIBLE);
                        }
                    }
                    // Without a root category, the left list is built from the mpId, keyword and
                    // promotion entries alone.
                    if (bean.getData() == null) {
                        setLeftCategoryData();
                    } else {
                        get2subCategory(bean.getData().getId());
                    }
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    showToast(error.getMessage());
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    private void get2subCategory(long id) {
        // Number of entries already present, so server index i becomes left index i + catePos. For
        // example, with two promotion entries and navCategoryIds matching the third returned
        // category (i = 2), paging starts at index 4.
        int catePos = mAllCategoryBean.getData().size();
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", id);
        params.put("platformId", "3");
        params.put("treeHigh", "1");
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    mChildCategoryBean = bean.getData();

                    for (int i = 0; i < bean.getData().size(); i++) {
                        // Ids are compared as strings; if several match, the last one wins, and
                        // with no match mCurParentCatePos stays 0.
                        if (("" + (bean.getData().get(i)).getId()).equals(navCategoryIds)) {
                            mCurParentCatePos = i + catePos;
                        }
                    }
                    // With three or more entries already present, all second-level categories are
                    // appended without children. mChildCategoryBean still holds them, so
                    // loadOtherCategory can later fetch their children by id.
                    if (catePos >= 3) {
                        // Enough promotion categories already: add all second-level categories at once
                        if (mChildCategoryBean != null) {
                            for (ChildCategoryBean.DataBean subBean : mChildCategoryBean) {
                                mAllCategoryBean.getData().add(subBean);
                            }
                        }
                        setLeftCategoryData();
                        return;
                    }
                    if (mChildCategoryBean != null && mChildCategoryBean.size() > 0) {
                        // Otherwise the first category is moved from the pending list into the
                        // left list, and its children are fetched with addNext true.
                        ChildCategoryBean.DataBean dataBean = mChildCategoryBean.remove(0);
                        mAllCategoryBean.getData().add(dataBean);
                        get3subCategory(dataBean.getId(), true);
                    } else {
                        setLeftCategoryData();
                    }
                }, error -> {
                    // On error only the dialog is dismissed; the left list is not built.
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }

    /**
     * Loads the child categories of the given category.
     *
     * @param id      parent category id
     * @param addNext whether the remaining second-level categories are appended to the left list
     */
    private void get3subCategory(long id, boolean addNext) {
        // The same request as get2subCategory, with the given category as parent, so the returned
        // items are its children.
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", id);
        params.put("platformId", "3");
        params.put("treeHigh", "1");
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // For example, with no promotion entries: A is appended and its children load
                    // (1 entry), then B (2 entries), then C. When C's children arrive there are 3
                    // entries, so the addNext branch attaches them to C and appends the rest.
                    if (mAllCategoryBean.getData().size() < 3) {
                        // Keep loading children one category at a time until three are present
                        mAllCategoryBean.getData().get(mAllCategoryBean.getData().size() - 1).setChildCategoryData(bean.getData());
                        // An emptied pending list is set to null, which tells
                        // checkAutoLoadMoreData and loadOtherCategory that no background fetching
                        // is left.
                        if (mChildCategoryBean.size() > 0) {
                            ChildCategoryBean.DataBean dataBean = mChildCategoryBean.remove(0);
                            mAllCategoryBean.getData().add(dataBean);
                            get3subCategory(dataBean.getId(), true);
                        } else {
                            mChildCategoryBean = null;
                            setLeftCategoryData();
                        }
                    } else {
                        if (addNext) {
                            // The remaining categories are appended without children but stay in
                            // mChildCategoryBean for loadOtherCategory.
                            mAllCategoryBean.getData().get(mAllCategoryBean.getData().size() - 1).setChildCategoryData(bean.getData());
                            for (ChildCategoryBean.DataBean subBean : mChildCategoryBean) {
                                mAllCategoryBean.getData().add(subBean);
                            }
                            setLeftCategoryData();
                        } else {
                            // Background mode, started by loadOtherCategory: the entry with the
                            // matching id gets its children, then the next pending category is
                            // fetched. Only this path continues the chain.
                            for (ChildCategoryBean.DataBean data : mAllCategoryBean.getData()) {
                                if (data.getId() == id) {
                                    data.setChildCategoryData(bean.getData());
                                    if (mChildCategoryBean.size() > 0) {
                                        ChildCategoryBean.DataBean dataBean = mChildCategoryBean.remove(0);
                                        get3subCategory(dataBean.getId(), false);
                                    } else {
                                        mChildCategoryBean = null;
                                        // When the chain ends, paging that was parked at index 2
                                        // by checkAutoLoadMoreData is resumed, unless a page
                                        // request is already running.
                                        if (!mAutoLoadingMoreData) {
                                            checkAutoLoadMoreData();
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }, error -> {
                    // An error ends the chain; mLoadOtherCategory stays true, so loadOtherCategory
                    // will not restart it.
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }

    /**
     * Shows the third-level category tabs of the selected left category.
     *
     * @param data
     */
    private void set3CategoryData(boolean isCuXiaoItem, ArrayList<ChildCategoryBean.DataBean> data) {
        // The full-grid overlay is closed whenever the tab data changes.
        flAllKindHolder.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            flKindHolder.setVisibility(View.GONE);
        } else {
            flKindHolder.setVisibility(View.VISIBLE);
            // The tab adapter and its centring layout manager are created once; later calls swap
            // the data through resetData.
            if (mHotWorkRecommendAdapter == null) {
                mHotWorkRecommendAdapter = new HotWorkRecommendAdapter(isCuXiaoItem, data);
                mCenterLayoutManager = new CenterLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                rcKind.setLayoutManager(mCenterLayoutManager);
                rcKind.setAdapter(mHotWorkRecommendAdapter);
                mHotWorkRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv_name:
                                // Tapping the tab that is already chosen does nothing.
                                if (mHotWorkRecommendAdapter.getKeyWorkPos() == position) {
                                    return;
                                }
                                mHotWorkRecommendAdapter.setKeyWorkPos(position);
                                mHotWorkRecommendAdapter.notifyDataSetChanged();
                                // Jumps to or reloads the goods of the tapped child.
                                setBottomShopDataToCur2CatePos(position);
                                tvYouhuiMsg.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                mHotWorkRecommendAdapter.resetData(isCuXiaoItem, data);
            }
            // The first tab is highlighted after every data change; checkCurCategory moves it
            // while scrolling.
            mHotWorkRecommendAdapter.setSelectPos(0);
            // The expand icon for the grid appears only with more than two tabs.
            if(mHotWorkRecommendAdapter.getData().size()>2){
                ivOpen.setVisibility(View.VISIBLE);
            }else{
                ivOpen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scrolls the goods list to the given child category, reloading from it when it is not loaded yet.
     *
     * @param position
     */
    private void setBottomShopDataToCur2CatePos(int position) {
        // Children of the highlighted left entry; with none, the tap has no effect.
        ArrayList<ChildCategoryBean.DataBean> childCategoryData = mAllCategoryBean.getData().get(mLeftTagSelectPos).getChildCategoryData();
        if (childCategoryData == null) {
            return;
        }
        // The id is built the same way setShopListData stamps cateId: promotion ids for promotion
        // items, the numeric id otherwise.
        ChildCategoryBean.DataBean dataBean = childCategoryData.get(position);
        String id = "";
        if (dataBean.getIsCuXiaoItem()) {
            id = dataBean.getPromotionIds();
        } else {
            id = "" + dataBean.getId();
        }
        List<MultiItemEntity> data = shopDataAdapter.getData();
        int size = data.size();
        // If goods of this child are already in the list, the list scrolls so the first of them is
        // at the top and nothing is reloaded.
        for (int i = 0; i < size; i++) {
            MultiItemEntity multiItemEntity = data.get(i);
            if (multiItemEntity.getItemType() == 0 && !StringUtil.isEmpty(id) && id.equals(((GoodsSearchBean.ProductList) multiItemEntity).getCateId())) {
                mShopListLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
        // Otherwise every entry and child is reset before the list is cleared and refilled
        // starting at this child.
        for (ChildCategoryBean.DataBean data1 : mAllCategoryBean.getData()) {
            data1.reset();
            if (data1.getChildCategoryData() != null) {
                for (ChildCategoryBean.DataBean datum : data1.getChildCategoryData()) {
                    datum.reset();
                }
            }
        }
        // Paging restarts at the highlighted entry and the tapped child; checkAutoLoadMoreData
        // moves on to the later children and entries from there.
        mCurParentCatePos = mLeftTagSelectPos;
        shopDataAdapter.setNewData(null);
        mCurChildCatePos = position;
        getShopDataList(mAllCategoryBean.getData().get(mCurParentCatePos).getChildCategoryData().get(position));
    }


    /**
     * Loads the next page of goods for the given category.
     */
    private void getShopDataList(ChildCategoryBean.DataBean dataBean) {
        // Stored before the request so setShopListData updates the page state of this category.
        mCurCateDataBean = dataBean;
        // The mpId and keyword entries are recognised by their promotion ids, set in
        // queryStorePromotionTags, and each use their own request.
        if (dataBean.getIsCuXiaoItem() && !StringUtil.isEmpty(dataBean.getPromotionIds()) && dataBean.getPromotionIds().equals(mpId)) {
            getMerchant(mpId);
            return;
        }
        if (dataBean.getIsCuXiaoItem() && !StringUtil.isEmpty(dataBean.getPromotionIds()) && dataBean.getPromotionIds().equals(keyWord)) {
            getSearchList(dataBean);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("companyId", "2100001");
        params.put("coverProvinceIds", "");
        params.put("priceRange", "");
        // Page number kept on the bean and advanced in setShopListData; the page size 10 matches
        // mPageNum.
        params.put("pageNo", dataBean.getmCurPage());
        params.put("pageSize", 10);
        params.put("platformId", "3");
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("isAllChannel", 1);
        // Promotion entries filter by promotion ids (an empty string when none), other entries by
        // category id.
        if (dataBean.getIsCuXiaoItem()) {
            params.put("promotionIds", !StringUtil.isEmpty(dataBean.getPromotionIds()) ? dataBean.getPromotionIds() : "");
        } else {
            params.put("mCategoryIds", "" + dataBean.getId());
        }
        // The bean's sort type 0 to 3 is mapped to a server code; any other value sends no
        // sortType.
        switch (dataBean.getSortType()) {
            case 0:
                params.put("sortType", "10");
                break;
            case 1:
                params.put("sortType", "15");
                break;
            case 2:
                params.put("sortType", "13");
                break;
            case 3:
                params.put("sortType", "14");
                break;
        }
        RetrofitClient.getInstance().getNewApiService()
                .getSearchList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The total is stored for the finished check in setShopListData before the
                    // products go to the inherited getShopPrice.
                    mCurCateTotalCount = bean.getTotalCount();
                    getShopPrice(bean.getProductList());
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // Clearing the flag lets the next scroll retry the same page.
                    mAutoLoadingMoreData = false;
                    Timber.e(error, error.getMessage());
                    showToast(error.getMessage());
                });
    }

    /**
     * Loads the goods matching the search keyword, at most 40 of them.
     */
    private void getSearchList(ChildCategoryBean.DataBean dataBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("companyId", "2100001");
        params.put("coverProvinceIds", "");
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("priceRange", "");
        // The keyword is sent together with the store id; sortType is fixed, which is why
        // setShopTopTitle hides the sort bar for this entry.
        params.put("platformId", 3);
        params.put("isAllChannel", 1);
        params.put("pageNo", dataBean.getmCurPage());
        params.put("pageSize", 10);
        params.put("keyword", keyWord);
        params.put("sortType", "10");
        RetrofitClient.getInstance().getNewApiService()
                .getSearchList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The total is capped at 40. With 95 matches and pages of 10, loading stops
                    // after page 4 because 40 <= 4 * 10.
                    mCurCateTotalCount = bean.getTotalCount() <= 40 ? bean.getTotalCount() : 40;
                    getShopPrice(bean.getProductList());
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    mAutoLoadingMoreData = false;
                    Timber.e(error, error.getMessage());
                    showToast(error.getMessage());
                });
    }


    public void getMerchant(String mpId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mpId", mpId);
        RetrofitClient.getInstance().getNewApiService()
                .getMerchant(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The single product is built from the merchant product fields; with a total
                    // of 1 the first page already finishes the entry (1 <= 1 * 10).
                    List<GoodsSearchBean.ProductList> lists = new ArrayList<>();
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    productList.setMpId(bean.getId());
                    productList.setTypeOfProduct(bean.getTypeOfProduct());
                    productList.setName(bean.getChineseName());
                    productList.setPicUrl(bean.getMainPictureUrl());
                    lists.add(productList);
                    mCurCateTotalCount = 1;
                    getShopPrice(lists);
                }, e -> {
                    // Also ends the pull-to-refresh as failed, since this can be the first request
                    // after a refresh.
                    DialogUtil.dismissYJGLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }



    /**
     * Ends the dialog and marks the refresh as failed when the inherited price lookup reports
     * failure.
     */
    @Override
    protected void getShopPriceFail() {
        super.getShopPriceFail();
        DialogUtil.dismissYJGLoadingDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected void setShopListData(List<GoodsSearchBean.ProductList> data) {
        DialogUtil.dismissYJGLoadingDialog();
        // A batch ends any running pull-to-refresh as a success.
        refreshLayout.finishRefresh(true);
        for (GoodsSearchBean.ProductList datum : data) {
            ChildCategoryBean.DataBean dataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
            // fatherCateId and cateId are matched by checkCurCategory, rightAllShopListScrollToPos
            // and setBottomShopDataToCur2CatePos, so they must use the same id form. Goods paged
            // from a parent without children get cateId "-1".
            datum.setFatherCateId(dataBean.getIsCuXiaoItem() ? dataBean.getPromotionIds() : "" + dataBean.getId());
            if (mCurChildCatePos == -1) {
                datum.setCateId("-1");
            } else {
                ChildCategoryBean.DataBean dataBean1 = mAllCategoryBean.getData().get(mCurParentCatePos).getChildCategoryData().get(mCurChildCatePos);
                datum.setCateId(dataBean1.getIsCuXiaoItem() ? dataBean1.getPromotionIds() : "" + dataBean1.getId());
            }
        }
        // The counter holds the page just loaded. For example, with a total of 25, page 2 gives 25
        // > 20, so the counter moves to 3; page 3 gives 25 <= 30, so the category is done.
        if (mCurCateTotalCount <= mCurCateDataBean.getmCurPage() * mPageNum) {
            mCurCateDataBean.setLoadDataFinish(true);
        } else {
            mCurCateDataBean.setLoadDataFinish(false);
            mCurCateDataBean.addCurPage();
        }
        if (cartListBean != null) {
            // Cart counts are set before the items are added, so no extra refresh is needed.
            setGoodBuyNum(data);
        }
        // The first batch builds the adapter, layout manager and listeners; later batches are
        // appended.
        if (shopDataAdapter == null) {
            ArrayList<MultiItemEntity> newData = new ArrayList<>();
            newData.addAll(data);
            shopDataAdapter = new ShopAllCateDataAdapter(mShopId, newData);
            mShopListLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rcRight.setLayoutManager(mShopListLayoutManager);
            rcRight.setAdapter(shopDataAdapter);
            // Every scroll both checks for more pages and moves the highlighted left entry and tab
            // to match the first visible product.
            rcRight.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!mAutoLoadingMoreData) {
                        checkAutoLoadMoreData();
                    }
                    checkCurCategory();
                }
            });
            shopDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Type 0 items are products; type 1 items are the category headers that
                    // checkAutoLoadMoreData adds.
                    if (shopDataAdapter.getItem(position).getItemType() == 0) {
                        start(GoodsDetailFragment.newInstance(((GoodsSearchBean.ProductList) shopDataAdapter.getItem(position)).getMpId() + ""));
                    }
                }
            });
            shopDataAdapter.setEnableLoadMore(false);
            shopDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int itemType = ((MultiItemEntity) adapter.getData().get(position)).getItemType();
                    int id = view.getId();
                    switch (itemType) {
                        case 0:
                            GoodsSearchBean.ProductList productList = ((GoodsSearchBean.ProductList) adapter.getData().get(position));
                            switch (id) {
                                case R.id.iv_plus:
                                case R.id.tv_more_guige:
                                    if ("2".equals(shopOpenState)) {
                                        ToastUtil.alertCenter(getActivity(), "\u672c\u5e97\u4f11\u606f\u4e2d\uff0c\u6b22\u8fce\u8425\u4e1a\u65f6\u95f4\u518d\u6765\u9009\u8d2d!");
                                    } else {
                                        addCart(productList);
                                    }
                                    break;
                                case R.id.iv_reduce:
                                    // Without cart data there is nothing to reduce.
                                    if (cartListBean == null) {
                                        return;
                                    }
                                    for (CartListBean.ProductList productList1 : cartListBean) {
                                        // The first cart line with the same mpId is set to one
                                        // less through the widget.
                                        if (productList1.getMpId() == productList.getMpId()) {
                                            if (shop_widgets_card != null) {
                                                shop_widgets_card.updateGoodsCount(productList1.getItemId(), productList1.getMpId(), productList1.getNum() - 1);
                                            }
                                            return;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                            // Header items carry the sort controls of their category; a tap
                            // reloads that category and all later ones.
                            reloadDataBySortType(view, (ChildCategoryBean.DataBean) adapter.getData().get(position));
                            break;
                        default:
                            break;
                    }
                }
            });
            // Checked right away, because a first batch shorter than 20 items cannot be scrolled
            // to trigger the next page.
            mAutoLoadingMoreData = false;
            checkAutoLoadMoreData();
        } else {
            mAutoLoadingMoreData = false;
            shopDataAdapter.addData(data);
            checkAutoLoadMoreData();
        }
        // Forces a layout pass after 500 ms; the null check skips it once the view is gone.
        rcRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rcRight != null) {
                    rcRight.requestLayout();
                }
            }
        }, 500);
    }


    /**
     * Changes the sort type of a category and reloads its goods.
     *
     * @param view
     * @param dataBean
     */
    private void reloadDataBySortType(View view, ChildCategoryBean.DataBean dataBean) {
        // The "all" and "sold" options are ignored when already active. Price toggles between 2
        // and 3, and from 0 or 1 it goes to 2.
        switch (view.getId()) {
            case R.id.tv_sort_all:
                if (dataBean.getSortType() == 0) {
                    return;
                }
                dataBean.setmSortType(0);
                break;
            case R.id.tv_sort_sold:
                if (dataBean.getSortType() == 1) {
                    return;
                }
                dataBean.setmSortType(1);
                break;
            case R.id.ll_sort_price:
                if (dataBean.getSortType() == 2) {
                    dataBean.setmSortType(3);
                } else {
                    dataBean.setmSortType(2);
                }
                break;
            default:
                break;
        }
        // The list is cleared, and reloadCurBottomAllData refills it from this category.
        shopDataAdapter.setNewData(null);
        reloadCurBottomAllData(dataBean);
    }

    /**
     * Syncs the selected left category and child tab with the first visible goods item.
     */
    private void checkCurCategory() {
        // -1 means no item is visible, such as right after the list is cleared.
        if (mShopListLayoutManager.findFirstVisibleItemPosition() < 0) {
            return;
        }
        MultiItemEntity multiItemEntity = shopDataAdapter.getData().get(mShopListLayoutManager.findFirstVisibleItemPosition());
        // Headers carry no category ids, so only products drive the sync.
        if (multiItemEntity.getItemType() != 0) {
            return;
        }
        GoodsSearchBean.ProductList productList
                = ((GoodsSearchBean.ProductList) multiItemEntity);
        String fatherCateId = productList.getFatherCateId();
        String cateId = productList.getCateId();
        ArrayList<ChildCategoryBean.DataBean> data = mAllCategoryBean.getData();
        int size = data.size();
        // Selects the left entry matching the product's father id. When it changes, the title and
        // tabs are refreshed and the method returns, so tab sync waits for the next scroll. An
        // entry that is already selected falls through.
        for (int i = 0; i < size; i++) {
            ChildCategoryBean.DataBean dataBean = data.get(i);
            String id = "";
            if (dataBean.getIsCuXiaoItem()) {
                id = dataBean.getPromotionIds();
            } else {
                id = "" + dataBean.getId();
            }
            if (!StringUtil.isEmpty(id) && id.equals(fatherCateId) && mLeftTagSelectPos != i) {
                mLeftTagSelectPos = i;
                mLeftCategoryAdapter.setLeftTagSelectPos(i);
                setShopTopTitle();
                return;
            }
        }

        // Highlights the tab whose id equals the product's cateId and centres it in the strip. A
        // cateId of "-1" from an entry without children normally matches no tab.
        ArrayList<ChildCategoryBean.DataBean> datum = data.get(mLeftTagSelectPos).getChildCategoryData();
        if (datum == null) {
            return;
        }
        size = datum.size();
        for (int i = 0; i < size; i++) {
            ChildCategoryBean.DataBean dataBean = datum.get(i);
            String id = "";
            if (dataBean.getIsCuXiaoItem()) {
                id = dataBean.getPromotionIds();
            } else {
                id = "" + dataBean.getId();
            }
            if (!StringUtil.isEmpty(id) && id.equals(cateId)) {
                if (mHotWorkRecommendAdapter != null) {
                    mHotWorkRecommendAdapter.setSelectPos(i);
                    mCenterLayoutManager.smoothScrollToPosition(rcKind, new RecyclerView.State(), i);
                }
                return;
            }
        }
    }

    /**
     * Decides what to load next when the list is near its end: the next page, the next child, or
     * the next parent entry. A parent's header item is added before its goods.
     */
    private void checkAutoLoadMoreData() {
        if (shopDataAdapter == null || mShopListLayoutManager == null) {
            return;
        }
        // With no visible item the position cannot be measured, so nothing is loaded.
        if (mShopListLayoutManager.findFirstVisibleItemPosition() < 0) {
            return;
        }
        // Fewer than 20 items left below the first visible one: load more
        if (shopDataAdapter.getData().size() - mShopListLayoutManager.findFirstVisibleItemPosition() < 20) {
            // Set before any request; setShopListData or the request error handlers clear it
            // again, and the branches that stop here clear it themselves.
            mAutoLoadingMoreData = true;
            if (mCurCateDataBean.isLoadDataFinish()) {
                // With no children being paged, paging stops at the last entry. It also stops at
                // index 2 while second-level categories without fetched children remain;
                // loadOtherCategory fetches them, and get3subCategory calls back here when done.
                if (-1 == mCurChildCatePos) {
                    // Stop at the last loaded category and fetch the remaining ones first
                    if ((mChildCategoryBean != null && mCurParentCatePos == 2) || mCurParentCatePos == mAllCategoryBean.getData().size() - 1) {
                        mAutoLoadingMoreData = false;
                        loadOtherCategory();
                        return;
                    } else {
                        mCurParentCatePos++;
                    }
                    // The header of the next entry goes into the list before its goods; paging
                    // then starts with its first child or the entry itself.
                    ChildCategoryBean.DataBean dataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
                    shopDataAdapter.addData(dataBean);
                    ChildCategoryBean.DataBean curRightDataId = getCurRightDataId(dataBean);
                    getShopDataList(curRightDataId);
                } else {
                    ChildCategoryBean.DataBean dataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
                    // After the last child of the parent, the parent is marked finished and the
                    // same stop-or-advance rule applies. For example, a parent with 3 children at
                    // child 2 moves to the next parent, while child 1 moves to child 2.
                    if (mCurChildCatePos == dataBean.getChildCategoryData().size() - 1) {
                        dataBean.setLoadDataFinish(true);

                        if ((mChildCategoryBean != null && mCurParentCatePos == 2) || mCurParentCatePos == mAllCategoryBean.getData().size() - 1) {
                            mAutoLoadingMoreData = false;
                            loadOtherCategory();
                            return;
                        } else {
                            mCurParentCatePos++;
                        }
                        ChildCategoryBean.DataBean dataBean1 = mAllCategoryBean.getData().get(mCurParentCatePos);
                        shopDataAdapter.addData(dataBean1);
                        getShopDataList(getCurRightDataId(dataBean1));
                    } else {
                        mCurChildCatePos++;
                        getShopDataList(dataBean.getChildCategoryData().get(mCurChildCatePos));
                    }
                }
            } else {
                // The current category still has pages, so the next one is requested.
                getShopDataList(mCurCateDataBean);
            }
        } else {
            // Away from the end no goods are loaded, but the background child fetching is still
            // started; loadOtherCategory guards against running twice.
            loadOtherCategory();
        }
    }

    /**
     * Loads the children of the remaining second-level categories.
     */
    private void loadOtherCategory() {
        // mLoadOtherCategory is not reset here, so this background chain starts at most once per
        // category load.
        if (mLoadOtherCategory) {
            return;
        }
        // Nothing is pending, so there is nothing to fetch.
        if (mChildCategoryBean == null || mChildCategoryBean.size() <= 0) {
            return;
        }
        mLoadOtherCategory = true;
        // Takes the first pending category and starts the background chain; get3subCategory with
        // addNext false continues through the rest.
        get3subCategory(mChildCategoryBean.remove(0).getId(), false);
    }


    /**
     * Sets the cart quantity of each goods item from the cart list.
     *
     * @param data
     */
    private void setGoodBuyNum(List<GoodsSearchBean.ProductList> data) {
        // Without cart data every count is zero.
        if (cartListBean == null) {
            for (GoodsSearchBean.ProductList datum : data) {
                datum.setCartNum(0);
            }
        } else {
            int size = cartListBean.size();
            for (GoodsSearchBean.ProductList datum : data) {
                datum.setCartNum(0);
            }
            // Counts add up every cart line whose series parent id equals the product's mpId. For
            // example, two lines with 1 and 2 give 3.
            for (int i = 0; i < size; i++) {
                CartListBean.ProductList cartInfo = cartListBean.get(i);
                for (GoodsSearchBean.ProductList datum : data) {
                    if (datum.getMpId() == cartInfo.getSeriesParentId()) {
                        datum.setCartNum(datum.getCartNum() + cartInfo.getNum());
                    }
                }
            }
        }
    }

    /**
     * Fills the left category list and loads the goods of the current category.
     */
    private void setLeftCategoryData() {
        // With no entries nothing is built.
        if (mAllCategoryBean.getData() == null || mAllCategoryBean.getData().size() == 0) {
            return;
        }
        // A new layout manager and adapter are made on every call, since each reload replaces the
        // entry list.
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcLeft.setLayoutManager(linearLayoutManager);
        mLeftCategoryAdapter = new CategoryAdapter(mAllCategoryBean.getData());
        mLeftCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A left tap highlights the entry and scrolls the goods to it, or reloads starting
                // from it.
                mLeftTagSelectPos = position;
                // Stop any ongoing scroll of the goods list
                rcRight.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                ChildCategoryBean.DataBean dataBean = (ChildCategoryBean.DataBean) adapter.getItem(position);
                rightAllShopListScrollToPos(dataBean);
                mLeftCategoryAdapter.setLeftTagSelectPos(position);
                setShopTopTitle();
            }
        });
        rcLeft.setAdapter(mLeftCategoryAdapter);
        // Paging starts at mCurParentCatePos, which is 0 or the entry chosen by navCategoryIds.
        ChildCategoryBean.DataBean dataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
        // On the default start the first child or the entry itself is paged at once. Otherwise
        // that entry's children are fetched to find the requested child, and the left list scrolls
        // to the entry.
        if (mCurParentCatePos == 0 && StringUtil.isEmpty(childNavCategoryIds)) {
            ChildCategoryBean.DataBean curRightDataId = getCurRightDataId(dataBean);
            getShopDataList(curRightDataId);
        } else {
            getAppointRightDataId(dataBean);
            rollBackTop();
        }
    }

    /**
     * Scrolls the left list to the current parent category.
     */
    public void rollBackTop() {
        // Does nothing before setLeftCategoryData has created the layout manager.
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(mCurParentCatePos, 0);
        }
    }


    private void getAppointRightDataId(ChildCategoryBean.DataBean dataBean) {
        // Passes the entry so its children can be stored on it when the response arrives.
        get3subCategory(dataBean, dataBean.getId());
    }

    /**
     * Loads the children of the given category and starts loading goods from the requested child.
     *
     * @param param
     */
    private void get3subCategory(ChildCategoryBean.DataBean param, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", id);
        params.put("platformId", "3");
        params.put("treeHigh", "1");
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // The fetched children replace whatever the entry held before.
                    param.setChildCategoryData(bean.getData());
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        int pos = 0;
                        // Starts with the first child; when childNavCategoryIds is set, the last
                        // child with that id is chosen.
                        if (!StringUtil.isEmpty(childNavCategoryIds)) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (childNavCategoryIds.equals("" + bean.getData().get(i).getId())) {
                                    pos = i;
                                }
                            }
                        }
                        ChildCategoryBean.DataBean dataBean = bean.getData().get(pos);
                        getShopDataList(dataBean);
                        // Set after the request starts; the response is delivered on the main
                        // thread after this callback returns, so setShopListData still sees the
                        // new value.
                        mCurChildCatePos = pos;
                    }
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }


    /**
     * Scrolls the goods list to the given left category, reloading from it when it is not loaded yet.
     */
    private void rightAllShopListScrollToPos(ChildCategoryBean.DataBean dataBean) {
        // Before the first batch there is no list to scroll, so the tap only changes the
        // highlight.
        if (shopDataAdapter == null) {
            return;
        }
        List<MultiItemEntity> data = shopDataAdapter.getData();
        if (data == null) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        int pos = -1;
        int size = data.size();
        // The id is built the same way setShopListData stamps fatherCateId.
        String s = dataBean.getIsCuXiaoItem() ? dataBean.getPromotionIds() : "" + dataBean.getId();
        // Finds the first product of this entry, skipping headers.
        for (int i = 0; i < size; i++) {
            if (data.get(i).getItemType() == 0 && ((GoodsSearchBean.ProductList) data.get(i)).getFatherCateId().equals(s)) {
                pos = i;
                break;
            }
        }
        if (-1 != pos) {
            mShopListLayoutManager.scrollToPositionWithOffset(pos, 0);
        } else {
            // The entry's goods are not in the list yet, so every entry and child is reset, the
            // list is cleared and paging restarts at the highlighted entry.
            for (ChildCategoryBean.DataBean data1 : mAllCategoryBean.getData()) {
                data1.reset();
                if (data1.getChildCategoryData() != null) {
                    for (ChildCategoryBean.DataBean datum : data1.getChildCategoryData()) {
                        datum.reset();
                    }
                }
            }
            mCurParentCatePos = mLeftTagSelectPos;
            shopDataAdapter.setNewData(null);
            getShopDataList(getCurRightDataId(mAllCategoryBean.getData().get(mCurParentCatePos)));
        }
    }

    /**
     * Resets the given category and all following ones, then reloads goods from it.
     *
     * @param dataBean
     */
    private void reloadCurBottomAllData(ChildCategoryBean.DataBean dataBean) {
        ArrayList<ChildCategoryBean.DataBean> data = mAllCategoryBean.getData();
        // The entry is found by reference; if it is not in the list, parentPos stays 0.
        int parentPos = 0;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (dataBean == data.get(i)) {
                parentPos = i;
                break;
            }
        }
        // Only this entry and the ones after it are reset, since the list is refilled starting
        // from this entry.
        for (int i = parentPos; i < size; i++) {
            ChildCategoryBean.DataBean dataBean1 = data.get(i);
            dataBean1.reset();
            if (dataBean1.getChildCategoryData() != null) {
                for (ChildCategoryBean.DataBean datum : dataBean1.getChildCategoryData()) {
                    datum.reset();
                }
            }
        }
        // Children take the parent's sort type, so every child page uses the sort chosen on the
        // parent.
        if (dataBean.getChildCategoryData() != null) {
            for (ChildCategoryBean.DataBean datum : dataBean.getChildCategoryData()) {
                datum.setmSortType(dataBean.getSortType());
            }
        }
        // Both the highlight and paging now point at this entry, so the header shows its sort
        // state.
        mLeftTagSelectPos = parentPos;
        mCurParentCatePos = parentPos;
        mLeftCategoryAdapter.setLeftTagSelectPos(mLeftTagSelectPos);
        getShopDataList(getCurRightDataId(dataBean));
        setShopTopTitle();
    }

    /**
     * Returns the first child of the category, or the category itself when it has none.
     */
    private ChildCategoryBean.DataBean getCurRightDataId(ChildCategoryBean.DataBean dataBean) {
        // Also sets mCurChildCatePos: 0 when the first child is returned, -1 when the entry is
        // returned itself.
        if (dataBean.getChildCategoryData() != null && dataBean.getChildCategoryData().size() > 0) {
            mCurChildCatePos = 0;
            return dataBean.getChildCategoryData().get(0);
        } else {
            mCurChildCatePos = -1;
            return dataBean;
        }
    }

    /**
     * Highlights the sort option of the given type.
     *
     * @param type
     */
    private void setSortView(int type) {
        if (tvSortAll == null) {
            return;
        }
        // All three options are first reset to grey and not bold, then the one for the type is
        // coloured. Types 2 and 3 share the price label but use different icons.
        tvSortAll.setTextColor(Color.parseColor("#666666"));
        tvSortAll.getPaint().setFakeBoldText(false);
        tvSortPrice.setTextColor(Color.parseColor("#666666"));
        tvSortPrice.getPaint().setFakeBoldText(false);
        tvSortSold.setTextColor(Color.parseColor("#666666"));
        tvSortSold.getPaint().setFakeBoldText(false);
        ivSortPrice.setImageResource(R.mipmap.price_normal);
        switch (type) {
            case 0:
                tvSortAll.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 1:
                tvSortSold.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 2:
                ivSortPrice.setImageResource(R.mipmap.price_asc);
                tvSortPrice.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 3:
                ivSortPrice.setImageResource(R.mipmap.price_desc);
                tvSortPrice.setTextColor(Color.parseColor("#FF4050"));
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_open, R.id.tv_sort_all, R.id.tv_sort_sold, R.id.ll_sort_price, R.id.iv_close, R.id.ly_search,R.id.go_to_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.iv_open:
                if (mHotWorkRecommendAdapter != null) {
                    // The grid shows the same children as the tab strip.
                    showAllKindView(mHotWorkRecommendAdapter.getData());
                }
                break;
            case R.id.tv_sort_all:
            case R.id.tv_sort_sold:
            case R.id.ll_sort_price:
                // The sort bar above the list applies to the highlighted left entry.
                reloadDataBySortType(view, mAllCategoryBean.getData().get(mLeftTagSelectPos));
                break;
            case R.id.iv_close:
                flAllKindHolder.setVisibility(View.GONE);
                break;
            case R.id.ly_search:
                start(PlatformSearchFragment.newInstance("HomeShopAllCateFragment", mShopId));
                break;
            case R.id.go_to_home:
                // mShopId must be a numeric string here.
                start(ArrivalShopCmsFragment.getInstance(merchantId, Long.parseLong(mShopId)));
                break;
        }
    }


    /**
     * Shows all child categories in a grid.
     * @param data
     */
    private void showAllKindView(List<ChildCategoryBean.DataBean> data) {
        // The two-column grid is created once. Each time it opens it copies the chosen position
        // from the tab strip.
        flAllKindHolder.setVisibility(View.VISIBLE);
        if (mAllHotWrokRecomendAdater == null) {
            rcAllKind.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mAllHotWrokRecomendAdater = new AllHotWorkRecommendAdapter(false, data);
            mAllHotWrokRecomendAdater.setKeyWorkPos(mHotWorkRecommendAdapter.getKeyWorkPos());
            mAllHotWrokRecomendAdater.notifyDataSetChanged();
            rcAllKind.setAdapter(mAllHotWrokRecomendAdater);
            mAllHotWrokRecomendAdater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_name:
                            // Tapping the child that is already chosen just closes the grid.
                            if (mAllHotWrokRecomendAdater.getKeyWorkPos() == position) {
                                flAllKindHolder.setVisibility(View.GONE);
                                return;
                            }
                            mAllHotWrokRecomendAdater.setKeyWorkPos(position);
                            mAllHotWrokRecomendAdater.notifyDataSetChanged();

                            // The choice is mirrored back to the tab strip before the goods jump
                            // or reload.
                            mHotWorkRecommendAdapter.setKeyWorkPos(position);
                            mHotWorkRecommendAdapter.notifyDataSetChanged();
                            setBottomShopDataToCur2CatePos(position);
                            flAllKindHolder.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            mAllHotWrokRecomendAdater.resetData(false, data);
            mAllHotWrokRecomendAdater.setKeyWorkPos(mHotWorkRecommendAdapter.getKeyWorkPos());
            mAllHotWrokRecomendAdater.notifyDataSetChanged();
        }
    }


    /**
     * Latest cart lines, null until onRestGoodData is called. They are read by setShopListData,
     * setGoodBuyNum and the reduce button.
     */
    private List<CartListBean.ProductList> cartListBean;

    /**
     * Updates the cart quantities of the shown goods and refreshes the changed items.
     *
     * @param list
     */
    public void onRestGoodData(List<CartListBean.ProductList> list) {
        // Stored even before the list exists, so the first batch can use it in setShopListData.
        this.cartListBean = list;
        if (shopDataAdapter == null) {
            return;
        }

        if (shopDataAdapter.getData() == null) {
            return;
        }
        List<MultiItemEntity> shopDataAdapterData = shopDataAdapter.getData();
        // Previous counts, aligned with the adapter data; -1 marks non-product items so the
        // indices keep matching.
        ArrayList<Integer> oldReduceCartNum = new ArrayList<>();
        for (MultiItemEntity shopData : shopDataAdapterData) {
            int itemType = shopData.getItemType();
            if (itemType == 0) {
                GoodsSearchBean.ProductList productList = (GoodsSearchBean.ProductList) shopData;
                oldReduceCartNum.add(productList.getCartNum());
                productList.setCartNum(0);
            } else {
                oldReduceCartNum.add(-1);
                continue;
            }
        }
        ArrayList<Integer> updatePos = new ArrayList<>();
        // With the cart cleared, only products that had a count above zero need redrawing.
        if (this.cartListBean == null) {
            int size = oldReduceCartNum.size();
            for (int i = 0; i < size; i++) {
                if (oldReduceCartNum.get(i) > 0) {
                    updatePos.add(i);
                }
            }
        } else {
            int mCount = shopDataAdapterData.size();
            int listSize = this.cartListBean.size();
            for (int i = 0; i < mCount; i++) {
                MultiItemEntity allShopBean = shopDataAdapterData.get(i);
                if (allShopBean.getItemType() == 0) {
                    GoodsSearchBean.ProductList search = ((GoodsSearchBean.ProductList) allShopBean);
                    for (int j = 0; j < listSize; j++) {
                        CartListBean.ProductList cartInfo = this.cartListBean.get(j);
                        // Counts are summed by series parent id as in setGoodBuyNum. Only items
                        // whose total differs from before are redrawn; for example, a product
                        // going from 2 to 3 is refreshed.
                        if (search.getMpId() == cartInfo.getSeriesParentId()) {
                            search.setCartNum(search.getCartNum() + cartInfo.getNum());
                        }
                    }
                    if (search.getCartNum() != oldReduceCartNum.get(i)) {
                        updatePos.add(i);
                    }
                }
            }
        }
        for (Integer i : updatePos) {
            shopDataAdapter.notifyItemChanged(i);
        }
    }


    @Override
    @Subscribe
    public void refreshCart(RefreshCartInfo event) {
        // Any cart event reloads the cart through the widget, which keeps the counts in step.
        if (shop_widgets_card != null) {
            shop_widgets_card.getShopcarInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onLazyInitView.
        LocationManager.getInstance().removeHandler(this);
    }

    @Override
    public void onLocationManagerStart() {

    }

    @Override
    public void onLocationManagerFinish() {

    }

    @Override
    public void onLocationManagerAddressChange() {
        // A new address reloads the catalog without the dialog and refreshes the cart widget.
        queryStorePromotionTags(false);
        if (shop_widgets_card != null) {
            shop_widgets_card.getShopcarInfo();
        }
    }
}
