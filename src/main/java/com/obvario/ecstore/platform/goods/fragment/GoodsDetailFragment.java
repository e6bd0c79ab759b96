/*
 * Drives a product detail page: it loads one product by id, picks one of several IGoodsType
 * layouts from the product's operate type and promotions, and fills that layout from many separate
 * network calls. Loading is chained: getMerchant feeds getActionInfo, which stores storeId and
 * playTime, builds goodsType through initList, and only then starts the price, stock, banner,
 * comment, coupon, spec and cart requests that all write into goodsType. Cart lines, spec maps and
 * prices live in shared fields that getCartNum and getGuiGeMapId rebuild and that the spec, cart,
 * coupon and share popups read. Buying goes through doSettlement or the pay helpers, which call
 * initOrderNew and then open a checkout fragment chosen by currType and type.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.base.network.CouponData;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.ShareInfoBean;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.event.MainTabSelectEvent;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.o2ohome.goods.bean.CommunityGroup;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.goods.bean.MerchantProductBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.groupbuy.fragment.GroupBuyCheckoutFragment;
import com.obvario.ecstore.order.o2ohome.fragment.HomeCheckoutFragment;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.fragment.PlatformCheckoutFragment;
import com.obvario.ecstore.order.service.fragment.ServiceCheckoutFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.cart.fragment.CartContainerFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.adapter.CouponPop;
import com.obvario.ecstore.platform.goods.bean.AttrBean;
import com.obvario.ecstore.platform.goods.bean.AttrData;
import com.obvario.ecstore.platform.goods.bean.AttributeBean;
import com.obvario.ecstore.platform.goods.bean.ConnectBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.GuiGePriceBean;
import com.obvario.ecstore.platform.goods.bean.PicBean;
import com.obvario.ecstore.platform.goods.bean.SaleStatus;
import com.obvario.ecstore.platform.goods.bean.ShareData;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.goods.event.RemoveCartEvent;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.platform.goods.helper.IGoodsType;
import com.obvario.ecstore.platform.goods.helper.goodstype.DaoJiaGoods;
import com.obvario.ecstore.platform.goods.helper.goodstype.GlobalGoods;
import com.obvario.ecstore.platform.goods.helper.goodstype.LianshenGoods;
import com.obvario.ecstore.platform.goods.helper.goodstype.MiaoShaGoods;
import com.obvario.ecstore.platform.goods.helper.goodstype.NormalGoods;
import com.obvario.ecstore.platform.goods.helper.goodstype.ServiceGoods;
import com.obvario.ecstore.platform.goods.view.BottomEmptyGuiGePop;
import com.obvario.ecstore.platform.goods.view.BottomGuiGePop;
import com.obvario.ecstore.platform.goods.view.CartListPop;
import com.obvario.ecstore.platform.goods.view.CenterGuiGePop;
import com.obvario.ecstore.platform.goods.view.ConnectPop;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.popup.GoodsDetailPromotionPopup;
import com.obvario.ecstore.popup.QuickNavPopup;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class GoodsDetailFragment extends BaseFragment implements GoodsDetailCallback, OnPayViewClickListener {
    /**
     * Bundle key under which newInstance stores the product id; onCreate reads it back under the
     * same key.
     */
    private static final String GOODS_ID = "GOODS_ID";
    /**
     * Page-kind markers. initList assigns one of these very constants to type, and the share,
     * cart, pay and returnHome paths compare type against them to branch.
     */
    public static final String SERVER_TYPE = "server_type";
    public static final String GLOBAL_TYPE = "global_type";
    public static final String NORMAL_TYPE = "normal_type";
    public static final String LIANSHEN_TYPE = "lianshen_type";
    public static final String TIME_TYPE = "time_type";
    public static final String DAOJIA_TYPE = "daojia_type";
    /**
     * Views bound by ButterKnife from goods_detail_fragment. rl_title and rl_black_title are two
     * title bars that the scroll listener swaps, and each has its own back, share, connect and
     * more icons, which onClick handles the same way.
     */
    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_connect)
    ImageView iv_connect;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Receives the bottom cart view of whichever IGoodsType initList creates; each init method
     * adds that view here.
     */
    @BindView(R.id.fl_bottom)
    RelativeLayout fl_bottom;

    /**
     * Section tab bar. getTabEntities builds its three tabs, and the scroll listener in
     * onLazyInitViewExt keeps the selected tab in step with scrolling.
     */
    @BindView(R.id.ly_tab_bar)
    CommonTabLayout ly_tab_bar;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Holds the section views that the IGoodsType layout adds. The tab and scroll logic finds
     * sections here by the child indexes goodsType reports.
     */
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.rl_black_title)
    RelativeLayout rl_black_title;

    @BindView(R.id.iv_black_back)
    ImageView iv_black_back;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_black_connect)
    ImageView iv_black_connect;

    @BindView(R.id.iv_black_more)
    ImageView iv_black_more;

    @BindView(R.id.iv_black_share)
    ImageView iv_black_share;

    /**
     * Anchor view under which showMorePop opens the QuickNavPopup.
     */
    @BindView(R.id.view_anchor)
    View view_anchor;

    /**
     * Product code stored by initList when a promotion of type 2900 sends the page down the
     * LIANSHEN path.
     */
    private String promotionCode;

    /**
     * Creates the page for one product id. onCreate falls back to an empty id when the fragment
     * has no arguments.
     */
    public static GoodsDetailFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString(GOODS_ID, goodsId);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Product id the page was opened with. Most requests use it as the fixed key, while SKU ids
     * come from guiGeMap.
     */
    private String goodsId;
    /**
     * Readable text of the spec that is in the cart. getCurrentGuiGe builds it from guiGeBeans,
     * and goodsType.setGuiGeInfo receives it.
     */
    private String currGuiGe;
    /**
     * SKU id last chosen in a spec popup, written by guigeChange; it starts equal to goodsId.
     */
    private String currMpId;
    /**
     * Operate type of the product, taken from getMerchant. Values 0 to 3 select the layout, the
     * checkout fragment and the shop page, and 0 also enables the store-hours check.
     */
    private int currType;
    /**
     * Group type of the 2900 promotion. When it is 2, pay and doSettlement send LIANSHEN pages
     * straight to servicePay.
     */
    private int groupType;
    /**
     * Layout and state holder for the chosen page kind. It is null until initList runs, and nearly
     * every loader callback writes into it.
     */
    IGoodsType goodsType;
    private QuickNavPopup quickNavPopup;
    private ShareNavPopup shareNavPopup;
    private CouponPop couponPop;
    /**
     * Cart lines of this page's store only, rebuilt by getCartNum and getCartNumAndPay. The spec
     * popups, the cart popup, doSettlement and the RemoveCartEvent handler all read it.
     */
    private List<CartListBean.ProductList> cartList = new ArrayList<>();
    private BottomGuiGePop bottomGuiGePop;
    private CenterGuiGePop centerGuiGePop;
    private BottomEmptyGuiGePop bottomEmptyGuiGePop;
    private CartListPop cartListPop;
    /**
     * Maps an mpId to its cart line total for lines of this product that are in the cart. The cart
     * loaders add or overwrite entries, and the spec popups receive the map.
     */
    private Map<String, Double> priceForMpId = new HashMap<>();
    /**
     * Poster bitmap decoded by getPicUrl; showShare does nothing until it is set.
     */
    private Bitmap shareBitmap;
    private ShareData shareData = new ShareData();
    /**
     * Promotion id as text, default "0". It is parsed with Long.parseLong when group or service
     * orders are placed, so it must stay numeric or that call throws.
     */
    private String promotionId = "0";
    private GoodsDetailPromotionPopup promotionPopup;
    /**
     * Holds one of the *_TYPE constants once initList has run, and null before.
     */
    private String type;
    /**
     * Maps a spec key to that SKU's mpId. The key is the value ids of one SKU joined with commas
     * in the server's order. An empty map means the product has no specs, and many branches then
     * fall back to plain goodsId handling.
     */
    Map<String, String> guiGeMap = new HashMap<>();
    /**
     * Distinct spec values across all SKUs, kept sorted. They draw the spec popups and let
     * getCurrentGuiGe turn a key back into text.
     */
    private List<GuiGeBean> guiGeBeans = new ArrayList<>();
    private List<ConnectBean> connectBeans = new ArrayList<>();
    /**
     * mpIds of all SKUs from getGuiGeMapId, priced in batches by getPriceListMore.
     */
    private List<String> mpIdList = new ArrayList<>();
    /**
     * Maps an mpId to its price and stock bean. getPriceListMore fills it, and every spec popup
     * receives it.
     */
    private Map<String, GuiGePriceBean> mpIdMap = new HashMap<>();
    /**
     * Ids still waiting for a price request after getPriceListMore splits a list longer than 50.
     */
    List<String> surplusMpIdList;
    /**
     * Set by getAreaSale. It stays true unless the response names goodsId, and when false it
     * blocks addCart, addCard, choiceGuiGe and pay with a toast.
     */
    private Boolean areaCanSale = true;
    /**
     * Item count of the whole cart from the summary. totalNum counts this store's lines and
     * currGoodsNum this product's lines, and all three go to goodsType.setCardNum.
     */
    private int cartTotalNum;
    private int currGoodsNum;
    /**
     * Unit available price and original price from getPrice, used in posters and spec popups. The
     * cart loaders keep a separate local price for the cart total.
     */
    private double price;
    private double originalPrice;
    private String packagePrice;
    private String daoJiaPackagePrice;
    /**
     * Stock of the first price entry; the quantity popups receive it as their limit.
     */
    private int stockNum;
    /**
     * Store of the product, set in getActionInfo. While it is 0, getCartNum, getCartNumAndPay,
     * getBottomData and checkStoreTime return without a request.
     */
    private long storeId;
    /**
     * Date range text of the group promotion. LIANSHEN posters are requested only when it is
     * non-empty.
     */
    private String activityText;
    private String pictureUrl;
    /**
     * Share code from getShareDataNew; showShare appends it to the shared link.
     */
    private String mShareCode;
    private String playTime;//商品videoTime
    /**
     * Merchant entry whose group matched storeId in the last cart load; doSettlement needs it to
     * be non-null.
     */
    private CartListBean.MerchantList merchant;
    private int totalNum;
    private String goodsName;
    /**
     * Cart item id of the product's line when the product has no specs. Quick buy, updateCart and
     * delCart use it.
     */
    private String itemId;
    /**
     * Title bar height in pixels, subtracted so a section scrolls to just below the floating
     * title.
     */
    int topH;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id becomes empty, and getCanSale then skips its request.
        if (getArguments() != null) {
            goodsId = getArguments().getString(GOODS_ID);
        } else {
            goodsId = "";
        }
        currMpId = goodsId;
        Log.e("szfdzfL>>>>>", "goodsId:" + goodsId);
        // This registration is paired with the unregister in onDestroy, so refreshCart and
        // removeCart receive events for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsType != null) {
            // Stops any playing banner video before the page goes away.
            goodsType.setCloseVideo();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // Dark status bar icons on a white status bar, with the content allowed to draw underneath
        // it.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
        // topH stores what DensityUtils.dip2px returns for 44; every scroll target and section
        // check subtracts it.
        topH = DensityUtils.dip2px(getContext(),44);
        ly_tab_bar.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Tab 0 scrolls to the goods section. Tabs 1 and 2 pick whichever of the comment
                // and detail sections comes first or second in ll_container, matching the order
                // getTabEntities uses. Example: comment at index 2 and detail at 4 make tab 1
                // scroll to comment and tab 2 to detail.
                if (position == 0) {
                    int goodsPosition = goodsType.getGoodsPosition();
                    View child = ll_container.getChildAt(goodsPosition);
                    // The child's top inside the container less topH puts the section just under
                    // the title instead of behind it.
                    scrollView.scrollTo(0, child.getTop() - topH);
                } else if (position == 1) {
                    int goodsCommentPosition = goodsType.getGoodsCommentPosition();
                    int goodsDetailPosition = goodsType.getGoodsDetailPosition();
                    View childComment = ll_container.getChildAt(goodsCommentPosition);
                    View childDetail = ll_container.getChildAt(goodsDetailPosition);
                    if (goodsDetailPosition > goodsCommentPosition) {
                        scrollView.scrollTo(0, childComment.getTop() - topH);
                    } else {
                        scrollView.scrollTo(0, childDetail.getTop() - topH);
                    }
                } else if (position == 2) {
                    int goodsCommentPosition = goodsType.getGoodsCommentPosition();
                    int goodsDetailPosition = goodsType.getGoodsDetailPosition();
                    View childComment = ll_container.getChildAt(goodsCommentPosition);
                    View childDetail = ll_container.getChildAt(goodsDetailPosition);
                    if (goodsDetailPosition > goodsCommentPosition) {
                        scrollView.scrollTo(0, childDetail.getTop() - topH);
                    } else {
                        scrollView.scrollTo(0, childComment.getTop() - topH);
                    }
                }
            }
        });
        // View.setOnScrollChangeListener exists from API 23 on, so older devices get no title swap
        // and no tab syncing while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any exception in this block is dropped, for example while goodsType is still
                    // null or an index has no child, and scrolling goes on with the last title and
                    // tab state.
                    try {
                        // At the very top rl_black_title is shown; any scroll away from the top
                        // shows rl_title instead.
                        if (scrollY == 0) {
                            rl_title.setVisibility(View.GONE);
                            rl_black_title.setVisibility(View.VISIBLE);
                        } else {
                            rl_title.setVisibility(View.VISIBLE);
                            rl_black_title.setVisibility(View.GONE);
                        }
                        // Section positions are compared in window coordinates against the title's
                        // y, each shifted by topH, so a section counts as reached once it slides
                        // under the title.
                        int[] location = new int[2];
                        rl_title.getLocationInWindow(location);
                        int goodsPosition = goodsType.getGoodsPosition();
                        int goodsCommentPosition = goodsType.getGoodsCommentPosition();
                        int goodsDetailPosition = goodsType.getGoodsDetailPosition();
                        View childGoods = ll_container.getChildAt(goodsPosition);
                        View childComment = ll_container.getChildAt(goodsCommentPosition);
                        View childDetail = ll_container.getChildAt(goodsDetailPosition);
                        int[] locationGoods = new int[2];
                        childGoods.getLocationInWindow(locationGoods);
                        int[] locationComment = new int[2];
                        childComment.getLocationInWindow(locationComment);
                        int[] locationDetail = new int[2];
                        childDetail.getLocationInWindow(locationDetail);
                        // The tab bar appears only after the goods section has passed under the
                        // title. With order goods, detail, comment, tab 0 stays until detail is
                        // reached, tab 1 until comment is reached, and tab 2 after that; the else
                        // branch handles the swapped order.
                        if (locationGoods[1] - topH < location[1]) {
                            ly_tab_bar.setVisibility(View.VISIBLE);
                            if (goodsCommentPosition > goodsDetailPosition) {
                                if (locationDetail[1] - topH > location[1]) {
                                    ly_tab_bar.setCurrentTab(0);
                                } else {
                                    if (locationComment[1] - topH > location[1]) {
                                        ly_tab_bar.setCurrentTab(1);
                                    } else {
                                        ly_tab_bar.setCurrentTab(2);
                                    }
                                }
                            } else {
                                if (locationComment[1] - topH > location[1]) {
                                    ly_tab_bar.setCurrentTab(0);
                                } else {
                                    if (locationDetail[1] - topH > location[1]) {
                                        ly_tab_bar.setCurrentTab(1);
                                    } else {
                                        ly_tab_bar.setCurrentTab(2);
                                    }
                                }
                            }
                        } else {
                            ly_tab_bar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
        // Starts the load chain; every other loader waits for its response.
        getMerchant(goodsId);
        //吞掉RxJava未能分发的异常
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
    }

    /**
     * Builds three tab entries whose order follows the section order in ll_container, so the
     * indexes used by the select and scroll listeners line up with the sections. goodsType must
     * already exist.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("商品"));
        if (goodsType.getGoodsCommentPosition() > goodsType.getGoodsDetailPosition()) {
            mTabEntities.add(new TabEntity("详情"));
            mTabEntities.add(new TabEntity("评论"));
        } else {
            mTabEntities.add(new TabEntity("评论"));
            mTabEntities.add(new TabEntity("详情"));
        }
        return mTabEntities;
    }

    /**
     * Each return to the page refreshes the cart, price, SKU prices, store hours, saleability and
     * store data, so changes made on other pages show here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportInvisible();
        ImmersionBar.with(this)
                .titleBar(R.id.view_top)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        getCartNum();
        getPrice(goodsId);
        getPriceListMore(mpIdList);
        checkStoreTime(String.valueOf(storeId));
        getCanSale(goodsId);
        getBottomData();
    }

    /**
     * Chooses the layout. Only the first promotion group is scanned. The first promotion of type
     * 2900 builds the LIANSHEN layout, records its group type, id and date text, passes pickup
     * times from the first community group when both are positive, checks captain status, and
     * returns before the operate-type switch. Otherwise operate type 0 builds DaoJiaGoods and asks
     * for distance, 2 builds GlobalGoods, 3 builds ServiceGoods, and any other value builds
     * NormalGoods.
     */
    private void initList(MerchantProductBean merchantProductBean, List<PromotionIcon> promotionInfo) {
        MerchantProductBean.ProductOperateType productOperateType = merchantProductBean.getProductOperateType();
        currType = productOperateType.getOperateType();
        if (promotionInfo != null && !promotionInfo.isEmpty()) {
            List<PromotionBean> promotions = promotionInfo.get(0).getPromotions();
            for (PromotionBean promotion : promotions) {
                Log.e("szfdszf", "promotionType:" + promotion.promotionType);
                if (promotion.promotionType == 2900) {
                    groupType = promotion.groupType;
                    promotionId = promotion.promotionId;
                    promotionCode = merchantProductBean.getCode();
                    // This runs before setPromotionTime and setShareMoney because those calls need
                    // the new LianshenGoods in goodsType.
                    initLianShenList(merchantProductBean);
                    String timeStart = DateUtil.getTime(promotion.startTime, 18);
                    String timeEnd = DateUtil.getTime(promotion.endTime, 19);
                    activityText = timeStart + "-" + timeEnd;
                    List<CommunityGroup> communityGrouponList = merchantProductBean.getCommunityGrouponList();
                    if (communityGrouponList != null && !communityGrouponList.isEmpty()) {
                        CommunityGroup communityGroup = communityGrouponList.get(0);
                        if (communityGroup != null && communityGroup.startDeliveryOrPickUpTime > 0 && communityGroup.endDeliveryOrPickUpTime > 0) {
                            goodsType.setPromotionTime(communityGroup.startDeliveryOrPickUpTime, communityGroup.endDeliveryOrPickUpTime);
                        }

                    }
                    getCheckCaptain(promotion.promotionId, merchantProductBean.getCode(), promotion.captainCommission);
                    Log.e("szfdzf", "type:" + type);
                    return;
                }
            }
        }
        switch (productOperateType.getOperateType()) {
            case 0: //到家商品
                initDaoJiaList(merchantProductBean);
                // Distance is checked only for DaoJia layouts, and only after goodsType exists,
                // because the callback writes into it.
                getDistance();
                break;
            case 2:
                initGlobalList(merchantProductBean);
                break;
            case 3://服务商品
                initServiceList(merchantProductBean);
                break;
            default:
                initNormalList(merchantProductBean);
                break;
        }
        Log.e("szfdzf", "type:" + type);
    }

    /**
     * Sends the store and, when ShareInfo has one, the user's coordinates. A reply that is exactly
     * "false" marks the store as out of distance, and any other reply clears the mark.
     */
    private void getDistance() {
        Map<String, Object> param = new HashMap<>();
        param.put("storeId",storeId);
        param.put("companyId", "2100001");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            param.put("longitude", latLng.longitude);
            param.put("latitude",latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getDistance(param)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(string -> {
                    goodsType.setOutDistance("false".equals(string));
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Each init method sets type, creates its IGoodsType over ll_container with this fragment as
     * callback and listener, adds the layout's cart view to fl_bottom, and rebuilds the tabs from
     * the new section positions.
     */
    private void initServiceList(MerchantProductBean merchantProductBean) {
        type = SERVER_TYPE;
        goodsType = new ServiceGoods(ll_container, getContext(), this, this, this);
        View view = goodsType.getCartView();
        fl_bottom.addView(view);
        initTab();
    }

    private void initGlobalList(MerchantProductBean merchantProductBean) {
        type = GLOBAL_TYPE;
        goodsType = new GlobalGoods(ll_container, getContext(), this, this, this);
        View view = goodsType.getCartView();
        fl_bottom.addView(view);
        initTab();
    }

    private void initNormalList(MerchantProductBean merchantProductBean) {
        type = NORMAL_TYPE;
        goodsType = new NormalGoods(ll_container, getContext(), this, this, this);
        View view = goodsType.getCartView();
        fl_bottom.addView(view);
        initTab();
    }

    private void initMiaoShaList() {
        type = TIME_TYPE;
        goodsType = new MiaoShaGoods(ll_container, getContext(), this, this, this);
        View view = goodsType.getCartView();
        fl_bottom.addView(view);
        initTab();
    }

    /**
     * groupType is passed on here, so initList must assign it before calling this.
     */
    private void initLianShenList(MerchantProductBean merchantProductBean) {
        type = LIANSHEN_TYPE;
        goodsType = new LianshenGoods(ll_container, getContext(), this, this, this);
        View view = goodsType.getCartView();
        fl_bottom.addView(view);
        goodsType.setPromotionType(groupType);
        initTab();
    }

    /**
     * Replaces the tab data and selects the first tab; it needs goodsType to know the section
     * order.
     */
    private void initTab() {
        ly_tab_bar.setTabData(getTabEntities());
        ly_tab_bar.setCurrentTab(0);
    }

    /**
     * On DaoJia pages the more icons in both title bars give way to contact icons.
     */
    private void initDaoJiaList(MerchantProductBean merchantProductBean) {
        type = DAOJIA_TYPE;
        goodsType = new DaoJiaGoods(ll_container, getContext(), this, this, this);
        View view = goodsType.getCartView();
        fl_bottom.addView(view);
        iv_black_more.setVisibility(View.GONE);
        iv_more.setVisibility(View.GONE);
        iv_black_connect.setVisibility(View.VISIBLE);
        iv_connect.setVisibility(View.VISIBLE);
        initTab();
    }

    /**
     * Fetches the product and hands it to getActionInfo. The share title, text, picture and
     * relative link come from the same response. An error is only logged, and the page then stays
     * empty.
     */
    public void getMerchant(String goodsId) {
        Map<String, Object> param = new HashMap<>();
        param.put("mpId", goodsId);
        param.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().getMerchant(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getActionInfo(goodsId, data);
                    goodsName = data.getChineseName();
                    shareData.title = goodsName;
                    shareData.content = data.getSubtitle();
                    shareData.sharePicUrl = data.getMainPictureUrl();
                    shareData.linkUrl = "/pages/goods/pages/index?mpid=" + goodsId;
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Fetches promotions for the product. Its callback is the hub of the load. storeId and
     * playTime are stored first because the cart, store, banner and spec loaders read them.
     * initList then creates goodsType, and only after that do the other loaders start. Each writes
     * into goodsType when its own response arrives, in no fixed order.
     */
    private void getActionInfo(String goodsId, MerchantProductBean merchantProductBean) {
        Map<String, Object> param = new HashMap<>();
        param.put("mpIds", goodsId);
        param.put("companyId", "2100001");
        param.put("platformId", "0");
        RetrofitClient.getInstance().getNewApiService().getAction(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    storeId = merchantProductBean.getStoreId();
                    playTime = merchantProductBean.getPlayTime();
                    initList(merchantProductBean, data.promotionInfo);
                    // Requests server time with the current client time and only logs the reply;
                    // this request is not bound to the fragment lifecycle.
                    getRealTime();
                    getCanSale(goodsId);
                    getBottomData();
                    getAreaSale(goodsId);
                    getPrice(goodsId);
                    getMpSaleNum(goodsId);
                    checkStoreTime(String.valueOf(storeId));
                    getBanner(goodsId);
                    getCollectedState();
                    getShopInfo(merchantProductBean.getStoreId());
                    getMerchantProduct(goodsId,merchantProductBean.getExtField3());
                    getGoodsService(goodsId, merchantProductBean.getStoreId());
                    getComment(goodsId);
                    getGuiGeMapId();
                    getCoupon(merchantProductBean.getMerchantId(), merchantProductBean.getStoreId());
                    goodsType.setGoodsName(merchantProductBean);
                    // Every promotion of the first group goes to setAction, and each one of type
                    // 1014 passes its description to setPeiSongPromotion.
                    if (data.promotionInfo != null && !data.promotionInfo.isEmpty()) {
                        List<PromotionBean> promotionBeans = data.promotionInfo.get(0).getPromotions();
                        goodsType.setAction(promotionBeans);
                        for (PromotionBean promotionBean : promotionBeans) {
                            if (promotionBean.promotionType == 1014) {
                                goodsType.setPeiSongPromotion(promotionBean.description);
                            }
                        }
                    }

        }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    private void getRealTime() {
        RetrofitClient.getInstance().getNewApiService()
                .getRealTime(String.valueOf(System.currentTimeMillis()), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Log.e("szfdzf", "realTime:" + data);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * First step of the share poster. It asks for a share code for the current user and, on
     * LIANSHEN pages, passes the promotion id and any saved captain id. getPrice, getBanner and
     * getCheckCaptain all call it, so the poster can be built several times and the latest
     * response replaces shareBitmap.
     */
    private void getShareImg() {
        Log.e("ssss", "shareBitmap:" + shareBitmap);
        String currUserId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        Map<String, Object> param = new HashMap<>();
        param.put("type", LIANSHEN_TYPE.equals(type)?"52":"2");
        param.put("platformId", "3");
        param.put("companyId", "2100001");
        param.put("guid", currUserId);
        if (LIANSHEN_TYPE.equals(type)) {
            param.put("bizValue", promotionId);
            if (!TextUtils.isEmpty(getCaptainId())) {
                param.put("paramId", getCaptainId());
            }
        }

        RetrofitClient.getInstance().getNewApiService()
                .getShareDataNew(param)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<ShareInfoBean>(_mActivity) {
                    @Override
                    public void onSuccess(ShareInfoBean data) {
                        // mShareCode is set in this same callback, before the poster request that
                        // getShareImgReal starts can return.
                        getShareImgReal(data.shareCode);
                        mShareCode = data != null ? data.shareCode : "";
                    }
                });
    }

    /**
     * Non-LIANSHEN pages use the normal poster. A LIANSHEN poster needs the group date text and a
     * logged-in user; if either is missing, no request is sent.
     */
    private void getShareImgReal(String shareCode) {
        if (!LIANSHEN_TYPE.equals(type)) {
            getNormalShareImg(shareCode);
            return;
        }
        Log.e("ssss", "activityText:" + activityText);
        if (TextUtils.isEmpty(activityText)) {
            return;
        }
        UserInfoBean.UserInfo userInfo = null;
        try {
            // Any failure along the user lookup chain, such as no login, is treated as having no
            // user.
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfo == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("avatarUrl", userInfo.getHeadPicUrl());
        param.put("name", userInfo.getNickname());
        param.put("commodityImageUrl", pictureUrl);
        param.put("oldPrice", originalPrice);
        param.put("price", price);
        param.put("commodityDesc", goodsName);
        param.put("page", "pages/goods/pages/index");
        param.put("ut", AccountHelper.getInstance().getToken());
        // The scene joins the share code and product id: code "ab12" with id "1001" gives
        // "ab12,1001", and with no code it is just the id.
        param.put("scene", !TextUtils.isEmpty(shareCode) ? (shareCode + "," + goodsId) : goodsId);
        param.put("activityText", activityText);

        RetrofitClient.getInstance().getNewApiService()
                .getShareImg(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getPicUrl(data.getData());
                }, throwable -> {
                    // On error the loading state ends and the previous poster, if any, stays in
                    // place.
                    hideLoading();
                    Log.e("szfdzf", "share ：" + throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Builds the ordinary poster from the same user, picture, price and scene data as the group
     * poster, but under different parameter names and without activity text.
     */
    private void getNormalShareImg(String shareCode) {
        Log.e("ssss", "getNormalShareImg:" + shareBitmap);
        UserInfoBean.UserInfo userInfo = null;
        try {
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfo == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("headUrl", userInfo.getHeadPicUrl());
        param.put("nickName", userInfo.getNickname());
        param.put("goodsUrl", pictureUrl);
        param.put("originalPrice", originalPrice);
        param.put("rushPrice", price);
        param.put("goodsSpu", goodsName);
        param.put("page", "pages/goods/pages/index");
        param.put("ut", AccountHelper.getInstance().getToken());
        param.put("scene", !TextUtils.isEmpty(shareCode) ? (shareCode + "," + goodsId) : goodsId);

        Log.e("ssss", "getNormalShareImg---------:" + shareBitmap);
        RetrofitClient.getInstance().getNewApiService()
                .getNormalShareImg(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Log.e("ssss--", "getNormalShareImg---------:" + data);
                    getPicUrl(data.getData());
                }, throwable -> {
                    hideLoading();
                    Log.e("szfdzf", "share ：" + throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Strips a PNG data-URI prefix, decodes the base64 and keeps the bitmap; an open share popup
     * gets it at once. BitmapFactory returns null for bytes it cannot decode, and showShare then
     * stays closed.
     */
    public void getPicUrl(String picBase64) {
        String baseStr = picBase64.replace("data:image/png;base64,", "");
        byte[] decodedString = Base64.decode(baseStr, Base64.DEFAULT);
        Bitmap bitmap = shareBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        if (shareNavPopup != null) {
            shareNavPopup.setPlaybillBitmap(bitmap);
        }
    }

    /**
     * Asks whether the user is a group captain and caches the returned id under the key
     * getCaptainId reads, so shares and orders can carry it. A non-empty id makes the layout show
     * the captain commission, and the poster is rebuilt afterwards.
     */
    private void getCheckCaptain(String promotionId, String code, double captainCommission) {
        RetrofitClient.getInstance().getNewApiService().checkCaptain()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    CacheUtil.saveObject(getContext(), "tuanzhang_id", bean.getData().getId());
                    if (!TextUtils.isEmpty(bean.getData().getId())) {//是团长
                        goodsType.setShareMoney(captainCommission);
                    }
                    getShareImg();
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Only the first coupon entry's available themes reach the layout; an empty or null list
     * changes nothing.
     */
    private void getCoupon(long merchantId, long storeId) {
        String currUserId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        Map<String, Object> param = new HashMap<>();
        param.put("mpIds", goodsId);
        param.put("companyId", "2100001");
        param.put("platformId", "3");
        param.put("userId", currUserId);
        param.put("merchantIdList", merchantId);
        param.put("storeId", storeId);
        param.put("needDetail", true);
        param.put("sourcePage", 0);
        param.put("payOrderFlag", 0);
        RetrofitClient.getInstance().getNewApiService().getCoupon(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coupons -> {
                    if (coupons != null && coupons.size() > 0) {
                        CouponData couponData = coupons.get(0);
                        goodsType.setCoupon(couponData.availableCouponTheme);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    //商品是否可售接口
    private void getCanSale(String goodsId) {
        // An empty id, as on a page opened without arguments, skips the request.
        if (TextUtils.isEmpty(goodsId)) return;
        Map<String, Object> param = new HashMap<>();
        param.put("mpIds", goodsId);
        param.put("companyId", "2100001");
        param.put("platformId", "3");
        RetrofitClient.getInstance().getNewApiService().canSale(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The same status object sets both the sale state and the group start state in
                    // the layout.
                    goodsType.setSaleStatus(data);
                    goodsType.setGroupStart(data);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Reads a map from product id to a saleable flag. The field changes only when the map contains
     * goodsId, so a missing entry keeps the last value, which is true at start.
     */
    private void getAreaSale(String goodsId) {
        Map<String, Object> param = new HashMap<>();
        param.put("mpIds", goodsId);
        param.put("companyId", "2100001");
        param.put("platformId", "3");
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        RetrofitClient.getInstance().getNewApiService().areaCanSale(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.containsKey(goodsId)) {
                        areaCanSale = data.get(goodsId);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * 门店时间状态
     *
     * @param storeId
     */
    public void checkStoreTime(String storeId) {
        // Skips the unknown store ("0" is what a zero storeId becomes) and any product whose
        // operate type is not 0. The first store state in the reply is used.
        if (TextUtils.isEmpty(storeId) || "0".equals(storeId)) return;
        if (currType != 0) return;
        List<String> ids = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        ids.add(storeId);
        map.put("storeIds", ids);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    goodsType.setDaoJiaStoreStatus(data.get(0).getStoreState());

                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Uses only the first price entry. It stores the unit, original and package prices and the
     * stock, pushes them to goodsType, and rebuilds the poster so the poster shows the new price.
     * An empty list changes nothing.
     */
    private void getPrice(String goodsId) {
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList2(goodsId, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getPlist() != null && data.getPlist().size() > 0) {
                        DetailPriceNewBean.PlistBean bean = data.getPlist().get(0);
                        price = bean.getAvailablePrice();
                        originalPrice = bean.getOriginalPrice();
                        packagePrice = bean.getPackagePrice();
                        stockNum = bean.getStockNum();
                        goodsType.setStockNum(stockNum);
                        goodsType.setPrice(bean.getAvailablePrice(), bean.getOriginalPrice(), packagePrice, bean.getMarketPrice());
                        goodsType.setTypeOfOperation(bean.getTypeOfOperation());
                        getShareImg();
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Shows the product's sale count with a fixed label prefix; addCart calls this again after
     * each add.
     */
    public void getMpSaleNum(String goodsId) {
        RetrofitClient.getInstance().getNewApiService()
                .getMpSaleNum(goodsId, "0")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    if (code.getData() != null && code.getData().dataList != null && code.getData().dataList.size() > 0) {
                        SaleStatus.SaleStatusBean statusBean = code.getData().dataList.get(0);
                        if (statusBean != null) {
                            goodsType.setSaleNum("月售 " + statusBean.saleNum);
                        }
                    }

                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }


    /**
     * Loads type 0 media and then, through getBannerForVideo, type 1 media, so goodsType gets the
     * type 1 entries first and these after. The first non-empty picture URL becomes pictureUrl for
     * posters and triggers a poster rebuild. If this request fails, the type 1 load still runs
     * with an empty list.
     */
    public void getBanner(String goodsId) {
        // The body is a JSON string sent as text/plain, with the id quoted inside a one-element
        // array.
        String mps1 = "[\"" + goodsId + "\"]";
        RequestBody body1 = MultipartBody.create(MediaType.parse("text/plain"),
                "{\"mpIds\":" + mps1 + ",\"companyId\":2100001,\"platformId\":3,\"type\":0}");
        RetrofitClient.getInstance().getNewApiService().getGoodsBanner(body1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    if (code.getData() != null) {
                        for (PicBean picBean : code.getData()) {
                            if (!TextUtils.isEmpty(picBean.pictureUrl)) {
                                pictureUrl = picBean.pictureUrl;
                                getShareImg();
                                break;
                            }
                        }
                    }
                    getBannerForVideo(goodsId, code.getData());
                }, throwable -> {
                    getBannerForVideo(goodsId, new ArrayList<>());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Puts the type 1 entries first, gives the first of them playTime, appends the list passed in
     * from getBanner, and hands the combined list to goodsType.
     */
    public void getBannerForVideo(String goodsId, List<PicBean> list) {
        String mps1= "[\"" + goodsId + "\"]";
        RequestBody body1 = MultipartBody.create(MediaType.parse("text/plain"),
                "{\"mpIds\":" + mps1 +",\"companyId\":2100001,\"platformId\":3,\"type\":1}");
        RetrofitClient.getInstance().getNewApiService().getGoodsBanner(body1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    List<PicBean> tempPicBeanList = new ArrayList<>();
                    if (code != null && code.getData() != null && code.getData().size() > 0) {
                        List<PicBean> videoList = code.getData();
                        videoList.get(0).playTime = playTime;
                        tempPicBeanList.addAll(videoList);
                    }
                    tempPicBeanList.addAll(list);
                    goodsType.setBanner(tempPicBeanList);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Reads the favorite state for the product and the stored user id; isFavorite equal to 1 means
     * collected. Its hideLoading ends the loading state that addFav and cancelFav start.
     */
    private void getCollectedState() {
        String currUserId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        RetrofitClient.getInstance().getNewApiService()
                .queryShopFavorite(goodsId, "1", "3", "2100001", currUserId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    goodsType.setCollectedState(bean.getData().getIsFavorite() == 1);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Looks up the store by the storeId that getActionInfo passes in, whatever the parameter is
     * called. pageSize is put twice, and the map keeps the later integer 1. For operate type 1 the
     * first shop's distance and address are blanked before display, and failures show the error
     * text as a toast.
     */
    private void getShopInfo(long merchantId) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        map.put("channelCode", "-1");
        map.put("pageSize", "10");
        map.put("pageNum", 1);
        map.put("modeType", 1);
        map.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate");
        map.put("pageSize", 1);
        map.put("platformId", 3);
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("ignoreDelivery", "1");
        map.put("showProduct", "1");
        map.put("storeId", merchantId);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            map.put("longitude", latLng.longitude);
            map.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getSearchShopList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    List<ShopBean> dataList = data.getDataList();
                    if (dataList != null && !dataList.isEmpty()) {
                        if (currType ==1) {
                            dataList.get(0).setAwayFrom("");
                            dataList.get(0).setAddress("");
                        }
                        goodsType.setShopInfo(dataList);
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Passes the description content, together with the product's extField3, to goodsType.
     */
    public void getMerchantProduct(String goodsId, String extField3) {
        Map<String, Object> param = new HashMap<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("source", "1");
        param.put("lang", "zh_CN");
        param.put("platformId", "3");
        param.put("describeType", "0");
        param.put("mpId", goodsId);
        RetrofitClient.getInstance().getNewApiService().getMerchantProduct(param)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    goodsType.setGoodsInfo(data.getData().content, extField3);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Asks for the services offered by this store for the single product and passes the list to
     * goodsType.
     */
    public void getGoodsService(String goodsId, long storeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("modeType", "1");
        params.put("platformId", "3");
        params.put("companyId", "2100001");
        List<String> mpIds = new ArrayList<>();
        mpIds.add(goodsId);
        params.put("mpIds", mpIds);
        RetrofitClient.getInstance().getNewApiService().getGoodService(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    goodsType.setGoodsService(data.getData());
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Loads the first page of comments for the product and passes the list and rating user count
     * to goodsType.
     */
    public void getComment(String goodsId) {
        String currUserId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        ShareInfo shareInfo = ShareInfo.getInstance();
        RetrofitClient.getInstance().getNewApiService().getGoodsComment(shareInfo.getAreaCode(), "2100001", "1", "10", "0", "zh_CH", "0", "0", currUserId, "0", goodsId, "1")
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    goodsType.setComment(data.getData().getMpcList().getListObj(), data.getData().getRatingUserCount());
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }


    /**
     * Flattens the attribute lists of every entry into guiGeBeans and then calls getGuiGeMapId,
     * which rebuilds guiGeBeans again from the SKU list.
     */
    @Deprecated
    public void getPackInfo(String goodsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("source", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "1");
        params.put("mpId", goodsId);
        RetrofitClient.getInstance().getNewApiService().getListMerchantProduct(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        guiGeBeans.clear();
                        for (AttributeBean attributeBean : data.getData()) {
                            if (attributeBean != null && !attributeBean.getList().isEmpty()) {
                                for (GuiGeBean bean : attributeBean.getList()) {
                                    guiGeBeans.add(bean);
                                }
                            }

                        }
                        goodsType.setPackInfo(guiGeBeans);
                        getGuiGeMapId();
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Builds the spec model from the SKU list. The first pass collects each SKU's mpId and every
     * spec value not yet in guiGeBeans, then sorts them. The second pass maps each SKU's value
     * ids, joined with commas, to its mpId: values 11 and 21 on SKU 2001 give key "11,21" for
     * "2001". Cart and SKU prices are then reloaded because both depend on guiGeMap and mpIdList;
     * on failure only the cart is reloaded.
     */
    private void getGuiGeMapId() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", 2100001);
        params.put("storeId", storeId);
        params.put("platformId", "1");
        params.put("mpId", goodsId);
        RetrofitClient.getInstance().getNewApiService().getGuiGeMapId(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    //规格id
                    guiGeBeans.clear();
                    mpIdList.clear();
                    for (AttrData datum : data.getData()) {
                        if (datum != null && datum.serialAttrList != null) {
                            mpIdList.add(String.valueOf(datum.mpid));
                            for (AttrBean attrBean : datum.serialAttrList) {
                                // Many SKUs share the same value, so isContaint keeps only the
                                // first copy of each.
                                if (!isContaint(attrBean)) {
                                    GuiGeBean guiGeBean = new GuiGeBean();
                                    guiGeBean.attNameId = attrBean.attrid;
                                    guiGeBean.attValueId = attrBean.valueId;
                                    guiGeBean.attName = attrBean.attrName;
                                    guiGeBean.attValue = attrBean.valueName;
                                    guiGeBeans.add(guiGeBean);
                                }
                            }
                        }

                    }
                    // Sorted by GuiGeBean's own ordering before the layout draws the values.
                    Collections.sort(guiGeBeans);

                    goodsType.setPackInfo(guiGeBeans);
                    for (AttrData datum : data.getData()) {
                        if (datum != null && datum.serialAttrList != null) {
                            List<String> key = new ArrayList<>();
                            for (AttrBean attrBean : datum.serialAttrList) {
                                key.add(attrBean.valueId);
                            }
                            Log.e("szfdzf", "key:" + key + "  datum.mpid:" + datum.mpid);
                            // The key keeps the server's attribute order, which getMpKey does not
                            // depend on when matching a selection.
                            guiGeMap.put(TextUtils.join(",", key), String.valueOf(datum.mpid));
                        }

                    }
                    Log.e("szfdzf", "guiGeMap:" + guiGeMap.toString());
                    getCartNum();
                    getPriceListMore(mpIdList);
                }, throwable -> {
                    getCartNum();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void getPriceList() {
        if (mpIdList.isEmpty()) {
            return;
        }
        String mpids = TextUtils.join(",", mpIdList);
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList2(mpids, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    for (DetailPriceNewBean.PlistBean plistBean : data.getPlist()) {
                        mpIdMap.put(String.valueOf(plistBean.getMpId()), new GuiGePriceBean(plistBean.getAvailablePrice(), plistBean.getOriginalPrice(), plistBean.getStockNum()));
                    }
                }, throwable -> {
                    hideLoading();
                    Log.e("szfdzf111", throwable.toString());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Prices SKUs in requests of at most 50 ids, starting the next request from the callback.
     * Example: 120 ids give requests of 50, 50 and 20. The rest waits in surplusMpIdList between
     * requests, and each reply adds or replaces entries in mpIdMap.
     */
    private void getPriceListMore(List<String> mpIds) {
        if (mpIds.isEmpty()) return;
        int size = mpIds.size();
        List<String> list = new ArrayList<>();
        boolean isNeedMore = false;
        // 每次最多查询50个，其余的在回调里继续查询
        if (size > 50) {
            // subList returns views backed by the caller's list, not copies.
            list = mpIds.subList(0, 50);
            surplusMpIdList = mpIds.subList(50, mpIds.size());
            mpIds = list;
            isNeedMore = true;
        }
        String mpids = TextUtils.join(",", mpIds);
        boolean finalIsNeedMore = isNeedMore;
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList2(mpids, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    for (DetailPriceNewBean.PlistBean plistBean : data.getPlist()) {
                        mpIdMap.put(String.valueOf(plistBean.getMpId()), new GuiGePriceBean(plistBean.getAvailablePrice(), plistBean.getOriginalPrice(), plistBean.getStockNum()));
                    }
                    // finalIsNeedMore is captured for the lambda, which needs an effectively final
                    // local.
                    if (finalIsNeedMore) {
                        getPriceListMore(surplusMpIdList);
                    }
                }, throwable -> {
                    hideLoading();
                    Log.e("szfdzf111", throwable.toString());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * True when guiGeBeans already holds a value with the same non-empty value id and the same
     * attribute id; an empty value id never counts as a match.
     */
    private boolean isContaint(AttrBean attrValue) {
        for (GuiGeBean guiGeBean : guiGeBeans) {
            if (!TextUtils.isEmpty(attrValue.valueId) && attrValue.valueId.equals(guiGeBean.attValueId) && guiGeBean.attNameId == attrValue.attrid) {
                return true;
            }
        }
        return false;
    }

    /**
     * After login, operate types 1 and 2 open the quantity popup in add mode, and other types add
     * one unit directly.
     */
    public void addCartIfLogin(String mpid) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (currType == 1 || currType == 2) {
                showAddCartPop(false);
            } else {
                addCart(mpid, 1);
            }
        });
    }

    /**
     * Quantity popup for products without specs. The popup and its listener are built once; each
     * call refreshes its data from the current fields, passes the cart line whose mpId equals
     * goodsId (the last such line if there are several), and sets whether confirming adds to the
     * cart or buys.
     */
    private void showAddCartPop(boolean isForPay) {
        if (bottomEmptyGuiGePop == null) {
            bottomEmptyGuiGePop = new BottomEmptyGuiGePop(getContext());
            bottomEmptyGuiGePop.setListener(new BottomEmptyGuiGePop.IAddOrSubGoods() {
                @Override
                public void popAddCart(List<GuiGeBean> list, int num) {
                    // With no specs the base product is added with the chosen count.
                    if (guiGeMap.isEmpty()) {
                        addCartIfLogin(goodsId, num);
                    } else {
                        List<String> key = new ArrayList<>();
                        for (GuiGeBean guiGeBean : list) {
                            key.add(guiGeBean.attValueId);
                        }
                        String guiGeMapKey = "";
                        for (String s : key) {
                            guiGeMapKey += s + ",";
                        }
                        Log.e("szfdszf", "guiGeMap:" + guiGeMapKey);
                        if (guiGeMap.containsKey(guiGeMapKey)) {
                            addCartIfLogin(guiGeMap.get(guiGeMapKey), num);
                        } else {
                            addCartIfLogin(goodsId, num);
                        }
                    }

                }

                @Override
                public void popRemoveCart(List<GuiGeBean> list, String itemIds) {
                    removeCard(itemIds);
                }

                @Override
                public void updateCartNum(List<GuiGeBean> list, CartListBean.ProductList productList, int num) {
                    updateGoodsCount(productList, num);
                }

                @Override
                public void guigeChange(String guiGeMapKey) {
                    if (guiGeMap.containsKey(guiGeMapKey)) {
                        currMpId = guiGeMap.get(guiGeMapKey);
                    }
                }

                // Buys at once. mpids carries the cart item id from the last cart load, while skus
                // names goodsId with the chosen count, so count 2 gives one sku entry with num 2.
                // LIANSHEN pages go to servicePay when the operate type is 3 and to lianShenPay
                // otherwise; all other pages use normalAndGolbalPay.
                @Override
                public void forPay(int num) {
                    ArrayList<String> mpids = new ArrayList<>();
                    mpids.add(itemId);
                    String skusVlaue = "[{\"mpId\":" + goodsId + ",\"num\":" + num + ",\"isMain\":0}]";
                    if (LIANSHEN_TYPE.equals(type)) {
                        //拼团支付
                        if (currType == 3) {
                            // 团购
                            servicePay(mpids, skusVlaue, Long.parseLong(promotionId));
                        } else {
                            //团购
                            lianShenPay(mpids, skusVlaue, Long.parseLong(promotionId));
                        }
                    } else {
                        normalAndGolbalPay(mpids, skusVlaue);
                    }
                }
            });
        }
        // Finds this product's cart line so the popup can show the quantity already in the cart.
        CartListBean.ProductList shownCartProduct = null;
        for (CartListBean.ProductList productList : cartList) {
            if (goodsId.equals(String.valueOf(productList.getMpId()))) {
                shownCartProduct = productList;
            }
        }
        bottomEmptyGuiGePop.setData(goodsId, goodsName, new ArrayList<GuiGeBean>(), shownCartProduct, guiGeMap, priceForMpId, price, originalPrice, pictureUrl,currGoodsNum,stockNum);
        bottomEmptyGuiGePop.setStoreNum(stockNum);
        bottomEmptyGuiGePop.setGuiGeInfo(mpIdMap);
        bottomEmptyGuiGePop.isForPay(isForPay);
        bottomEmptyGuiGePop.showPopupWindow();
    }

    /**
     * Calls initOrderNew to check the order first and opens the platform checkout only on success:
     * operate type 1 with argument 0, type 2 with argument 4. Other operate types only end the
     * loading state. A saved captain id is attached when present, and failures show the server
     * message.
     */
    private void normalAndGolbalPay(ArrayList<String> mpids, String mSkusVlaue) {
        showLoading();
        Map<String, Object> param = getOptions();
        param.put("itemIds", mpids);
        param.put("businessType", 7);
        if (!TextUtils.isEmpty(mSkusVlaue)) {
            param.put("skus", mSkusVlaue);
        }
        String captainId = getCaptainId();
        if (!TextUtils.isEmpty(captainId)) {
            param.put("captainId", captainId);
        }
        RetrofitClient.getInstance().getNewApiService().initOrderNew(param)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<CheckoutBean>(_mActivity) {
                    @Override
                    public void onSuccess(CheckoutBean checkoutBean) {
                        hideLoading();
                        switch (currType) {
                            case 1:
                                start(PlatformCheckoutFragment.newInstance("fastbuy", 0, mpids, 7, mSkusVlaue));
                                break;
                            case 2:
                                start(PlatformCheckoutFragment.newInstance("fastbuy", 4, mpids, 7, mSkusVlaue));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        hideLoading();
                        ToastUtil.alertCenter(getContext(), message);
                    }
                });

    }

    /**
     * Same check for service and group pages. The groupon id is sent only when positive, so the
     * default promotion id "0" leaves it out, and success opens ServiceCheckoutFragment with the
     * same items, skus and id.
     */
    private void servicePay(ArrayList<String> mpids, String mSkusVlaue, long communityGrouponId) {
        showLoading();
        Map<String, Object> param = getOptions();
        param.put("itemIds", mpids);
        param.put("businessType", 7);
        param.put("companyId", 2100001);
        if (!TextUtils.isEmpty(mSkusVlaue)) {
            param.put("skus", mSkusVlaue);
        }
        if (communityGrouponId > 0) {
            param.put("communityGrouponId", communityGrouponId);
        }
        String captainId = getCaptainId();
        if (!TextUtils.isEmpty(captainId)) {
            param.put("captainId", captainId);
        }
        RetrofitClient.getInstance().getNewApiService().initOrderNew(param)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<CheckoutBean>(_mActivity) {
                    @Override
                    public void onSuccess(CheckoutBean checkoutBean) {
                        hideLoading();
                        start(ServiceCheckoutFragment.newInstance(mpids, mSkusVlaue, communityGrouponId));
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        hideLoading();
                        ToastUtil.alertCenter(getContext(), message);
                    }
                });

    }

    /**
     * Always sends the groupon id. On success it opens the group checkout with the parsed
     * promotion id, the operate type, and the group type as text.
     */
    private void lianShenPay(ArrayList<String> mpids, String mSkusVlaue, long communityGrouponId) {
        showLoading();
        Map<String, Object> param = getOptions();
        param.put("companyId", 2100001);
        param.put("itemIds", mpids);
        param.put("businessType", 7);
        if (!TextUtils.isEmpty(mSkusVlaue)) {
            param.put("skus", mSkusVlaue);
        }
        param.put("communityGrouponId", communityGrouponId);
        String captainId = getCaptainId();
        if (!TextUtils.isEmpty(captainId)) {
            param.put("captainId", captainId);
        }
        RetrofitClient.getInstance().getNewApiService().initOrderNew(param)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<CheckoutBean>(_mActivity) {
                    @Override
                    public void onSuccess(CheckoutBean checkoutBean) {
                        hideLoading();
                        start(GroupBuyCheckoutFragment.newInstance(mpids, 7, mSkusVlaue, Long.parseLong(promotionId), currType, groupType + ""));

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        super.onFailure(code, message);
                        ToastUtil.alertCenter(getContext(), message);
                    }
                });

    }

    /**
     * Base order parameters shared by the three pay helpers, with coordinates only when ShareInfo
     * has a location. Each call builds a new map, so callers can add keys freely.
     */
    protected Map<String, Object> getOptions() {
        Map<String, Object> param = new HashMap<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("platformId", "3");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            param.put("longitude", latLng.longitude);
            param.put("latitude", latLng.latitude);
        }
        return param;
    }

    /**
     * Reads the id that getCheckCaptain cached; callers treat a null or empty result as having no
     * captain.
     */
    protected String getCaptainId() {
        return (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
    }

    /**
     * Login-gated add of a given id and count, used by the spec and quantity popups.
     */
    public void addCartIfLogin(String mpid, int num) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            addCart(mpid, num);
        });
    }

    /**
     * Loads store data once storeId is known and passes it to the layout. Each phone number and
     * the customer-service group id that is present becomes a ConnectBean that connectServer
     * shows. Errors only end loading.
     */
    private void getBottomData() {
        if (storeId <= 0) return;
        if (TextUtils.isEmpty(String.valueOf(storeId))) return;
        Map<String, Object> param = new HashMap<>();
        param.put("storeId", storeId);
        RetrofitClient.getInstance().getNewApiService().getStoreHome(param)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeBean -> {
                    goodsType.setBottonData(homeBean.getData());
                    if (homeBean.getData() != null) {
                        String telPhone1 = homeBean.getData().getTelPhone1();
                        if (!TextUtils.isEmpty(telPhone1)) {
                            connectBeans.add(new ConnectBean(telPhone1, ""));
                        }
                        String telPhone2 = homeBean.getData().getTelPhone2();
                        if (!TextUtils.isEmpty(telPhone2)) {
                            connectBeans.add(new ConnectBean(telPhone2, ""));
                        }
                        String telPhone3 = homeBean.getData().getTelPhone3();
                        if (!TextUtils.isEmpty(telPhone3)) {
                            connectBeans.add(new ConnectBean(telPhone3, ""));
                        }
                        String csTekGroupId = homeBean.getData().getCsTekGroupId();
                        if (!TextUtils.isEmpty(csTekGroupId)) {
                            connectBeans.add(new ConnectBean("", csTekGroupId));
                        }
                    }
                }, throwable -> hideLoading());
    }

    /**
     * Adds a count of one product or SKU id after the area check. The parameter hides the field,
     * so the given id is what gets added, while the sale count is refreshed for the page's
     * goodsId. Both result branches reload the cart, so the counts always follow the server.
     */
    public void addCart(String goodsId, int goodsNum) {
        if (!areaCanSale) {
            ToastUtil.alertCenter(getContext(), "当前区域不可售");
            return;
        }
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("num", goodsNum);
        param.put("lang", "zh_CN");
        param.put("platformId", "3");
        param.put("describeType", "0");
        param.put("mpId", goodsId);
        RetrofitClient.getInstance().getNewApiService().addCart(param)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (result.getCode() == 0) {
                        ToastUtil.alertCenter(getContext(), "加入购物车成功");
                        getCartNum();
                        getMpSaleNum(this.goodsId);
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                        getCartNum();
                        getMpSaleNum(this.goodsId);
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Rebuilds all cart-derived state from the server cart. Only product groups whose storeId
     * equals this page's store count. They fill cartList and merchant, and on DaoJia pages they
     * also supply discount, amount, delivery fee and packaging fee from the merchant summary. This
     * product's quantity, totals and spec text are then picked out and sent to goodsType and to
     * any spec or cart popup that exists.
     */
    private void getCartNum() {
        if (storeId <= 0) {//门店为0的时候
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("v", "1.2");
        param.put("platformId", "3");
        param.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            param.put("longitude", latLng.longitude);
            param.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().cartList(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    cartList.clear();
                    totalNum = 0;
                    currGoodsNum = 0;
                    cartTotalNum = 0;
                    try {
                        // A missing summary leaves the whole-cart count at 0.
                        cartTotalNum = data.getSummary().getTotalNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This local price hides the field; it is the cart total shown at the bottom,
                    // not the unit price.
                    double price = 0;
                    double peiSongPrice = 0;
                    goodsType.setDiscount(0);
                    for (CartListBean.MerchantList listBean : data.getMerchantList()) {
                        if (listBean.getProductGroups() != null) {
                            Log.e("szfzf", "merchantList:" + listBean.getProductGroups().size());
                            for (CartListBean.ProductGroups productGroup : listBean.getProductGroups()) {
                                Log.e("szfzf", "productGroup.getStoreId() :" + productGroup.getStoreId() + "  storeId:" + storeId);
                                if (productGroup.getStoreId() == storeId) {
                                    Log.e("szfdzf", "productGroup.getStoreId() == storeId");
                                    merchant = listBean;
                                    cartList.addAll(productGroup.getProductList());
                                    if (DAOJIA_TYPE.equals(type)) {
                                        try {

                                            goodsType.setDiscount(listBean.getSummary().getDiscount());
                                            price = listBean.getSummary().getAmount();
                                            peiSongPrice = listBean.getSummary().getTotalDeliveryFee();
                                            daoJiaPackagePrice = String.valueOf(listBean.getSummary().getPackagingFee());
                                            if (cartListPop != null) {
                                                cartListPop.setPackagePrice(daoJiaPackagePrice);
                                            }
                                        } catch (Exception e) {
                                            goodsType.setDiscount(0);
                                            e.printStackTrace();
                                        }
                                    }
                                    // No specs: the line whose mpId equals goodsId gives the
                                    // quantity, the item id used for quick buy, and, on non-DaoJia
                                    // pages, the total.
                                    if (guiGeMap.isEmpty()) {
                                        for (CartListBean.ProductList productList : productGroup.getProductList()) {
                                            Log.e("szfdzf", "1111:" + productList.getNum() + " goodsId:" + goodsId + " productList.getMpId():" + productList.getMpId() + "  productList.getItemId():" + productList.getItemId());
                                            if (goodsId.equals(String.valueOf(productList.getMpId()))) {
                                                priceForMpId.put(goodsId, productList.getTotalPrice());
                                                if (!DAOJIA_TYPE.equals(type)) {
                                                    price = priceForMpId.get(goodsId);
                                                }
                                                goodsType.setGuiGeInfo(guiGeMap, currGuiGe);
                                                currGoodsNum = productList.getNum();
                                                itemId = productList.getItemId();
                                            }
                                        }
                                        Log.e("ssss", "3333price:" + price);
                                    } else {
                                        Log.e("szfdzf", "2222:");
                                        // With specs, every line whose mpId is one of this
                                        // product's SKUs counts. The spec text comes from the
                                        // first such line that yields non-empty text. Example: SKU
                                        // 2001 with 2 units totalling 20.0 and SKU 2002 with 1
                                        // unit at 15.0 give currGoodsNum 3 and, on non-DaoJia
                                        // pages, price 35.0.
                                        boolean isFirst = true;
                                        for (CartListBean.ProductList productList : productGroup.getProductList()) {
                                            if (guiGeMap.containsValue(String.valueOf(productList.getMpId()))) {
                                                priceForMpId.put(String.valueOf(productList.getMpId()), productList.getTotalPrice());
                                                if (isFirst) {
                                                    getCurrentGuiGe(String.valueOf(productList.getMpId()));
                                                    if (!TextUtils.isEmpty(currGuiGe)) {
                                                        isFirst = false;
                                                    }
                                                }
                                                currGoodsNum += productList.getNum();
                                            }
                                        }
                                        goodsType.setGuiGeInfo(guiGeMap, currGuiGe);
                                        if (!DAOJIA_TYPE.equals(type)) {
                                            // This adds the line totals of this group's SKUs that
                                            // are in the cart now, so each line counts once.
                                            for (CartListBean.ProductList productList : productGroup.getProductList()) {
                                                if (guiGeMap.containsValue(String.valueOf(productList.getMpId()))) {
                                                    price += productList.getTotalPrice();
                                                    Log.e("ssss", "productList.getTotalPrice():" + String.valueOf(productList.getTotalPrice()) + "  price:" + price);
                                                }
                                            }
                                        }

                                        Log.e("ssss", "price:" + price);
                                    }
                                }
                            }
                        }
                    }
                    goodsType.setGuiGeInfo(guiGeMap, currGuiGe);
                    Log.e("szfdzf<<<<<<", "price" + price);
                    goodsType.setTotalPrice(price);
                    goodsType.setCardPeiSong(peiSongPrice);
                    // totalNum adds up every line of this store, not only this product's lines.
                    for (CartListBean.ProductList productList : cartList) {
                        totalNum += productList.getNum();
                    }
                    Log.e("szfdzf", "setCardNum1111:" + currGoodsNum + "  totalNum:" + totalNum);
                    goodsType.setCardNum(cartTotalNum, totalNum, currGoodsNum);
                    if (centerGuiGePop != null) {
                        centerGuiGePop.setPriceForMpId(cartList, priceForMpId);
                    }
                    if (bottomGuiGePop != null) {
                        bottomGuiGePop.setPriceForMpId(cartList, priceForMpId);
                    }
                    // An emptied cart closes the DaoJia cart popup; otherwise an open popup is
                    // refreshed in place.
                    if (totalNum == 0) {
                        if (cartListPop != null) {
                            cartListPop.setData(cartList);
                            cartListPop.dismiss();
                        }
                    }
                    if (totalNum > 0 && cartListPop != null && cartListPop.isShowing()) {
                        cartListPop.setData(cartList);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Turns a SKU id back into spec text. It finds the guiGeMap key whose value is mpid (the last
     * one if several) and, for each value id in that key, appends the first matching guiGeBeans
     * value and a space. Key "11,21" gives "Red L " when those ids name Red and L.
     */
    private void getCurrentGuiGe(String mpid) {
        String guiGeMapKey = "";
        currGuiGe = "";
        for (String key : guiGeMap.keySet()) {//key: 规格id
            if (guiGeMap.get(key).equals(mpid)) {
                guiGeMapKey = key;
            }
        }
        String[] strings = guiGeMapKey.split(",");
        for (String string : strings) {
            for (GuiGeBean guiGeBean : guiGeBeans) {
                if (string.equals(String.valueOf(guiGeBean.attValueId))) {
                    currGuiGe += guiGeBean.attValue + " ";
                    break;
                }
            }
        }
    }


    /**
     * Removes one or more cart items, given as comma-separated ids, and reloads the cart on
     * success; errors show their message as a toast.
     */
    public void deleteGoodsItem(String goodsItemId) {
        Log.e("szfdzf---------", "deleteGoodsItem");
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemIds", goodsItemId);
        RetrofitClient.getInstance().getNewApiService().removeItemBatch(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        ToastUtil.alertCenter(getContext(), "删除成功");
                        getCartNum();
                    }
                }, throwable -> {
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });
    }

    //购物车结算
    public void doSettlement() {
        // Checks out this product. SERVER pages and LIANSHEN pages of group type 2 buy one unit
        // through servicePay with an empty item list. Otherwise the cart must be loaded: DaoJia
        // pages take every line of the store, and other pages take only the lines for goodsId or
        // its SKUs.
        ArrayList<String> mpids = new ArrayList<>();//itemList
        if (SERVER_TYPE.equals(type) || (LIANSHEN_TYPE.equals(type) && groupType == 2)) {
            String skusVlaue = "[{\"mpId\":" + goodsId + ",\"num\":1,\"isMain\":0}]";
            Log.e("szfdzf", skusVlaue);
            servicePay(mpids, skusVlaue, Long.parseLong(promotionId));
            return;
        }
        if (merchant == null || cartList.isEmpty()) return;
        if (DAOJIA_TYPE.equals(type)) {
            for (CartListBean.ProductList productList : cartList) {
                mpids.add(productList.getItemId());
            }
        } else {
            for (CartListBean.ProductList productList : cartList) {
                if (guiGeMap.isEmpty()) {
                    if (goodsId.equals(String.valueOf(productList.getMpId()))) {
                        mpids.add(productList.getItemId());
                    }
                } else {
                    if (guiGeMap.containsValue(String.valueOf(productList.getMpId()))) {
                        mpids.add(productList.getItemId());
                    }
                }
            }
        }

        Log.e("szfdzf111", "list:" + mpids.toString());
        // With nothing in the cart, a product without specs is added and paid in one step, and a
        // product with specs opens the spec popup.
        if (mpids.isEmpty()) {
            if (guiGeMap.isEmpty()) {
                addCartIfLoginAndPay(goodsId);
            } else {
                showGuiGePop(guiGeBeans);
            }
            return;
        }
        // The checkout is chosen by operate type first, so the group checkout in default is
        // reached only by LIANSHEN pages whose operate type is outside 0 to 3.
        switch (currType) {
            case 0:
                start(HomeCheckoutFragment.newInstance(mpids, storeId));
                break;
            case 1:
                start(PlatformCheckoutFragment.newInstance("cart", 0, mpids));
                break;
            case 2:
                start(PlatformCheckoutFragment.newInstance("cart", 4, mpids));
                break;
            case 3:
                start(ServiceCheckoutFragment.newInstance(mpids));
                break;
            default:
                if (LIANSHEN_TYPE.equals(type)) {
                    //团购
                    start(GroupBuyCheckoutFragment.newInstance(mpids, Long.parseLong(promotionId), currType, groupType + ""));
                } else {
                    start(PlatformCheckoutFragment.newInstance("cart", 0, mpids));
                }
                break;
        }
    }

    /**
     * Spec choice from the layout, blocked with a toast when the area cannot buy.
     */
    @Override
    public void choiceGuiGe(GoodsDetailBean goodsDetailBean) {
        if (!areaCanSale) {
            ToastUtil.alertCenter(getContext(), "当前区域不可售");
            return;
        }
        showGuiGePop(goodsDetailBean.result);
    }

    /**
     * DaoJia pages use a centered popup that is built and given its spec data once; later calls
     * only refresh cart totals and SKU prices. Other pages get a new bottom popup on each call,
     * filled from the current fields in add mode, and it replaces bottomGuiGePop.
     */
    private void showGuiGePop(List<GuiGeBean> result) {
        if (type == DAOJIA_TYPE) {
            if (centerGuiGePop == null) {
                centerGuiGePop = new CenterGuiGePop(getContext());
                centerGuiGePop.setListener(new CenterGuiGePop.IAddOrSubGoods() {
                    @Override
                    public void popAddCart(List<GuiGeBean> list) {
                        if (guiGeMap.isEmpty()) {
                            addCartIfLogin(goodsId);
                        } else {
                            List<String> key = new ArrayList<>();
                            for (GuiGeBean guiGeBean : list) {
                                key.add(guiGeBean.attValueId);
                            }
                            String guiGeMapKey = "";
                            for (String s : key) {
                                guiGeMapKey += s + ",";
                            }
                            Log.e("szfdszf", "guiGeMap:" + guiGeMapKey);
                            // The joined key above is only logged. The lookup goes through
                            // getMpKey, so value order does not matter, and without a match the
                            // base product is added.
                            String mapKey = getMpKey(key);
                            if (!TextUtils.isEmpty(mapKey)) {
                                addCartIfLogin(guiGeMap.get(mapKey));
                            } else {
                                addCartIfLogin(goodsId);
                            }
                        }
                    }

                    @Override
                    public void popRemoveCart(List<GuiGeBean> list, String itemIds) {
                        removeCard(itemIds);
                    }

                    @Override
                    public void updateCartNum(List<GuiGeBean> list, CartListBean.ProductList productList, int num) {
                        updateGoodsCount(productList, num);
                    }

                    @Override
                    public void guigeChange(String guiGeMapKey) {
                        if (guiGeMap.containsKey(guiGeMapKey)) {
                            currMpId = guiGeMap.get(guiGeMapKey);
                        }
                    }
                });
                centerGuiGePop.setData(goodsName, result, cartList, guiGeMap, priceForMpId, price);
            }
            centerGuiGePop.setPriceForMpId(cartList, priceForMpId);
            centerGuiGePop.setGuiGeInfo(mpIdMap);
            centerGuiGePop.showPopupWindow();
        } else {
            bottomGuiGePop = new BottomGuiGePop(getContext());
            bottomGuiGePop.setListener(new BottomGuiGePop.IAddOrSubGoods() {
                @Override
                public void popAddCart(List<GuiGeBean> list, int num) {
                    if (guiGeMap.isEmpty()) {
                        addCartIfLogin(goodsId, num);
                    } else {
                        List<String> key = new ArrayList<>();
                        for (GuiGeBean guiGeBean : list) {
                            key.add(guiGeBean.attValueId);
                        }
                        String mapKey = getMpKey(key);
                        if (!TextUtils.isEmpty(mapKey)) {
                            addCartIfLogin(guiGeMap.get(mapKey), num);
                        } else {
                            addCartIfLogin(goodsId, num);
                        }
                    }
                }

                @Override
                public void popRemoveCart(List<GuiGeBean> list, String itemIds) {
                    removeCard(itemIds);
                }

                @Override
                public void updateCartNum(List<GuiGeBean> list, CartListBean.ProductList productList, int num) {
                    updateGoodsCount(productList, num);
                }

                @Override
                public void guigeChange(String guiGeMapKey) {
                    if (guiGeMap.containsKey(guiGeMapKey)) {
                        currMpId = guiGeMap.get(guiGeMapKey);
                    }
                }

                // Buys the selected SKU at once with the chosen count. If the selection matches no
                // SKU key, nothing happens.
                @Override
                public void forPay(int num, List<GuiGeBean> list) {
                    List<String> key = new ArrayList<>();
                    for (GuiGeBean guiGeBean : list) {
                        key.add(guiGeBean.attValueId);
                    }
                    String mapKey = getMpKey(key);
                    if (!TextUtils.isEmpty(mapKey)) {
                        ArrayList<String> mpids = new ArrayList<>();
                        mpids.add(guiGeMap.get(mapKey));
                        String skusVlaue = "[{\"mpId\":" + guiGeMap.get(mapKey) + ",\"num\":" + num + ",\"isMain\":0}]";
                        if (LIANSHEN_TYPE.equals(type)) {
                            //拼团支付
                            if (currType == 3) {
                                // 团购
                                servicePay(mpids, skusVlaue, Long.parseLong(promotionId));
                            } else {
                                //团购
                                lianShenPay(mpids, skusVlaue, Long.parseLong(promotionId));
                            }
                        } else {
                            normalAndGolbalPay(mpids, skusVlaue);
                        }
                    }

                }
            });
            bottomGuiGePop.setData(goodsName, result, cartList, guiGeMap, priceForMpId, price, originalPrice, pictureUrl, stockNum);
            bottomGuiGePop.setStoreNum(stockNum);
            bottomGuiGePop.setGuiGeInfo(mpIdMap);
            bottomGuiGePop.setPriceForMpId(cartList, priceForMpId);
            bottomGuiGePop.isForPay(false);
            bottomGuiGePop.showPopupWindow();
        }

    }

    /**
     * Finds the guiGeMap key that holds exactly the selected value ids in any order: the same
     * count, with every part contained. Selection 21, 11 matches "11,21" but not "11,21,31". It
     * returns the last matching key, or an empty string when none matches.
     */
    private String getMpKey(List<String> key) {
        String mapKey = "";
        for (String s : guiGeMap.keySet()) {
            String[] strings = s.split(",");
            boolean isContain = true;
            if (strings.length == key.size()) {
                for (String s1 : strings) {
                    if (!key.contains(s1)) {
                        isContain = false;
                        break;
                    }
                }
            } else {
                isContain = false;
            }
            if (isContain) {
                mapKey = s;
            }
        }
        return mapKey;
    }


    /**
     * Sets a cart line to num under a blocking dialog. Both result codes reload the cart, while a
     * network error only closes the dialog and shows a toast.
     */
    private void updateGoodsCount(CartListBean.ProductList productList, int num) {
        Log.e("szfdzf---------", "updateGoodsCount");
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemId", productList.getItemId());
        params.put("mpId", productList.getMpId());
        params.put("num", num);
        RetrofitClient.getInstance().getNewApiService().editItemNum(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    if (result.getCode() == 0) {
                        getCartNum();
                    } else {
                        ToastUtil.alertCenter(getContext(), result.getMessage());
                        getCartNum();
                    }
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });
    }

    private void removeCard(String itemId) {
        deleteGoodsItem(itemId);
    }

    /**
     * The layout's add button; after the area check it adds one unit or opens the quantity popup,
     * as addCartIfLogin decides.
     */
    @Override
    public void addCard(GoodsDetailBean goodsDetailBean) {
        if (!areaCanSale) {
            ToastUtil.alertCenter(getContext(), "当前区域不可售");
            return;
        }
        addCartIfLogin(goodsId);
    }

    /**
     * Toggles by the layout's current flag. Both branches end in getCollectedState, which reads
     * the flag again and ends loading.
     */
    @Override
    public void fav(GoodsDetailBean goodsDetailBean) {
        if (goodsDetailBean.isFav) {
            cancelFav();
        } else {
            addFav();
        }
    }

    private void addFav() {
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .addShopFavorite(goodsId, "1", "3", "2100001")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    getCollectedState();

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });


    }

    private void cancelFav() {
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .deleteShopFavorite(goodsId, "1", "3", "2100001")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    getCollectedState();
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    @Override
    public void showCouponList(GoodsDetailBean goodsDetailBean) {
        showCouponList(goodsDetailBean.coupons);
    }

    /**
     * The promotion popup is built once with the product and whether the operate type is 0; the
     * store id is set again on every show.
     */
    @Override
    public void shoPromotionPop(GoodsDetailBean goodsDetailBean) {
        if (promotionPopup == null) {
            promotionPopup = new GoodsDetailPromotionPopup(getContext(), goodsId, this, currType == 0);
        }
        promotionPopup.setStoreId(String.valueOf(storeId));
        promotionPopup.showPopupWindow();
    }

    /**
     * Uses the operate type as the shop-page index for goTypeShopDetails.
     */
    @Override
    public void goToShop() {
        goTypeShopDetails(currType, storeId);
    }

    /**
     * Builds a minimal cart line from goodsId and the stored itemId; goodsId must be numeric for
     * Long.parseLong.
     */
    @Override
    public void updateCart(GoodsDetailBean goodsDetailBean, int num) {
        CartListBean.ProductList productList = new CartListBean.ProductList();
        productList.setMpId(Long.parseLong(goodsId));
        productList.setItemId(String.valueOf(itemId));
        updateGoodsCount(productList, num);
    }

    @Override
    public void delCart(GoodsDetailBean goodsDetailBean) {
        // Deletes the single cart line recorded for this product without specs.
        deleteGoodsItem(String.valueOf(itemId));
    }

    @Override
    public void gotoAllComment() {
        start(GoodsEvaluateFragment.newInstance(goodsId, "", ""));
    }

    @Override
    public void share() {
        showShare();
    }

    /**
     * Runs the whole load chain again from getMerchant.
     */
    @Override
    public void refreshPage() {
        getMerchant(goodsId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops video playback whenever the page pauses.
        if (goodsType != null) {
            goodsType.setCloseVideo();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (goodsType != null) {
            goodsType.setCloseVideo();
        }

    }

    /**
     * DaoJia pages toggle a cart popup above the bottom bar, and only when this store has lines;
     * other pages open the full cart fragment.
     */
    @Override
    public void showCart() {
        Log.e("szfzf", "cartList.size:" + cartList.size());
        if (DAOJIA_TYPE.equals(type)) {
            if (cartList.isEmpty()) return;
            if (cartListPop == null) {
                cartListPop = new CartListPop(getContext(), this);
            }
            if (cartListPop.isShowing()) {
                cartListPop.dismiss();
            } else {
                cartListPop.setData(cartList);
                cartListPop.setPackagePrice(daoJiaPackagePrice);
                cartListPop.setView(goodsType.getCartView());
                cartListPop.showPopupWindow(fl_bottom);
            }
        } else {
            start(CartContainerFragment.newInstance());
        }
    }

    /**
     * Maps the page kind to a shop-page index for goTypeShopDetails: DaoJia 0, normal 1, global 2,
     * service 3, LIANSHEN 5, and any other kind keeps 4.
     */
    @Override
    public void returnHome() {
        int index = 4;
        switch (type) {
            case DAOJIA_TYPE:
                index = 0;
                break;
            case NORMAL_TYPE:
                index = 1;
                break;
            case GLOBAL_TYPE:
                index = 2;
                break;
            case SERVER_TYPE:
                index = 3;
                break;
            case LIANSHEN_TYPE:
                index = 5;
                break;

        }
        goTypeShopDetails(index, storeId);
    }

    /**
     * Index 0 opens the home shop and 3 the service shop; 1, 2, 4 and 5 open the global shop, and
     * other values do nothing.
     */
    private void goTypeShopDetails(int currentType, long storeId) {
        switch (currentType) {
            case 0:
                start(HomeShopDetailsFragment.getInstance(String.valueOf(storeId)));
                break;
            case 1:
                start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            case 2:
                start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            case 3:
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
                break;
            case 4:
            case 5:
                start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the contacts collected by getBottomData in a new popup each time.
     */
    @Override
    public void connectServer() {
        ConnectPop connectPop = new ConnectPop(this);
        connectPop.setData(connectBeans);
        connectPop.showPopupWindow();
    }

    /**
     * Buy button. After the area check and login, a LIANSHEN page of group type 2 with an empty
     * cart, any SERVER page and any DaoJia page go to doSettlement. Other products with specs open
     * the spec popup in buy mode, and those without open the quantity popup in buy mode.
     */
    @Override
    public void pay() {
        if (!areaCanSale) {
            ToastUtil.alertCenter(getContext(), "当前区域不可售");
            return;
        }
        // The cart popup closes first so that checkout or a buy popup does not open over it.
        if (cartListPop != null && cartListPop.isShowing()) {
            cartListPop.dismiss();
        }
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (cartList.isEmpty() && LIANSHEN_TYPE.equals(type) && groupType == 2) {
                doSettlement();
            } else {
                if (SERVER_TYPE.equals(type)) {//服务商品直接走结算
                    doSettlement();
                } else if (DAOJIA_TYPE.equals(type)) {//到家商品直接走结算
                    doSettlement();
                } else if (!guiGeMap.isEmpty()) {
                    showGuiGePopForPay(guiGeBeans);
                } else {
                    showAddCartPop(true);
                }
            }


        });

    }

    /**
     * Reuses bottomGuiGePop when it exists, including one built by showGuiGePop, and sets spec
     * data only when it builds a new one. Each call then refreshes stock, SKU prices and cart
     * totals and switches the popup to buy mode.
     */
    private void showGuiGePopForPay(List<GuiGeBean> result) {
        if (bottomGuiGePop == null) {
            bottomGuiGePop = new BottomGuiGePop(getContext());
            bottomGuiGePop.setListener(new BottomGuiGePop.IAddOrSubGoods() {
                @Override
                public void popAddCart(List<GuiGeBean> list, int num) {
                    if (guiGeMap.isEmpty()) {
                        addCartIfLogin(goodsId, num);
                    } else {
                        List<String> key = new ArrayList<>();
                        for (GuiGeBean guiGeBean : list) {
                            key.add(guiGeBean.attValueId);
                        }
                        String mapKey = getMpKey(key);
                        if (!TextUtils.isEmpty(mapKey)) {
                            addCartIfLogin(guiGeMap.get(mapKey), num);
                        } else {
                            addCartIfLogin(goodsId, num);
                        }
                    }
                }

                @Override
                public void popRemoveCart(List<GuiGeBean> list, String itemIds) {
                    removeCard(itemIds);
                }

                @Override
                public void updateCartNum(List<GuiGeBean> list, CartListBean.ProductList productList, int num) {
                    updateGoodsCount(productList, num);
                }

                @Override
                public void guigeChange(String guiGeMapKey) {
                    if (guiGeMap.containsKey(guiGeMapKey)) {
                        currMpId = guiGeMap.get(guiGeMapKey);
                    }
                }

                @Override
                public void forPay(int num, List<GuiGeBean> list) {
                    List<String> key = new ArrayList<>();
                    for (GuiGeBean guiGeBean : list) {
                        key.add(guiGeBean.attValueId);
                    }
                    String mapKey = getMpKey(key);
                    if (!TextUtils.isEmpty(mapKey)) {
                        ArrayList<String> mpids = new ArrayList<>();
                        mpids.add(guiGeMap.get(mapKey));
                        String skusVlaue = "[{\"mpId\":" + guiGeMap.get(mapKey) + ",\"num\":" + num + ",\"isMain\":0}]";
                        if (LIANSHEN_TYPE.equals(type)) {
                            //拼团支付
                            if (currType == 3) {
                                // 团购
                                servicePay(mpids, skusVlaue, Long.parseLong(promotionId));
                            } else {
                                //团购
                                lianShenPay(mpids, skusVlaue, Long.parseLong(promotionId));
                            }
                        } else {
                            normalAndGolbalPay(mpids, skusVlaue);
                        }
                    }

                }
            });
            bottomGuiGePop.setData(goodsName, result, cartList, guiGeMap, priceForMpId, price, originalPrice, pictureUrl, stockNum);
        }

        bottomGuiGePop.setStoreNum(stockNum);
        bottomGuiGePop.setGuiGeInfo(mpIdMap);
        bottomGuiGePop.setPriceForMpId(cartList, priceForMpId);
        bottomGuiGePop.isForPay(true);
        bottomGuiGePop.showPopupWindow();
    }

    /**
     * Adds one unit of the product and, on success, reloads the cart and checks out. A failed add
     * shows the server message and stops there.
     */
    private void addCartIfLoginAndPay(String goodsId) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("num", "1");
        param.put("lang", "zh_CN");
        param.put("platformId", "3");
        param.put("describeType", "0");
        param.put("mpId", goodsId);
        RetrofitClient.getInstance().getNewApiService().addCart(param)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (result.getCode() == 0) {
                        getCartNumAndPay();
                        getMpSaleNum(goodsId);
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Same cart rebuild as getCartNum, without the discount, delivery fee and spec-text updates,
     * and it ends by calling doSettlement, which now finds the new line in cartList. With no store
     * id it returns before the request, so no checkout happens.
     */
    private void getCartNumAndPay() {
        if (storeId <= 0) {//门店为0的时候
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("v", "1.2");
        param.put("platformId", "3");
        param.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            param.put("longitude", latLng.longitude);
            param.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().cartList(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    cartList.clear();
                    totalNum = 0;
                    currGoodsNum = 0;
                    cartTotalNum = 0;
                    try {
                        cartTotalNum = data.getSummary().getTotalNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    double price = 0;
                    for (CartListBean.MerchantList listBean : data.getMerchantList()) {
                        if (listBean.getProductGroups() != null) {
                            Log.e("szfzf", "merchantList:" + listBean.getProductGroups().size());
                            for (CartListBean.ProductGroups productGroup : listBean.getProductGroups()) {
                                Log.e("szfzf", "productGroup.getStoreId() :" + productGroup.getStoreId() + "  storeId:" + storeId);
                                if (productGroup.getStoreId() == storeId) {
                                    merchant = listBean;
                                    cartList.addAll(productGroup.getProductList());
                                    if (DAOJIA_TYPE.equals(type)) {
                                        try {
                                            price = listBean.getSummary().getAmount();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    if (guiGeMap.isEmpty()) {
                                        for (CartListBean.ProductList productList : productGroup.getProductList()) {
                                            if (goodsId.equals(String.valueOf(productList.getMpId()))) {
                                                priceForMpId.put(goodsId, productList.getTotalPrice());
                                                if (!DAOJIA_TYPE.equals(type)) {
                                                    price = priceForMpId.get(goodsId);
                                                }
                                                currGoodsNum = productList.getNum();
                                            }
                                        }
                                        Log.e("ssss", "1111price:" + price);
                                    } else {
                                        for (CartListBean.ProductList productList : productGroup.getProductList()) {
                                            if (guiGeMap.containsValue(String.valueOf(productList.getMpId()))) {
                                                priceForMpId.put(String.valueOf(productList.getMpId()), productList.getTotalPrice());
                                                currGoodsNum += productList.getNum();
                                            }
                                        }

                                        // With specs, this total adds up every entry held in
                                        // priceForMpId.
                                        if (!DAOJIA_TYPE.equals(type)) {
                                            for (String s : priceForMpId.keySet()) {
                                                price += priceForMpId.get(s);
                                                Log.e("ssss", "priceForMpId.get(s):" + String.valueOf(priceForMpId.get(s)) + "  price:" + price);
                                            }
                                        }
                                        Log.e("ssss", "2222price:" + price);
                                    }
                                }

                            }
                        }
                    }
                    Log.e("szfdzf<<<<<<", "------price:" + price);
                    goodsType.setTotalPrice(price);
                    for (CartListBean.ProductList productList : cartList) {
                        totalNum += productList.getNum();
                    }
                    Log.e("szfdzf", "setCardNum0000:" + currGoodsNum);
                    goodsType.setCardNum(cartTotalNum, totalNum, currGoodsNum);
                    if (centerGuiGePop != null) {
                        centerGuiGePop.setPriceForMpId(cartList, priceForMpId);
                    }
                    if (bottomGuiGePop != null) {
                        bottomGuiGePop.setPriceForMpId(cartList, priceForMpId);
                    }
                    if (totalNum == 0) {
                        if (cartListPop != null) {
                            cartListPop.setData(cartList);
                            cartListPop.dismiss();
                        }
                    }
                    doSettlement();
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Layout button that adds the base product through the login-gated path.
     */
    @Override
    public void addCart() {
        addCartIfLogin(goodsId);
    }

    @Override
    public void choiceGuiGe(List<GuiGeBean> result) {
        showGuiGePop(result);
    }

    /**
     * With an empty store cart the spec popup opens; otherwise the existing lines go straight to
     * checkout.
     */
    @Override
    public void choiceGuiGeOrPay(List<GuiGeBean> result) {
        if (cartList.isEmpty()) {
            showGuiGePop(result);
        } else {
            doSettlement();
        }
    }

    /**
     * The coupon popup is built once with the list from the first call, and later calls show that
     * same popup.
     */
    private void showCouponList(List<CouponBean> list) {
        if (couponPop == null) {
            couponPop = new CouponPop(this, String.valueOf(storeId), "", list);
        }
        couponPop.showPopupWindow();
    }

    /**
     * Reloads the cart when another page posts a RefreshCartInfo event.
     */
    @Subscribe
    public void refreshCart(RefreshCartInfo info) {
        getCartNum();
    }


    /**
     * Deletes every line of this store held in cartList in one request.
     */
    @Subscribe
    public void removeCart(RemoveCartEvent removeCartEvent) {
        List<String> itemIds = new ArrayList<>();
        for (CartListBean.ProductList productList : cartList) {
            itemIds.add(productList.getItemId());
        }
        deleteGoodsItem(TextUtils.join(",", itemIds));
    }

    /**
     * Both title bars share the same handlers. Share opens only once a poster exists, which
     * showShare checks.
     */
    @OnClick({R.id.iv_back,R.id.iv_black_back, R.id.iv_share,R.id.iv_black_share,
            R.id.iv_connect, R.id.iv_more, R.id.iv_black_more, R.id.iv_black_connect})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_black_back:
                pop();
                break;
            case R.id.iv_share://分享
            case R.id.iv_black_share:
                Log.e("szfdzf","分享"+shareData);
                if (shareData != null){
                    showShare();
                }
                break;
            case R.id.iv_connect:
            case R.id.iv_black_connect:
                connectServer();
                break;
            case R.id.iv_more:
            case R.id.iv_black_more:
                showMorePop();
                break;
        }
    }

    /**
     * The quick navigation popup is built once. Home and mine post a tab event for MainFragment
     * and pop back to it while keeping it; the remaining actions do nothing.
     */
    private void showMorePop() {
        if (quickNavPopup == null) {
            quickNavPopup = new QuickNavPopup(getContext(), this);
            quickNavPopup.hideView(0);
            quickNavPopup.setGoodsType(7);
            quickNavPopup.setOnQuickNavListener(new QuickNavPopup.OnQuickNavListener() {
                @Override
                public void doGoHome() {
                    EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_HOME));
                    popTo(MainFragment.class, false);
                }

                @Override
                public void doGoMessageCenter() {
                    AccountHelper.getInstance().doLoginIfNeed(GoodsDetailFragment.this, fragment -> {
                        start(new MessageCenterFragment());
                    });
                }

                @Override
                public void doGoMine() {
                    EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_MINE));
                    popTo(MainFragment.class, false);
                }

                @Override
                public void doMarketsContract() {
                }

                @Override
                public void doGoMarketsCart() {
                }
            });
        }
        quickNavPopup.showPopupWindow(view_anchor);
    }

    /**
     * Needs the poster. It fills the share popup, built once, from shareData and the share code,
     * and appends the code to the link as a query parameter.
     */
    private void showShare() {
        if (null == shareBitmap) return;
        if (shareData != null) {
            if (shareNavPopup == null) {
                shareNavPopup = new ShareNavPopup(getContext());
            }
            shareNavPopup.setShareType(ShareNavPopup.TYPE_GOODS);
            shareNavPopup.setGoodId(goodsId);
            shareNavPopup.setPlaybillBitmap(shareBitmap);
            shareNavPopup.setSharedTitle(shareData.title);
            shareNavPopup.setSharedContent(shareData.content);
            shareNavPopup.setSharedImageURL(shareData.sharePicUrl);
            shareNavPopup.setSharedURL(shareData.linkUrl + "&shareCode=" + mShareCode);
            shareNavPopup.setShareCode(mShareCode);

            shareNavPopup.showPopupWindow();
        }
    }

    /**
     * Layout inflated by BaseFragment for this page.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.goods_detail_fragment;
    }
}
