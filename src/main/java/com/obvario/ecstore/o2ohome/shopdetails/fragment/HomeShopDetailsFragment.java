/*
 * Builds a store's main page: a collapsing header with the store's name, logo, notice, distance,
 * monthly sales and discounts, above a tabbed pager of child fragments. onLazyInitView reads the
 * fragment arguments and starts three requests at once. The home-page check decides whether the
 * pager gets two tabs or three. The promotion-tag query fills the discount chips. The store-home
 * request keeps the store detail, then starts four more requests that fill the rest of the header.
 * Because the optional first tab shifts the others, each method that reaches a child tab picks
 * index 1 or 0 by hasHomePage. Those methods also assume initView has already filled the fragments
 * list.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.PlatformCouponsAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.ShopCouponsAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.bean.ConnectBean;
import com.obvario.ecstore.platform.goods.view.ConnectPop;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.popup.HomeShopAllDiscountPop;
import com.obvario.ecstore.popup.HomeShopDetailInfoPop;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.bean.StorePayCouponBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * 店铺主页
 */
public class HomeShopDetailsFragment extends HomeShopBaseFragment implements LocationManager.LocationHandler {
        /**
         * Passed as the source tag when the store-scoped search page is opened from the search
         * bar.
         */
        public static final String TAG = HomeShopDetailsFragment.class.getSimpleName();
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.ly_search)
        LinearLayout lySearch;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_num_sale)
        TextView tvNumSale;
        @BindView(R.id.tv_shop_desc)
        TextView tvShopDesc;
        @BindView(R.id.small_icon)
        ImageView smallIcon;

        @BindView(R.id.iv_top_bg)
        ImageView ivTopBg;
        @BindView(R.id.ly_search_bar)
        LinearLayout lySearchBar;
        @BindView(R.id.appBar)
        AppBarLayout appBar;
        @BindView(R.id.iv_top_bg_mask)
        ImageView iv_top_bg_mask;
        @BindView(R.id.collapsingToolbar)
        CollapsingToolbarLayout collapsingToolbar;
        @BindView(R.id.ly_message)
        RelativeLayout lyMessage;
        @BindView(R.id.iv_service)
        ImageView ivService;

        @BindView(R.id.ll_top_holder)
        RelativeLayout rlTopHolder;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.ly_shop_name)
        LinearLayout lyShopName;
        @BindView(R.id.ly_tab_bar)
        SlidingTabLayout lyTabBar;
        @BindView(R.id.vp_page)
        ViewPager vpPage;
        @BindView(R.id.ll_share)
        LinearLayout llShare;
        /**
         * Its click listener is set in setTopPageData and toggles the favorite state after a login
         * check.
         */
        @BindView(R.id.ll_collection)
        LinearLayout ll_collection;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.toolbar)
        Toolbar toolbar;


        @BindView(R.id.rc_coupons)
        RecyclerView rcShopCoupons;
        @BindView(R.id.rc_bottom_coupon)
        RecyclerView rcPlatformCoupon;
        @BindView(R.id.ll_all_discount_holder)
        LinearLayout llAllDiscount;
        /**
         * Shows the favorite icon, which is swapped both by setCollectIcon and by the app bar
         * offset listener in initView.
         */
        @BindView(R.id.tv_collection)
        ImageView tvCollection;

        /**
         * The full promotion-tag list, kept even when only three chips are shown; null until
         * queryStorePromotionTags answers, and showAllDiscountPop does nothing while it is null.
         */
        private ArrayList<HomeShopCouponsTagsBean.DataBean> mShopCouponsData;
        /**
         * Coupon data from getCouponsList, handed to the all-discount pop; that pop is also
         * blocked while this is null.
         */
        private StorePayCouponBean.DataBean mPlatformData;
        /**
         * Created on the first non-empty coupon list and reused afterwards through setNewData, so
         * the item click listener is registered only once.
         */
        private PlatformCouponsAdapter mPlatformCouponsAdapter;
        /**
         * Banner shown when the store takes orders but the current server time is outside every
         * business time range.
         */
        @BindView(R.id.support_reservation)
        LinearLayout support_reservation;
        @BindView(R.id.tv_support_time)
        TextView tv_support_time;

        /**
         * Store detail from getShopInfo; setTopPageData, showShopInfoPop and showAllDiscountPop
         * read it, and the first of these only runs after it has been assigned.
         */
        private ShopDetailBean mShopDetailBean;
        @BindView(R.id.coordinator_root)
        CoordinatorLayout coordinatorRoot;
        @BindView(R.id.sw_refresh)
        SmartRefreshLayout swRefresh;
        @BindView(R.id.ll_person_service)
        LinearLayout llPersonService;
        @BindView(R.id.ly_notice)
        LinearLayout ly_notice;
        @BindView(R.id.notice)
        TextView notice;
        /**
         * Container of the promotion chip list, hidden when the store has no promotion tags.
         */
        @BindView(R.id.fl_rc_coupons)
        FrameLayout fl_rc_coupons;


        @BindView(R.id.ll_top_bg_holder)
        LinearLayout llTopBgHolder;
        /**
         * Child tabs in pager order, filled by initView; with a home page the order is widget 0,
         * products 1, comments 2, otherwise products 0, comments 1.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * Contact entries for the customer-service button, rebuilt from scratch on every
         * store-home response.
         */
        private List<ConnectBean> connectBeans = new ArrayList<>();
        /**
         * First store phone; the service button dials it directly when it is the only contact
         * entry.
         */
        private String telPhone1;
        private int height;
        /**
         * Product id from the arguments; initView opens the product tab on it once the tabs exist.
         */
        private String mpId;
        /**
         * True when the store is not a favorite (isFavorite == 0); the offset listener swaps the
         * icon only in that state.
         */
        private boolean collect;
        private String keyWord;
        /**
         * Raw isFavorite value from the server; 0 makes changeCollectionState add a favorite, any
         * other value removes it.
         */
        private int mIsCollectShop;
        /**
         * Set by initView; decides the tab list, the titles and which fragments index every
         * routing method uses.
         */
        private boolean hasHomePage;
        private boolean mNeedClose = false;

        /**
         * Stores the shop id under "data", the key onLazyInitView reads; all factories below use
         * the same keys.
         */
        public static HomeShopDetailsFragment getInstance(final String shopId) {
                HomeShopDetailsFragment fragment = new HomeShopDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", shopId);
                fragment.setArguments(bundle);
                return fragment;
        }

        /**
         * The mpId makes initView forward the product id to the product tab as soon as the tabs
         * are built.
         */
        public static HomeShopDetailsFragment getInstance(final String shopId, String mpId) {
                HomeShopDetailsFragment fragment = new HomeShopDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", shopId);
                bundle.putString("mpId", mpId);
                fragment.setArguments(bundle);
                return fragment;
        }

        /**
         * The keyword goes under "keyWord"; initView then passes it to the product tab so the tab
         * opens filtered by it.
         */
        public static HomeShopDetailsFragment getInstance(final String shopId, String keyword, boolean flag) {
                HomeShopDetailsFragment fragment = new HomeShopDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", shopId);
                bundle.putString("keyWord", keyword);
                fragment.setArguments(bundle);
                return fragment;
        }

        /**
         * The product goes under "producteData"; setTopPageData adds it to the cart once the store
         * data has loaded.
         */
        public static HomeShopDetailsFragment getInstance(final String shopId, String mpId, GoodsSearchBean.ProductList product) {
                HomeShopDetailsFragment fragment = new HomeShopDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", shopId);
                bundle.putString("mpId", mpId);
                bundle.putParcelable("producteData", product);
                fragment.setArguments(bundle);
                return fragment;
        }

        /**
         * Same as the overload above, without a product id to open on.
         */
        public static HomeShopDetailsFragment getInstance(final String shopId, GoodsSearchBean.ProductList product) {
                HomeShopDetailsFragment fragment = new HomeShopDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", shopId);
                bundle.putParcelable("producteData", product);
                fragment.setArguments(bundle);
                return fragment;
        }


        /**
         * Runs each time the page becomes visible: reapplies the immersive status bar padding to
         * the search bar and reloads the cart, skipping the cart while no shop id is known.
         */
        @Override
        public void onSupportVisible() {
                super.onSupportVisible();
                ImmersionBar.with(this).titleBar(R.id.ly_search_bar).init();
                if (!TextUtils.isEmpty(mShopId)) {
                        getShopcarInfo();
                }

        }

        @Override
        protected int getLayoutId() {
                return R.layout.home_shop_details_new_fragment;
        }

        /**
         * Appends to the shared fragments field and returns that same list, so the product tab is
         * index 0 and comments index 1; the product tab gets this page as its parent so it can
         * call back into it.
         */
        private List<Fragment> getFragments() {
                NewHomeShopDetailChildShopFragment newHomeShopDetailChildShopFragment = NewHomeShopDetailChildShopFragment.getInstance(mShopId);
                newHomeShopDetailChildShopFragment.setParentFragment(this);
                fragments.add(newHomeShopDetailChildShopFragment);
                fragments.add(HomeShopDetailChildCommentFragment.getInstance(mShopId));
                return fragments;
        }

        /**
         * Same as getFragments but with the widget home tab in front, which moves products to
         * index 1 and comments to index 2.
         */
        private List<Fragment> getHasHomePageFragments() {
                NewHomeShopDetailChildShopFragment newHomeShopDetailChildShopFragment = NewHomeShopDetailChildShopFragment.getInstance(mShopId);
                newHomeShopDetailChildShopFragment.setParentFragment(this);
                fragments.add(HomeShopDetailsWidgetFragment.getInstance(mShopId));
                fragments.add(newHomeShopDetailChildShopFragment);
                fragments.add(HomeShopDetailChildCommentFragment.getInstance(mShopId));
                return fragments;
        }

        /**
         * The count and order must match getFragments, because SlidingTabLayout pairs titles with
         * pages by position.
         */
        private String[] getTitles() {
                return new String[]{"全部商品", "评价"};
        }

        /**
         * Three titles matching getHasHomePageFragments one-to-one; the first one labels the
         * widget tab.
         */
        private String[] getHasHomePageTitles() {
                return new String[]{"首页", "全部商品", "评价"};
        }

        /**
         * Arguments are read here rather than at creation, so mShopId, mpId and keyWord are only
         * valid after the first lazy init.
         */
        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
                super.onLazyInitView(savedInstanceState);
                mShopId = getArguments().getString("data");
                productList = getArguments().getParcelable("producteData");
                mpId = getArguments().getString("mpId");
                keyWord = getArguments().getString("keyWord");
                // Registered so onLocationManagerAddressChange can reload the page; onDestroyView
                // removes it.
                LocationManager.getInstance().addLocationHandler(this);
                // The three requests run in parallel and can answer in any order; only the
                // store-home request chains further requests.
                isSetHomePage();
                queryStorePromotionTags();
                getShopInfo();
                // Pull-to-refresh is switched off, so while it stays off the refresh listener set
                // in initView is not triggered by a user pull.
                swRefresh.setEnableRefresh(false);
        }


        /**
         * The four requests are independent of one another, and all of them run only after
         * getShopInfo has stored mShopDetailBean.
         */
        private void getPageAllData() {
                getShopMoreInfo();
                getCollectedState();
                getCouponsList();
                getStoreSoCount();
        }

        /**
         * Loads the store's home data; on success the loading dialog is left up and is dismissed
         * by getShopMoreInfo when its own request finishes, while an error here dismisses it
         * directly.
         */
        private void getShopInfo() {
                DialogUtil.showYJGLoadingDialog(getContext());
                Map<String, Object> map = new HashMap();
                map.put("storeId", mShopId);

                RetrofitClient.getInstance().getNewApiService()
                        .getStoreHome(map)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mShopDetailBean -> {
                                // Assigned before anything else because setTopPageData, reached
                                // later through getPageAllData, reads this field.
                                HomeShopDetailsFragment.this.mShopDetailBean = mShopDetailBean;
                                setPeiSongInfo(mShopDetailBean.getData());
                                getPageAllData();
                                //是否支持预约单
                                setAcceptReservation(mShopDetailBean);
                                // Contacts are cleared first so a reload does not duplicate them,
                                // then added in the order phone 1, phone 2, phone 3 and group id,
                                // skipping empty values; for example phone 1 plus a group id gives
                                // two entries, and the service button then opens the picker.
                                if (mShopDetailBean.getData() != null) {
                                        connectBeans.clear();
                                        telPhone1 = mShopDetailBean.getData().getTelPhone1();
                                        if (!TextUtils.isEmpty(telPhone1)) {
                                                connectBeans.add(new ConnectBean(telPhone1, ""));
                                        }
                                        String telPhone2 = mShopDetailBean.getData().getTelPhone2();
                                        if (!TextUtils.isEmpty(telPhone2)) {
                                                connectBeans.add(new ConnectBean(telPhone2, ""));
                                        }
                                        String telPhone3 = mShopDetailBean.getData().getTelPhone3();
                                        if (!TextUtils.isEmpty(telPhone3)) {
                                                connectBeans.add(new ConnectBean(telPhone3, ""));
                                        }
                                        String csTekGroupId = mShopDetailBean.getData().getCsTekGroupId();
                                        if (!TextUtils.isEmpty(csTekGroupId)) {
                                                connectBeans.add(new ConnectBean("", csTekGroupId));
                                        }
                                }
                        }, throwable -> {
                                // On failure only the dialog is closed; none of the follow-up
                                // requests in getPageAllData are started.
                                DialogUtil.dismissYJGLoadingDialog();
                        });
        }

        /**
         * Shows the reservation banner only when businessState is 1 and the server's current time
         * lies outside every business time range of the first calendar entry; times are expected
         * as "HH:mm:ss" with two colons, so "09:30:00" yields hour 9 and minute 30.
         */
        private void setAcceptReservation(ShopDetailBean bean) {
                // 定时器是否生效

                List<ShopDetailBean.DataBean.StoreCalendarVOListBean> storeCalendarVOList = bean.getData().getStoreCalendarVOList();
                // Stays an empty list when there is no calendar, which sends the method to the
                // final else and hides the banner.
                List<ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean> mEffectiveTimeListBeans = new ArrayList();
                if (storeCalendarVOList != null && storeCalendarVOList.size() > 0) {
                        mEffectiveTimeListBeans = storeCalendarVOList.get(0).getEffectiveTimeList();
                }

                // Any businessState other than 1 means the store does not take reservations, which
                // also hides the banner.
                boolean isTimerTaskWork = true;//是否可预定
                int businessState = bean.getData().getBusinessState();
                if (businessState == 1) {
                        isTimerTaskWork = true;
                } else {
                        isTimerTaskWork = false;
                }
                // Server time is used, so every range check follows the server clock rather than
                // the device clock.
                long nowTime = bean.getData().getNowTime();

                String nextBeginTime = "";//预定时间

                if (isTimerTaskWork && mEffectiveTimeListBeans != null && !mEffectiveTimeListBeans.isEmpty()) {
                        boolean isBusinessTime = false;//是否营业中
                        // Stops at the first range that contains now; if none does, isBusinessTime
                        // ends false.
                        for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean effectiveTimeListBean : mEffectiveTimeListBeans) {

                                String beginTime = effectiveTimeListBean.getBeginTime();
                                String endTime = effectiveTimeListBean.getEndTime();

                                String beginHour = beginTime.substring(0, beginTime.indexOf(":"));
                                String beginMinute = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));

                                String endHour = endTime.substring(0, endTime.indexOf(":"));
                                String endMinute = endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(":", endTime.indexOf(":") + 1));

                                isBusinessTime = TimerHelper.getInstance().isCurrentInTimeScope(nowTime, Integer.parseInt(beginHour), Integer.parseInt(beginMinute), Integer.parseInt(endHour), Integer.parseInt(endMinute));

                                if (isBusinessTime) {
                                        //营业中
                                        break;
                                }
                        }
                        // 不是营业时间内
                        if (!isBusinessTime) {
                                // Takes the first range, in list order, whose start TimerHelper
                                // reports as the next business time; its start with the seconds
                                // cut off becomes the shown time, e.g. "14:00:00" becomes "14:00".
                                boolean isNextBeginTime = false;//是否为休息时间
                                for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean effectiveTimeListBean : mEffectiveTimeListBeans) {
                                        String beginTime = effectiveTimeListBean.getBeginTime();

                                        String beginHour = beginTime.substring(0, beginTime.indexOf(":"));
                                        String beginMinute = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                                        isNextBeginTime = TimerHelper.getInstance().isNextBusinessTime(nowTime, Integer.parseInt(beginHour), Integer.parseInt(beginMinute));
                                        if (isNextBeginTime) {
                                                //这个休息时间可以知道下次营业时间
                                                nextBeginTime = beginTime.substring(0, beginTime.lastIndexOf(":"));
                                                break;
                                        }
                                }
                                // When no range qualifies, the first range's start is shown
                                // prefixed with the word for tomorrow, e.g. ranges starting at
                                // 09:00:00 give that prefix plus "09:00".
                                if (!isNextBeginTime) {
                                        //所有的休息时间不可以知道下次营业时间 取第一个明天的营业时间
                                        String beginTime = mEffectiveTimeListBeans.get(0).getBeginTime();
                                        nextBeginTime = "明天" + beginTime.substring(0, beginTime.lastIndexOf(":"));
                                }
                        }

                        // Inside this branch isTimerTaskWork is already true, so the banner
                        // depends on isBusinessTime alone; e.g. ranges 09:00–12:00 and 14:00–20:00
                        // with the time at 13:00 show it.
                        if (isTimerTaskWork && !isBusinessTime) {
                                //定时器生效，并且不是营业时间，展示横幅
                                support_reservation.setVisibility(View.VISIBLE);
                        } else {
                                support_reservation.setVisibility(View.GONE);
                        }
                        // The text is set even when the banner is hidden; during business hours
                        // nextBeginTime is still the empty string.
                        tv_support_time.setText("预定配送，" + nextBeginTime + "后开始配送");
                } else {
                        // Reached when the store does not take reservations or has no time ranges.
                        support_reservation.setVisibility(View.GONE);
                }
        }

        /**
         * 查询店铺促销标签
         */
        private void queryStorePromotionTags() {
                // subscribeOn moves the request to the io scheduler wherever it sits in the chain,
                // so results still arrive on the main thread through observeOn.
                Map<String, Object> map = new HashMap();
                map.put("storeId", mShopId);
                map.put("companyId", "2100001");
                RetrofitClient.getInstance().getNewApiService()
                        .queryStorePromotionTags(map)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(coupons -> {
                                setStorePromotionTags(coupons.getData());
                        }, throwable -> {
                                // Closes the loading dialog opened by getShopInfo, since it can
                                // still be up when this request fails.
                                DialogUtil.dismissYJGLoadingDialog();
                        });
        }

        /**
         * Keeps the full list for the discount pop but shows at most three chips in wrapping rows;
         * for five tags, tags 0 to 2 appear.
         */
        private void setStorePromotionTags(ArrayList<HomeShopCouponsTagsBean.DataBean> dataBeans) {
                mShopCouponsData = dataBeans;
                if (dataBeans != null && dataBeans.size() > 0) {
                        llAllDiscount.setVisibility(View.VISIBLE);
                        rcShopCoupons.setVisibility(View.VISIBLE);
                        rcShopCoupons.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
                        if (dataBeans.size() > 3){
                                ArrayList<HomeShopCouponsTagsBean.DataBean> dataBeanArrayList = new ArrayList<>();
                                // subList returns a view of the source list, so the first three
                                // items are copied into a new list before going to the adapter.
                                dataBeanArrayList.addAll(dataBeans.subList(0, 3));
                                rcShopCoupons.setAdapter(new ShopCouponsAdapter(dataBeanArrayList));
                        }else {
                                rcShopCoupons.setAdapter(new ShopCouponsAdapter(dataBeans));
                        }
                        // setPeiSongForPromotionTags is called once for each tag whose promType is
                        // 9, with that tag's description.
                        for (HomeShopCouponsTagsBean.DataBean dataBean : dataBeans) {
                                if (dataBean.getPromType()==9){
                                        setPeiSongForPromotionTags(dataBean.getDescription());
                                }
                        }
                } else {
                        // Hides the whole chip container; llAllDiscount keeps whatever visibility
                        // it already had.
                        fl_rc_coupons.setVisibility(View.GONE);
                }
        }

        /**
         * 查询优惠券
         */
        private void getCouponsList() {
                Map<String, String> map = new HashMap();
                map.put("storeId", mShopId);
                map.put("companyId", "2100001");
                map.put("limitFlag", "1");
                map.put("platformId","3");
                map.put("pageNo","1");
                map.put("pageSize","99");
                // The store id and two fixed strings go to the request; the result reaches
                // setCouponsData on the main thread.
                RetrofitClient.getInstance().getNewApiService()
                        .getCouponThemeList(mShopId,"2100001","t1628407521280")
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(coupons -> {
                                setCouponsData(coupons.getData());
                        }, throwable -> {
                                DialogUtil.dismissYJGLoadingDialog();
                        });
        }


        /**
         * 获取店铺详情
         */
        private void getShopMoreInfo() {
                // Searches the store list with this store's id and the cached location, and only
                // the first match is used to fill the header.
                DialogUtil.showYJGLoadingDialog(getContext());
                Map<String, Object> map = new HashMap<>();
                map.put("platformId", 3);
                map.put("pageNo", 1);
                map.put("pageSize", 10);
                // With no cached location, zero coordinates are sent as strings, while real
                // coordinates go in as numbers.
                LatLng latLng = ShareInfo.getInstance().getLatLng();
                if (null != latLng) {
                        map.put("longitude", latLng.longitude);
                        map.put("latitude", latLng.latitude);
                } else {
                        map.put("longitude", "0");
                        map.put("latitude", "0");
                }

                map.put("modeType", 1);
                map.put("showProduct", 1);
                map.put("ignoreDelivery", 1);
                map.put("channelCode", -1);
                map.put("storeId", mShopId);
                map.put("companyId", "2100001");


                RetrofitClient.getInstance().getNewApiService().getSearchShopList(map)
                        .map(new ResultCodeTransformFunction<>())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                // Closes the loading dialog that getShopInfo and this method
                                // opened.
                                DialogUtil.dismissYJGLoadingDialog();
                                // An empty result leaves the header unchanged and does not finish
                                // the refresh indicator.
                                if (result.getDataList().size() > 0) {
                                        setTopPageData(result.getDataList().get(0));
                                }
                        }, throwable -> {
                                // A failure shows the error message as a toast and ends the
                                // refresh indicator as failed.
                                DialogUtil.dismissYJGLoadingDialog();
                                Timber.e(throwable, throwable.getMessage());
                                showToast(throwable.getMessage());
                                swRefresh.finishRefresh(false);
                        });
        }

        /**
         * Sends a one-element list of store ids and shows the first result's monthly count after
         * the prefix, e.g. 128 becomes "月销 128".
         */
        private void getStoreSoCount() {
                List<String> map = new ArrayList<>();
                map.add(mShopId);
                RetrofitClient.getInstance().getNewApiService()
                        .getStoreSoCount(map)
                        .map(new ResultCodeTransformFunction<>())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                if (result != null && !result.isEmpty()) {
                                        int monthCount = result.get(0).getMonthCount();
                                        tvNumSale.setText("月销 " + monthCount);
                                }
                        }, throwable -> {
                                Timber.e(throwable, throwable.getMessage());
                        });
        }

        /**
         * Fills the header from the search result and the stored store detail and wires the
         * header's click listeners; setOnClickListener replaces the previous listener, so a reload
         * does not stack them.
         */
        private void setTopPageData(ShopBean result) {
                // A product passed through the factory arguments is added to the cart here, after
                // the store data has loaded.
                if (productList != null) {
                        addCart(productList);

                }
                llShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                });
                // The toggle only runs once the user is logged in, through the login helper's
                // callback.
                ll_collection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                AccountHelper.getInstance().doLoginIfNeed(HomeShopDetailsFragment.this, fragment -> changeCollectionState());
                        }
                });
                lyMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                showQuickNavPop(lyMessage);
                        }
                });
                // The captured search result travels with the click so the info pop can show it
                // next to freshly fetched store info.
                rlTopHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                showShopInfoPop(result);
                        }
                });
                // With exactly one contact and phone 1 set, the phone is dialed directly; with two
                // or more, the picker pop opens; a single group-id-only entry does nothing.
                llPersonService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (connectBeans.size() == 1 && !TextUtils.isEmpty(telPhone1)) {
                                        doContractMerchant(telPhone1);
                                } else if (connectBeans.size() > 1) {
                                        ConnectPop connectPop = new ConnectPop(HomeShopDetailsFragment.this);
                                        connectPop.setData(connectBeans);
                                        connectPop.showPopupWindow();
                                }
                        }
                });

                tvShopName.setText(result.getStoreName());
                String awayFrom = result.getAwayFrom();
                // Distance text comes from the server as is and is shown after a fixed prefix.
                tvDistance.setText("距您" + awayFrom);
                // An empty short description hides the notice row entirely; otherwise the label
                // and the description are filled in.
                if (StringUtil.isEmpty(mShopDetailBean.getData().getShortDesc())) {
                        ly_notice.setVisibility(View.GONE);
                } else {
                        notice.setText("公告：");
                        tvShopDesc.setText(mShopDetailBean.getData().getShortDesc());
                }

                // Without a store sign image, a bundled default background is used.
                if (TextUtils.isEmpty(mShopDetailBean.getData().getStoreSign())) {
                        ivTopBg.setBackgroundResource(R.mipmap.icon_home_top_bg_default);
                } else {
                        ImageLoaderUtil.displayImage(ivTopBg, mShopDetailBean.getData().getStoreSign());
                }
                iv_top_bg_mask.setVisibility(View.VISIBLE);

                ImageLoaderUtil.displayImage(smallIcon, result.getLogo());

                // Ends a running refresh indicator as successful once the header is filled.
                swRefresh.finishRefresh(true);


        }


        /**
         * Shows the horizontal coupon list when there are coupons; an empty or null list hides
         * only that list, and llAllDiscount keeps the state set by the tag callback.
         */
        private void setCouponsData(StorePayCouponBean.DataBean dataBean) {
                mPlatformData = dataBean;
                ArrayList<CouponItemBean> listObj = dataBean.getListObj();
                if (listObj != null && listObj.size() > 0) {
                        llAllDiscount.setVisibility(View.VISIBLE);
                        rcPlatformCoupon.setVisibility(View.VISIBLE);
                        if (mPlatformCouponsAdapter == null) {
                                rcPlatformCoupon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                                mPlatformCouponsAdapter = new PlatformCouponsAdapter(listObj);
                                rcPlatformCoupon.setAdapter(mPlatformCouponsAdapter);
                                mPlatformCouponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                if (view.getId() == R.id.ly_right_bg) {
                                                        // The clicked coupon is looked up by position in the
                                                        // adapter's current data when the login callback
                                                        // runs, then claimed through getCoupon.
                                                        AccountHelper.getInstance().doLoginIfNeed(HomeShopDetailsFragment.this, fragment -> {
                                                                CouponItemBean bean = mPlatformCouponsAdapter.getData().get(position);
                                                                getCoupon(bean);
                                                        });

                                                }
                                        }
                                });
                        } else {
                                mPlatformCouponsAdapter.setNewData(listObj);
                        }
                } else {
                        rcPlatformCoupon.setVisibility(View.GONE);
                }
        }
        /**
         * Claims one coupon by event id and theme id; the server's message, or the error's
         * message, is shown centered as a toast in both outcomes.
         */
        private void getCoupon(CouponItemBean bean) {
                Map<String, Object> map = new HashMap();
                map.put("eventId", bean.getEventId());
                map.put("couponThemeId", bean.getCouponThemeId());
                RetrofitClient.getInstance().getNewApiService()
                        .receiveCoupon(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                                ToastUtil.alertCenter(getContext(), result.getMessage());
                        }, throwable -> {
                                ToastUtil.alertCenter(getContext(), throwable.getMessage());
                        });
        }

        /**
         * Reads the favorite flag and stores it; isFavorite 0 passes true to setCollectIcon, which
         * shows the not-favorite icon and sets collect.
         */
        private void getCollectedState() {
                RetrofitClient.getInstance().getNewApiService()
                        .queryShopFavorite(mShopId, "3", "3", "2100001", "")
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(booleanShopFavoriteBean -> {
                                mIsCollectShop = booleanShopFavoriteBean.getData().getIsFavorite();
                                if (booleanShopFavoriteBean.getData().getIsFavorite() == 0) {
                                        setCollectIcon(true);
                                } else {
                                        setCollectIcon(false);
                                }
                        }, throwable -> {
                                Timber.e(throwable, throwable.getMessage());
                                Log.e("TAG111", "getCollectedState: " + throwable.getMessage());
                        });
        }


        /**
         * A true argument shows the transparent not-favorite icon and a false one shows the
         * favorite icon, whatever the header's collapse state is.
         */
        private void setCollectIcon(boolean collectIcon) {
                collect = collectIcon;
                Drawable drawable = getResources().getDrawable(!collectIcon ? R.mipmap.ic_is_fav : R.mipmap.no_collection_icon_transparent);
                tvCollection.setImageDrawable(drawable);
        }

        //是否有店铺首页
        private void isSetHomePage() {
                RetrofitClient.getInstance().getNewApiService()
                        .getHomeDetailsReleasePage("zh_CN", "1", "0", "11", mShopId, "3")
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(code -> {
                                if (code.getData() != null) {
                                        initView(true);
                                } else {
                                        initView(false);
                                }
                        }, throwable -> {
                                DialogUtil.dismissYJGLoadingDialog();
                                initView(false);
                                Timber.e(throwable, throwable.getMessage());
                        });
        }

        /**
         * Builds the pager once the home-page check returns; the discount row and both lists are
         * hidden here and shown again by setStorePromotionTags and setCouponsData when they have
         * data.
         */
        private void initView(boolean hasHomePage) {
                this.hasHomePage = hasHomePage;
                llAllDiscount.setVisibility(View.GONE);
                rcShopCoupons.setVisibility(View.INVISIBLE);
                rcPlatformCoupon.setVisibility(View.GONE);
                // The limit of 5 is above the page count of at most three, so every tab stays
                // instantiated and the fixed-index casts elsewhere reach live fragments.
                vpPage.setOffscreenPageLimit(5);
                vpPage.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), hasHomePage ? getHasHomePageFragments() : getFragments()));
                // The titles must come from the same hasHomePage branch as the pages or the tab
                // labels would not match them.
                lyTabBar.setViewPager(vpPage, hasHomePage ? getHasHomePageTitles() : getTitles());
                lyTabBar.setCurrentTab(0);
                vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageSelected(int arg0) {

                        }
                });
                // The header counts as collapsed within 2 px of its full scroll range; with a
                // range of 300, an offset of -298 already switches to the white toolbar, white
                // status bar and black icons.
                appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 2) {
                                // Guards against the bound toolbar being null before the collapsed
                                // styling is applied.
                                if (toolbar == null) {
                                        return;
                                }
                                toolbar.setBackgroundColor(Color.WHITE);
                                ImmersionBar.with(HomeShopDetailsFragment.this)
                                        .titleBarMarginTop(R.id.ly_title_bar)
                                        .autoDarkModeEnable(true)
                                        .statusBarColor(R.color.color_white)
                                        .init();

                                setTint(ivBack, R.mipmap.back_icon, R.color.color_black);
                                setTint(ivService, R.mipmap.headset_icon, R.color.color_black);
                                // Only the not-favorite icon has a black and a transparent variant
                                // to swap in; a favorited store keeps its icon in both states.
                                if (collect) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.no_collection_icon_black);
                                        tvCollection.setImageDrawable(drawable);
                                }
                                setTint(ivMore, R.mipmap.more_white_icon, R.color.color_black);
                        } else {
                                ImmersionBar.with(HomeShopDetailsFragment.this)
                                        .titleBarMarginTop(R.id.ly_title_bar)
                                        .autoDarkModeEnable(true)
                                        .statusBarColor(R.color.color_transparent)
                                        .init();
                                if (toolbar == null) {
                                        return;
                                }
                                toolbar.setBackgroundColor(Color.TRANSPARENT);
                                setTint(ivBack, R.mipmap.back_icon, R.color.white);
                                setTint(ivService, R.mipmap.headset_icon, R.color.white);
                                setTint(ivMore, R.mipmap.more_white_icon, R.color.white);
                                if (collect) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.no_collection_icon_transparent);
                                        tvCollection.setImageDrawable(drawable);
                                }
                        }
                });
                // Reloads the store and then each child tab by fixed index; the casts depend on
                // the tab order built by getFragments or getHasHomePageFragments.
                swRefresh.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                                getShopInfo();
                                if (hasHomePage) {
                                ((HomeShopDetailsWidgetFragment)fragments.get(0)).refreshWidgetsData();
                                ((NewHomeShopDetailChildShopFragment)fragments.get(1)).queryStorePromotionTags();
                                ((HomeShopDetailChildCommentFragment)fragments.get(2)).refreshCommentData();
                                }else {
                                ((NewHomeShopDetailChildShopFragment)fragments.get(0)).queryStorePromotionTags();
                                ((HomeShopDetailChildCommentFragment)fragments.get(1)).refreshCommentData();
                                }
                        }
                });
                // Handled after the adapter is set so the product tab already exists in fragments
                // when it is addressed.
                if (mpId != null) {
                        intoCateGoods(mpId);
                }
                if (keyWord != null) {
                        intoCateGoodsKeyWord(keyWord);
                }
        }


        /**
         * Passes the cart contents to the product tab, which is index 1 with a home page and index
         * 0 without; this assumes initView has run.
         */
        @Override
        public void onGetCartData(List<CartListBean.ProductList> goods) {
                super.onGetCartData(goods);
                if (hasHomePage) {
                        ((NewHomeShopDetailChildShopFragment) fragments.get(1)).onRestGoodData(goods);
                }else {
                        ((NewHomeShopDetailChildShopFragment) fragments.get(0)).onRestGoodData(goods);
                }
        }

        /**
         * Shows the plain drawable first, then replaces it with a tinted copy; newDrawable plus
         * mutate gives the copy its own state, so the tint does not spread to other users of the
         * same resource.
         */
        public void setTint(ImageView image, int resId, int colorId) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
                image.setImageDrawable(drawable);
                Drawable.ConstantState state = drawable.getConstantState();
                Drawable wrapped = (state == null ? drawable : state.newDrawable()).mutate();
                wrapped = DrawableCompat.wrap(wrapped);
                // The copy takes the intrinsic size of the source drawable so it draws at the same
                // size.
                wrapped.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                DrawableCompat.setTint(wrapped, ContextCompat.getColor(getContext(), colorId));
                image.setImageDrawable(wrapped);
        }

        /**
         * Back pops this page, both discount areas open the all-discount pop after a login check,
         * and the search bar opens search limited to this store with TAG as the source.
         */
        @OnClick({R.id.iv_back, 2131297482, R.id.view_coupons, R.id.ll_all_discount_holder, R.id.ly_search})
        void onClick(View view) {
                switch (view.getId()) {
                        case R.id.iv_back:
                                pop();
                                break;
                        case R.id.ll_all_discount_holder:
                        case R.id.view_coupons:
                                AccountHelper.getInstance().doLoginIfNeed(HomeShopDetailsFragment.this, fragment -> showAllDiscountPop());

                                break;
                        case R.id.ly_search:
                                start(PlatformSearchFragment.newInstance(HomeShopDetailsFragment.TAG, mShopId));
                                break;
                }
        }

        /**
         * Sends the store id as a plain-text request body and opens the info pop with the stored
         * detail, the search result and the fetched store info.
         */
        private void showShopInfoPop(ShopBean result) {
                DialogUtil.showYJGLoadingDialog(getContext());
                RequestBody  mRequestBody = RequestBody.create(MediaType.parse("text/plain"), mShopId);
                RetrofitClient.getInstance().getNewApiService()
                        .getShopInfo(mRequestBody)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(storeInfoBean -> {
                                DialogUtil.dismissYJGLoadingDialog();
                                new HomeShopDetailInfoPop(HomeShopDetailsFragment.this, mShopDetailBean, result, storeInfoBean, mShopId).showPopupWindow();
                        }, throwable -> {
                                DialogUtil.dismissYJGLoadingDialog();
                                Timber.e(throwable, throwable.getMessage());
                        });
        }

        /**
         * Returns without showing anything until tags, coupons and store detail have all loaded.
         */
        private void showAllDiscountPop() {
                if (mShopCouponsData == null || mPlatformData == null || mShopDetailBean == null) {
                        return;
                }
                HomeShopAllDiscountPop pop = new HomeShopAllDiscountPop(HomeShopDetailsFragment.this, mShopId, mShopDetailBean.getData().getMobileNo(), mShopCouponsData, mPlatformData);
                pop.showPopupWindow();
                // The pop is handed the same data objects the two adapters display, so both lists
                // redraw from them after it closes.
                pop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                                if (rcPlatformCoupon.getAdapter() != null) {
                                        rcPlatformCoupon.getAdapter().notifyDataSetChanged();
                                }
                                if (rcShopCoupons.getAdapter() != null) {
                                        rcShopCoupons.getAdapter().notifyDataSetChanged();
                                }
                        }
                });
        }
        /**
         * 切换店铺收藏状态
         */
        private void changeCollectionState() {
                // Picks add or remove from the last known flag and then reloads the flag, which
                // updates mIsCollectShop, collect and the icon together.
                if (mIsCollectShop == 0) {
                        RetrofitClient.getInstance().getNewApiService()
                                .addShopFavorite(mShopId,"3","3","2100001")
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                        getCollectedState();
                                }, throwable -> {
                                        Timber.e(throwable, throwable.getMessage());
                                });
                } else {
                        RetrofitClient.getInstance().getNewApiService()
                                .deleteShopFavorite(mShopId,"3","3","2100001")
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                        getCollectedState();
                                }, throwable -> {
                                        Timber.e(throwable, throwable.getMessage());
                                });
                }
        }

        /**
         * Lets other code read the id that came from the factory arguments.
         */
        public String getShopId() {
                return mShopId;
        }

        /**
         * With a home page it first switches to the product tab at index 1; without one the
         * product tab is index 0 and the current tab is not changed.
         */
        public void intoAllCate(String CategoryId) {
                if (hasHomePage) {
                        lyTabBar.setCurrentTab(1);
                        ((NewHomeShopDetailChildShopFragment) fragments.get(1)).setNavCategoryIds(CategoryId);
                }else {

                ((NewHomeShopDetailChildShopFragment) fragments.get(0)).setNavCategoryIds(CategoryId);
                }
        }

        /**
         * Same tab routing as intoAllCate, passing a product id to the product tab instead of a
         * category.
         */
        public void intoCateGoods(String mpId) {
                if (hasHomePage) {
                        lyTabBar.setCurrentTab(1);
                        ((NewHomeShopDetailChildShopFragment) fragments.get(1)).setMpId(mpId);
                }else {
                ((NewHomeShopDetailChildShopFragment) fragments.get(0)).setMpId(mpId);
                }
        }

        /**
         * Same tab routing, passing a search keyword to the product tab.
         */
        public void intoCateGoodsKeyWord(String keyWord) {
                if (hasHomePage) {
                        lyTabBar.setCurrentTab(1);
                        ((NewHomeShopDetailChildShopFragment) fragments.get(1)).setKeyWord(keyWord);
                }else {

                ((NewHomeShopDetailChildShopFragment) fragments.get(0)).setKeyWord(keyWord);
                }
        }

        /**
         * Reloads the cart the same way onSupportVisible does, skipping it while no shop id is
         * known.
         */
        public void refreshCarInfo() {
                if (!TextUtils.isEmpty(mShopId)) {
                        getShopcarInfo();
                }
        }

        /**
         * Adds the given product to the cart through the inherited addCart.
         */
        public void setGuiProductList(GoodsSearchBean.ProductList productList){
                addCart(productList);
        }

        /**
         * Stops the home tab's video when this page is hidden; without a home page there is no
         * widget tab to stop.
         */
        @Override
        public void onHiddenChanged(boolean hidden) {
                super.onHiddenChanged(hidden);
                if (hidden&&hasHomePage){
                        ((HomeShopDetailsWidgetFragment)fragments.get(0)).stopVideo();
                }
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // Matches the registration in onLazyInitView, so address changes stop reaching
                // this page once its view is gone.
                LocationManager.getInstance().removeHandler(this);
        }

	@Override
	public void onLocationManagerStart() {

	}

	@Override
	public void onLocationManagerFinish() {

	}

	/**
	 * A new address reloads the store and, once the tabs are built, every child tab, the same way
	 * a pull refresh does.
	 */
	@Override
        public void onLocationManagerAddressChange() {
                getShopInfo();
                // fragments is filled only by initView, so an empty list means the home-page check
                // has not answered yet.
                if (fragments.isEmpty()) {
                        return;
                }
                if (hasHomePage) {
                        ((HomeShopDetailsWidgetFragment) fragments.get(0)).refreshWidgetsData();
                        ((NewHomeShopDetailChildShopFragment) fragments.get(1)).queryStorePromotionTags();
                        ((HomeShopDetailChildCommentFragment) fragments.get(2)).refreshCommentData();
                } else {
                        ((NewHomeShopDetailChildShopFragment) fragments.get(0)).queryStorePromotionTags();
                        ((HomeShopDetailChildCommentFragment) fragments.get(1)).refreshCommentData();
                }

        }
}
