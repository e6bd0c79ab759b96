/*
 * Shows one shop's home page: it reads the shop id from the arguments, requests the shop's data
 * with the device's last known coordinates, fills a header view and builds a four-row list of a
 * tab indicator, coupon tickets, reviews and a shop description. A pinned outer tab bar and an
 * inner tab bar inside the indicator row stay in step through currentTabIndex: scrolling picks the
 * tab from the first visible row, and picking a tab smooth-scrolls to the matching row.
 * Pull-to-refresh repeats the same request. The row order built in bindStoreInfo must match the
 * positions used by the scroll listener and scrollToByTabPosition.
 */
package com.obvario.ecstore.features.store;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.o2ohome.goods.bean.OfflineDiscountInfo;
import com.obvario.ecstore.platform.goods.bean.RateVO;
import com.obvario.ecstore.o2ohome.goods.bean.ShopVO;
import com.obvario.ecstore.o2ohome.goods.bean.StoreShopMultiItem;
import com.obvario.ecstore.o2ohome.goods.bean.StoreShopVO;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.popup.QuickNavPopup;
import com.obvario.ecstore.features.popup.ShareNavPopup;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.sticky.StickyHeadContainer;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.sticky.StickyItemDecoration;
import com.obvario.ecstore.widget.recyclerView.scroller.TopSmoothScroller;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * <br>类描述: 商家首页
 */
public class StoreHomeFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and onLazyInitView reads; a fragment made without
     * newInstance has no shop id to request.
     */
    public static final String EXTRA_SHOP_ID = "shopId";

    /**
     * Header row inflated once in onLazyInitView and added as the adapter's only header;
     * bindStoreInfo and headerSetdata write straight into its child views, so it must exist before
     * any response is bound.
     */
    private View mHeaderView;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;

    @BindView(R.id.tv_store)
    TextView mStoreTV;

    /**
     * Holds the pinned copy of the tab bar; its height is the threshold the scroll listener
     * compares row bottoms against to switch tabs.
     */
    @BindView(R.id.ly_sticky)
    StickyHeadContainer mStickyContainerLy;
    @BindView(R.id.ly_tab)
    CommonTabLayout mTabLy;
    /**
     * Not bound by ButterKnife: bindFloorIndicator assigns it the tab bar inside the indicator row
     * each time that row binds, so it stays null until the list first renders, and the scroll
     * listener checks for that.
     */
    CommonTabLayout mInnerTabLy;
    @BindView(R.id.store_home_rv)
    RecyclerView recyclerView;
    private StoreHomeFragment.ShopTicketAndRateAdapter shopTicketAndRateAdapter;

    private String shopId;

    /**
     * Total review count from the latest response; bindStoreInfo sets it before setNewData so that
     * bindItemCommentRv reads the new value for the count label and the "more" row.
     */
    int totalCount = 0;

    /**
     * Array order defines tab indices 0, 1 and 2, which must match the ticket, review and
     * description rows in the list, in that order.
     */
    private String[] titles = {"到店券", "评论", "商家信息"};
    /**
     * Last selected tab, written by the scroll listener and by tab clicks; bindFloorIndicator
     * reads it so a rebound inner tab bar shows the same tab as the outer one.
     */
    private int currentTabIndex;

    /**
     * Puts the shop id in the arguments bundle, which the system keeps when it recreates the
     * fragment, instead of passing it through a constructor.
     */
    public static StoreHomeFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        StoreHomeFragment fragment = new StoreHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The back button pops this fragment; the more button opens the quick-navigation popup
     * anchored under the tapped view.
     */
    @OnClick({R.id.iv_goback, R.id.iv_more_quick_nav})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_more_quick_nav:
                QuickNavPopup popup = new QuickNavPopup(getContext(), this);
                popup.showPopupWindow(v);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_home;
    }

    @Override
    public void onSupportVisible() {
        // Runs each time the fragment becomes visible, so the white status bar with automatic dark
        // text is applied again after returning from another page.
        super.onSupportVisible();

        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)//解决状态栏和布局重叠问题
                .autoDarkModeEnable(true)//自动状态栏字体变色，必须指定状态栏颜色才可以自动变色哦
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mRefreshLy.setEnableRefresh(true);
        // The lambda reads the shopId field when a pull happens, so assigning it on the next line
        // is early enough; it passes false because the refresh header already shows its own
        // progress.
        mRefreshLy.setOnRefreshListener(refreshLayout -> getStoreHomeInfo(shopId, false));

        shopId = getArguments().getString(EXTRA_SHOP_ID);

        mHeaderView = View.inflate(getContext(), R.layout.fragment_store_header, null);
        shopTicketAndRateAdapter = new StoreHomeFragment.ShopTicketAndRateAdapter();
        // Header first, then an empty view; with header and footer turned off while empty, the
        // list shows only the empty view until data arrives.
        shopTicketAndRateAdapter.addHeaderView(mHeaderView);
        shopTicketAndRateAdapter.setEmptyView(new YJGEmptyView(getContext()));
        shopTicketAndRateAdapter.setHeaderFooterEmpty(false, false);
        // The 1 passed here equals ShopTicketAndRateAdapter.ITEM_INDICATOR, the type of the row
        // that holds the inner tab bar.
        recyclerView.addItemDecoration(new StickyItemDecoration(mStickyContainerLy, 1));
        recyclerView.addOnScrollListener(getOnScrollListener());
        recyclerView.setAdapter(shopTicketAndRateAdapter);

        mTabLy.setTabData(getTabEntities());
        // currentTabIndex is still 0 on first creation, so the first tab starts selected.
        mTabLy.setCurrentTab(currentTabIndex);
        mTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                scrollToByTabPosition(index);
            }
        });

        // The first load passes true so a loading indicator covers the page until the response or
        // error arrives.
        getStoreHomeInfo(shopId, true);
    }

    /**
     * Builds a new list on each call because both the outer bar and every rebind of the inner bar
     * call setTabData with it.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(titles[0]));
        mTabEntities.add(new TabEntity(titles[1]));
        mTabEntities.add(new TabEntity(titles[2]));
        return mTabEntities;
    }

    private void getStoreHomeInfo(String shopId, boolean showProgress) {
        if (showProgress) {
            showLoading();
        }

        // Without a location fix both coordinates stay 0 and are sent as 0.
        double la = 0, lo = 0;
        LatLng latLng = LocationManager.getInstance().getLatLng();
        if (latLng != null) {
            lo = latLng.longitude;
            la = latLng.latitude;
        }

        // The request runs on the io scheduler and reports on the main thread; bindUntilEvent ends
        // the subscription when the fragment's view is destroyed, so neither callback touches
        // views that ButterKnife has released.
        RetrofitClient.getInstance().getApiService()
                .getStoreHome(shopId, lo, la)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        vo -> {
                            // The success and error paths both stop the pull animation, reveal the
                            // refresh layout and hide the loading indicator, so the page never
                            // stays stuck in a loading state.
                            mRefreshLy.finishRefresh();
                            mRefreshLy.setVisibility(View.VISIBLE);
                            hideLoading();
                            bindStoreInfo(vo);
                        }, throwable -> {
                            mRefreshLy.finishRefresh();
                            mRefreshLy.setVisibility(View.VISIBLE);
                            hideLoading();
                            // The error message goes to a toast and the full throwable to the log;
                            // the list keeps whatever it showed before.
                            showToast(throwable.getMessage());
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Fills the header from the response and replaces the list rows; a pull-to-refresh runs it
     * again, so it rebuilds every row each time.
     */
    private void bindStoreInfo(StoreShopVO vo) {
        mStoreTV.setText(vo.getTitle());

        ShopVO shopdata = vo.getShopdata();
        OfflineDiscountInfo info = vo.getOfflinepaybill_info();
        String quickTips = new String();
        // A discount promotion sets the tag from prom_type: "1" becomes 满减 and "2" becomes 随机立减,
        // while any other non-empty code leaves the tag empty. Without promotion info or a
        // prom_type, the shop's check-bill tag is used.
        if (info != null && !TextUtils.isEmpty(info.prom_type)) {
            switch (info.prom_type) {
                case "0":
                    quickTips = "满折";
                    break;
                case "1":
                    quickTips = "满减";
                    break;
                case "2":
                    quickTips = "随机立减";
                    break;
            }
        } else quickTips = shopdata.getCheckbill_tag();

        BaseViewHolderExt holder = new BaseViewHolderExt(mHeaderView);
        // In this adapter library setGone(id, true) shows the view and false hides it, so the tag
        // shows only when non-empty, the bill row only when checkbill_status is 1, and the
        // discount text only when a prom_type exists. Bill payment first makes sure the user is
        // logged in.
        holder.loadImage(R.id.iv_shop_logo, getContext(), shopdata.getShop_logo())
                .setRatingExt(R.id.ly_rating, vo.getScore())
                .setText(R.id.tv_shop_name, shopdata.getShop_name())
                .setText(R.id.tv_score, String.format("%.1f分", vo.getScore()))
                .setText(R.id.tv_average_price, String.format("%s/ 人", PriceUtils.formatPrice(shopdata.getShop_avg_price())))
                .setText(R.id.tv_area, shopdata.getShop_area())
                .setText(R.id.tv_business_hours, String.format("营业时间：%s", shopdata.getBusinessHours()))
                .setText(R.id.tv_quick_tips, quickTips)
                .setGone(R.id.tv_quick_tips, !TextUtils.isEmpty(quickTips))
                .setGone(R.id.ly_payment_bill, shopdata.getCheckbill_status() == 1)
                .setText(R.id.discount_desc, info != null ? info.offlinepaybill_desc : null)
                .setGone(R.id.discount_desc, info != null && !TextUtils.isEmpty(info.prom_type))
                .setOnClickListener(R.id.ly_payment_bill, v -> AccountHelper.getInstance().doLoginIfNeed((isLoginSuccess) ->
                        start(StorePaymentFragment.newInstance(shopdata.getShop_id()))))
                .setOnClickListener(R.id.tv_contract_service, v -> doContractMerchant(shopdata.getMobile()))
                .setOnClickListener(R.id.tv_shop_address, v -> startMapNav(shopdata.getShop_addr(), shopdata.getShop_latitude(), shopdata.getShop_longitude()))
                .setOnClickListener(R.id.iv_share, v -> shareShop(shopdata));

        // ImageSpan draws a drawable at its bounds, so they are set to the intrinsic size here;
        // without them the arrow would take no space.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_right);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The address line reads address, a space, then "距您2.5km  " only when a distance is
        // present, then a ">" character that the image span replaces with the arrow drawable.
        SpanLite.with(holder.getView(R.id.tv_shop_address))
                .append(SpanBuilder.Builder(shopdata.getShop_addr() + " ").build())
                .append(SpanBuilder.Builder((TextUtils.isEmpty(shopdata.getDistance())) ? "" : String.format("距您%skm  ", shopdata.getDistance())).build())
                .append(SpanBuilder.Builder(">").drawImage(drawable, ImageSpan.ALIGN_BASELINE).build())
                .active();

        // Row order is indicator, tickets, reviews, description; with one header this puts them at
        // adapter positions 1, 2, 3 and 4, which the scroll listener and scrollToByTabPosition
        // rely on.
        List<StoreShopMultiItem> data = new ArrayList<>();
        StoreShopMultiItem indicatorItem = new StoreShopMultiItem(StoreHomeFragment.ShopTicketAndRateAdapter.ITEM_INDICATOR);
        data.add(indicatorItem);
        StoreShopMultiItem ticketRvItem = new StoreShopMultiItem(StoreHomeFragment.ShopTicketAndRateAdapter.ITEM_TICKET_RV);
        ticketRvItem.setTicketList(vo.getShow_all());
        data.add(ticketRvItem);
        totalCount = vo.getRateList().getCountRateData();
        StoreShopMultiItem storeRateshopMultiItem = new StoreShopMultiItem(StoreHomeFragment.ShopTicketAndRateAdapter.ITEM_COMMENT_RV);
        // The review row keeps the full list from the response; bindItemCommentRv later shows at
        // most the first three.
        storeRateshopMultiItem.setRateDataBeanList(vo.getRateList().getRateData().getRate());
        data.add(storeRateshopMultiItem);
        StoreShopMultiItem shopDescItem = new StoreShopMultiItem(StoreHomeFragment.ShopTicketAndRateAdapter.ITEM_SHOP_DESC);
        shopDescItem.setShopVO(shopdata);
        data.add(shopDescItem);

        // setNewData replaces all rows, so a refresh does not append duplicates.
        shopTicketAndRateAdapter.setNewData(data);
    }

    /**
     * Opens the share popup as a shop share, using the shop name as title, its address as text and
     * its logo as image.
     */
    private void shareShop(ShopVO shopVO) {
        ShareNavPopup sharePopup = new ShareNavPopup(getContext());
        sharePopup.setShareType(ShareNavPopup.TYPE_SHOP);
        sharePopup.setSharedTitle(shopVO.getShop_name());
        sharePopup.setSharedContent(shopVO.getShop_addr());
        // The share link is the web shop-home base URL with the shop id appended, for example id
        // 42 gives the base followed by "42".
        sharePopup.setSharedURL(Constant.web.URL_SHOP_HOME + shopVO.getShop_id());
        sharePopup.setSharedImageURL(shopVO.getShop_logo());
        sharePopup.showPopupWindow();
    }

    /**
     * 导航
     *
     * @param address   店铺地址
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void startMapNav(String address, double latitude, double longitude) {
        // Both checks toast and return before opening the map app, so the navigation call only
        // ever gets a non-empty address.
        if (TextUtils.isEmpty(address)) {
            showToast("店铺地址不存在");
            return;
        }
        // Coordinates of exactly 0,0 are treated as missing, the same value used when the server
        // omits them.
        if (latitude == 0 && longitude == 0) {
            showToast("店铺经纬度不存在");
            return;
        }
        AppUtil.openGaoDeMap(getContext(), latitude, longitude, address);
    }

    /**
     * 联系商家
     *
     * @param phone 电话号码
     */
    private void doContractMerchant(String phone) {
        // An empty or null phone does nothing, so there is no prompt and no permission request.
        if (TextUtils.isEmpty(phone)) return;

        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + phone);
        popup.setConfirmText("确定");
        // Confirming asks for CALL_PHONE; when granted the number is dialled, and when denied a
        // snackbar with an open-settings button appears on this fragment's view.
        popup.withConfirmClick(v -> Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new CompositePermissionListener(
                        new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), phone);
                            }
                        },
                        SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                                .withOpenSettingsButton(R.string.str_opening)
                                .build()))
                .check(), true);
        popup.showPopupWindow();
    }

    private RecyclerView.OnScrollListener getOnScrollListener() {
        // Picks the active tab from the first visible row each time the list scrolls, copies it to
        // currentTabIndex and mirrors it on the inner tab bar.
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pinned container belongs to the bound view, so the check skips scroll events
                // that arrive once it is gone.
                if (mStickyContainerLy == null) return;
                int stickyInfoHeight = mStickyContainerLy.getHeight();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Assumes the list uses a LinearLayoutManager; the cast fails for any other layout
                // manager.
                int position = layoutManager.findFirstVisibleItemPosition();
                int yOffset = recyclerView.computeVerticalScrollOffset();
                View firstView = layoutManager.findViewByPosition(position);
                // 第一个View的顶部
                int top = firstView.getTop();
                // 第一个view的底部
                int bottom = firstView.getBottom();

                Timber.e("Position: %d - %d", position, yOffset);

                // 判断当前item属于哪个类别，根据它的position设置它的类别
                if (position <= 1) {
                    // Positions 0 and 1 are the header and the indicator row, so the top of the
                    // page selects the first tab, coupons.
                    mTabLy.setCurrentTab(0);
                } else if (position == 2) {
                    // A row switches to the next tab once its bottom rises under the pinned bar:
                    // with a 120px bar, the ticket row's bottom at 100 selects reviews, at 300 it
                    // stays on coupons. Positions 4 and beyond leave the tab unchanged.
                    if (bottom <= stickyInfoHeight) {
                        mTabLy.setCurrentTab(1);
                    } else mTabLy.setCurrentTab(0);
                } else if (position == 3) {
                    if (bottom <= stickyInfoHeight) {
                        mTabLy.setCurrentTab(2);
                    } else mTabLy.setCurrentTab(1);
                }

                // The inner tab bar is updated only after it exists, meaning after the indicator
                // row has been bound once.
                currentTabIndex = mTabLy.getCurrentTab();
                if (mInnerTabLy != null) {
                    mInnerTabLy.setCurrentTab(mTabLy.getCurrentTab());
                }
            }
        };
    }

    /**
     * 点击Tab滚动recycler view到指定位置
     */
    private void scrollToByTabPosition(int position) {
        // Maps tab index to adapter position by adding the header count: with one header, tab 0
        // goes to 2 (tickets), 1 to 3 (reviews) and 2 to 4 (description). Any other index leaves
        // the target at 0, the top.
        currentTabIndex = position;
        int finallyPosition = 0;
        if (position == 0) {
            finallyPosition = shopTicketAndRateAdapter.getHeaderLayoutCount() + 1;
        } else if (position == 1) {
            finallyPosition = shopTicketAndRateAdapter.getHeaderLayoutCount() + 2;
        } else if (position == 2) {
            finallyPosition = shopTicketAndRateAdapter.getHeaderLayoutCount() + 3;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // TopSmoothScroller is given the target position and started on the layout manager, so the
        // list animates there rather than jumping.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(getContext());
        smoothScroller.setTargetPosition(finallyPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        recyclerView.postDelayed(() -> {
        }, 100);
    }

    /**
     * Loads the shop through the JSON task path instead of the Retrofit call; on success it fills
     * only the ticket and review rows, with no indicator or description row, and writes the header
     * through headerSetdata.
     */
    private void getStoreShopInfoTask(String city_code, String user_id, String shop_id) {
        new StoreShopTask(shop_id, user_id, "0.7258878192280285", city_code) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject obj) {
                super.onSuccess(task, obj);
                // Gson maps the whole response object into StoreShopVO, the same type the Retrofit
                // path binds.
                StoreShopVO storeShopVO = new Gson().fromJson(obj.toString(), StoreShopVO.class);
                List<StoreShopMultiItem> data = new ArrayList<>();
                StoreShopMultiItem ticketRvItem = new StoreShopMultiItem(StoreHomeFragment.ShopTicketAndRateAdapter.ITEM_TICKET_RV);
                ticketRvItem.setTicketList(storeShopVO.getShow_all());
                data.add(ticketRvItem);
                StoreShopMultiItem storeRateshopMultiItem = new StoreShopMultiItem(StoreHomeFragment.ShopTicketAndRateAdapter.ITEM_COMMENT_RV);
                storeRateshopMultiItem.setRateDataBeanList(storeShopVO.getRateList().getRateData().getRate());
                data.add(storeRateshopMultiItem);
                headerSetdata(storeShopVO);
                shopTicketAndRateAdapter.setNewData(data);
            }
        }.start();
    }

    /**
     * Writes name, logo, score, area and address into the header by looking each view up directly
     * instead of through the view-holder chain used by bindStoreInfo.
     */
    private void headerSetdata(StoreShopVO storeShopVO) {
        ShopVO shopVO = storeShopVO.getShopdata();
        TextView tvName = (TextView) mHeaderView.findViewById(R.id.tv_shop_name);
        ImageView ivImg = (ImageView) mHeaderView.findViewById(R.id.iv_shop_logo);
        TextView tvScore = (TextView) mHeaderView.findViewById(R.id.tv_score);
        TextView tvArea = (TextView) mHeaderView.findViewById(R.id.tv_area);
        TextView tvAddress = (TextView) mHeaderView.findViewById(R.id.tv_shop_address);

        tvName.setText(shopVO.getShop_name());
        Glide.with(ivImg.getContext()).load(shopVO.getShop_logo()).fitCenter().into(ivImg);
        // The score is concatenated with an empty string, so 4.5 shows as "4.5" without the 分
        // suffix that bindStoreInfo adds.
        tvScore.setText(storeShopVO.getScore() + "");
        tvArea.setText(shopVO.getShop_area());
        tvAddress.setText(shopVO.getShop_addr());
    }

    /**
     * Lays out one coupon card per ticket in the horizontal list of the ticket row.
     */
    class TicketItemAdapter extends BaseQuickAdapter<StoreShopVO.ShowAllBean, BaseViewHolderExt> {

        public TicketItemAdapter(List<StoreShopVO.ShowAllBean> data) {
            super(R.layout.fragment_store_shop_ticket_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, StoreShopVO.ShowAllBean item) {
            // A discount of 8.5 becomes "8.5折"; the discount label and the struck-out base price
            // are shown only for active goods, and setVisible hides them without removing their
            // space.
            String discountStr = String.format("%.1f折", item.getDiscount());
            helper.loadImage(R.id.img_ticket_logo, getContext(), item.getImage_default_id())
                    .setTextFormatPriceStrickout(R.id.tv_discount_price, item.getBasePrice())
                    .setVisible(R.id.tv_discount_price, item.isActiveGoods())

                    .setText(R.id.tv_price, PriceUtils.formatPrice(item.getPrice(), false))
                    .setText(R.id.tv_pro_name, item.getTitle())
                    .setText(R.id.tv_discount, discountStr)
                    .setVisible(R.id.tv_discount, item.isActiveGoods())
                    .setText(R.id.tv_sold, String.format("已售 %d", item.getSold_quantity()));
        }
    }

    /**
     * Adapter for the four page rows; each row type has its own layout and binding, and rows that
     * hold nested lists build a new inner adapter on every bind.
     */
    public class ShopTicketAndRateAdapter extends BaseMultiItemQuickAdapter<StoreShopMultiItem, BaseViewHolderExt> {
        /**
         * These values are the item types passed to StoreShopMultiItem; the indicator value also
         * matches the type given to StickyItemDecoration.
         */
        public static final int ITEM_INDICATOR = 1;
        public static final int ITEM_TICKET_RV = 2;
        public static final int ITEM_COMMENT_RV = 3;
        public static final int ITEM_SHOP_DESC = 4;

        public ShopTicketAndRateAdapter() {
            // Starts with no data; bindStoreInfo or the task path supplies rows through
            // setNewData.
            super(null);
            addItemType(ITEM_INDICATOR, R.layout.fragment_store_floor_indicator);
            addItemType(ITEM_TICKET_RV, R.layout.fragment_store_ticket_container);
            addItemType(ITEM_COMMENT_RV, R.layout.fragment_store_rate_container);
            addItemType(ITEM_SHOP_DESC, R.layout.fragment_store_desc);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, StoreShopMultiItem item) {
            // The description row reads the shop's description from the ShopVO stored in the item
            // by bindStoreInfo.
            int itemType = item.getItemType();
            if (itemType == ITEM_TICKET_RV) {
                bindItemTicketRv(holder, item.getStoreTicketList());
            } else if (itemType == ITEM_COMMENT_RV) {
                bindItemCommentRv(holder, item.getStoreRateList());
            } else if (itemType == ITEM_INDICATOR) {
                bindFloorIndicator(holder);
            } else if (itemType == ITEM_SHOP_DESC) {
                holder.setText(R.id.tv_shop_desc, item.getShopVO().getShop_descript());
            }
        }

        private void bindFloorIndicator(BaseViewHolderExt holder) {
            // Each bind points mInnerTabLy at this row's tab bar and restores currentTabIndex, so
            // a recycled or rebuilt indicator row shows the current tab; its clicks scroll like
            // the outer bar.
            mInnerTabLy = holder.getView(R.id.ly_tab);
            mInnerTabLy.setTabData(getTabEntities());
            mInnerTabLy.setCurrentTab(currentTabIndex);
            mInnerTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
                @Override
                public void onTabSelect(int index) {
                    scrollToByTabPosition(index);
                }
            });
        }

        private void bindItemTicketRv(BaseViewHolderExt holder, List<StoreShopVO.ShowAllBean> ticketList) {
            // A tap on a ticket reads the item id at the tapped position from the same list and
            // opens the goods detail page for it.
            TicketItemAdapter itemAdapter = new TicketItemAdapter(ticketList);
            itemAdapter.setOnItemClickListener((adapter, view, position) -> {
                String productId = ticketList.get(position).getItem_id();
                start(GoodsDetailWrapFragment.newInstance(productId));
            });
            RecyclerView rvTicket = (RecyclerView) holder.getView(R.id.ticket_rv);
            // The divider is added only when the inner list has none, so binding a recycled row
            // again does not stack spacing.
            if (rvTicket.getItemDecorationCount() == 0) {
                rvTicket.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.color_transparent)
                        .sizeResId(R.dimen.dp_16)
                        .showLastDivider()
                        .build());
            }
            rvTicket.setAdapter(itemAdapter);
        }

        private void bindItemCommentRv(BaseViewHolderExt holder, List<RateVO> rateDataBeanList) {
            // Shows at most the first three reviews: five reviews give entries 0 to 2, two reviews
            // give both. subList returns a view of the row's own list.
            RateItemAdapter itemAdapter = new RateItemAdapter(rateDataBeanList.subList(0, Math.min(3, rateDataBeanList.size())));
            RecyclerView rvComment = (RecyclerView) holder.getView(R.id.store_comment_rv);
            rvComment.setAdapter(itemAdapter);
            // The "more" row shows only when the total count is above three and opens the full
            // review page for this shop; the count label reads for example "（12）".
            holder.setGone(R.id.ly_more, totalCount > 3)
                    .setOnClickListener(R.id.tv_more_rate, v -> start(StoreRateFragment.newInstance(shopId)))
                    .setText(R.id.tv_rate_count, String.format("（%d）", totalCount));
        }
    }

    /**
     * Binds one review: rating, masked user name, date, text and a grid of its photos.
     */
    class RateItemAdapter extends BaseQuickAdapter<RateVO, BaseViewHolderExt> {

        public RateItemAdapter(List<RateVO> data) {
            super(R.layout.fragment_store_rate_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, RateVO item) {
            // Each bind makes a new photo adapter from the review's picture list, which may be
            // null or empty.
            RateImageItemAdapter imageItemAdapter = new RateImageItemAdapter(item.getRate_pic());
            RecyclerView rvImages = (RecyclerView) helper.getView(R.id.ly_rate_images);
            // As in the ticket row, spacing is added only once so a recycled review view keeps a
            // single 6dp grid gap.
            if (rvImages.getItemDecorationCount() == 0) {
                rvImages.addItemDecoration(new GridItemDecoration.Builder(getContext())
                        .horSize(getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .verSize(getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .showLastDivider(false)
                        .build());
            }
            // Photos are laid out four per row.
            rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvImages.setAdapter(imageItemAdapter);
            // Created time is formatted as year-month-day, and the photo grid is shown only when
            // the review has at least one picture.
            helper.setRatingExt(R.id.ly_comment_rating, item.getScore())
                    .setText(R.id.tv_username, StringUtil.getHideNickname(item.getUser_name()))
                    .setText(R.id.tv_time, DateUtil.formatTime(item.getCreated_time(), "yyyy-MM-dd"))
                    .setText(R.id.tv_content, item.getContent())
                    .setGone(R.id.ly_rate_images, item.getRate_pic() != null && !item.getRate_pic().isEmpty());
        }
    }

    /**
     * Binds each review photo URL to one image cell.
     */
    class RateImageItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public RateImageItemAdapter(List<String> data) {
            super(R.layout.layout_store_rate_images_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            // Loads the photo with a placeholder shown until the image arrives.
            helper.loadImageWithPlaceHolder(R.id.iv_picture, getContext(), item);
        }
    }

}
