/*
 * Runs the shared shop page logic for the store in mShopId: a bottom cart bar, a cart list panel,
 * shop status labels, price lookups and a product spec picker. Cart data flows one way. Every
 * change (add, edit count, delete) goes to the server, then posts RefreshCartInfo or calls
 * getShopcarInfo, and setCartData redraws the bar and rebuilds cartList from the response. Shop
 * status runs as a chain: setPeiSongInfo, then checkStoreTime, then checkIsIntersection, then
 * setShopState, with each step writing shopState. The spec flow also runs in order: getGuiGeMapId
 * fills the spec collections, getPriceListMore adds prices in batches, and showMoreGuigePop opens
 * the picker that reads them. Subclasses supply the layout views and receive results through the
 * empty hooks setShopListData, getShopPriceFail and onGetCartData.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.order.o2ohome.fragment.HomeCheckoutFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.adapter.GoodsItemAdapter;
import com.obvario.ecstore.platform.goods.bean.AttrBean;
import com.obvario.ecstore.platform.goods.bean.AttrData;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.GuiGePriceBean;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.goods.view.CenterGuiGePop;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.popup.QuickNavPopup;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Subclasses must provide a layout with every view id looked up in onLazyInitView, since the
 * methods below use those views without null checks.
 */
public abstract class HomeShopBaseFragment extends BaseFragment {
    /**
     * Public and settable from outside; the only write shown here is the reset to null when the
     * spec popup is dismissed.
     */
    public GoodsSearchBean.ProductList productList;
    /**
     * Store id sent with cart, store time, distance and spec requests, and used in the share URL
     * and the cached shop state key; subclasses must set it before those calls run.
     */
    protected String mShopId;
    /**
     * Flat copy of every product in every group of the first merchant in the last cart response;
     * it backs the cart panel and is handed to the spec popup.
     */
    private List<CartListBean.ProductList> cartList = new ArrayList<>();
    private TextView confirm;
    private ImageView shopcard;//购物车
    private TextView price;
    private TextView fee;
    private TextView tv_shop_state;
    /**
     * Static, so the value is shared by every instance of every subclass and carries over from one
     * shop page to the next until a status check overwrites it.
     */
    private static int shopState = 1;//1为营业0为停业,2为歇业，3超过配送距离
    /**
     * Distinct attribute name/value pairs across all spec variants of the product being picked,
     * sorted before the popup reads them.
     */
    private List<GuiGeBean> guiGeBeans = new ArrayList<>();
    /**
     * Maps a comma-joined list of one variant's attribute valueIds, in server order, to that
     * variant's mpId as a string.
     */
    private Map<String, String> guiGeMap = new HashMap<>();
    /**
     * Variant mpIds collected from the spec response, fed to the batched price lookup.
     */
    private List<String> mpIdList = new ArrayList<>();
    /**
     * Per-variant price and stock keyed by mpId string, filled by the batched price lookup.
     */
    private Map<String, GuiGePriceBean> mpIdMap = new HashMap<>();
    /**
     * Original price per variant mpId; setCartData also pushes it to an open spec popup together
     * with the cart.
     */
    private Map<String, Double> priceForMpId = new HashMap<>();
    private GoodsItemAdapter adapter;
    private BadgeValueTextView count;//数量
    private RelativeLayout rl_shop_cart_holder;
    private TextView tv_clean_cart;
    private TextView tv_packages_title;
    private TextView tv_packprice;
    private TextView mTvCouponsMoney;
    private RecyclerView rc_cart_list;
    /**
     * Minimum order amount from the shop details; setCartData and resetCatView compare the cart
     * amount with it and show it on the confirm button.
     */
    private double minPrice;
    private double distributionPrice;
    private CenterGuiGePop centerGuiGePop;
    /**
     * Once a non-empty promotion text is shown in fee, this stays true and every later fee update
     * is skipped, so the promotion text is never overwritten.
     */
    private boolean hasPromotionTags;

    /**
     * Registers with EventBus as soon as the fragment is created, so refreshCart receives
     * RefreshCartInfo posts even before the views exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        confirm = findViewById(R.id.confirm);
        shopcard = findViewById(R.id.shopcard);
        count = findViewById(R.id.count);
        price = findViewById(R.id.price);
        fee = findViewById(R.id.fee);
        mTvCouponsMoney = findViewById(R.id.tv_discount);
        mTvCouponsMoney.setVisibility(View.GONE);
        tv_shop_state = findViewById(R.id.tv_out_distance);

        rl_shop_cart_holder = findViewById(R.id.rl_cart_list_holder);
        // Semi-transparent black backdrop for the cart panel; tapping it anywhere hides the panel,
        // as set up below.
        rl_shop_cart_holder.setBackgroundColor(Color.parseColor("#99000000"));
        rl_shop_cart_holder.setVisibility(View.GONE);
        tv_packprice = findViewById(R.id.tv_packprice);
        tv_clean_cart = findViewById(R.id.tv_clean_cart);
        tv_packages_title = findViewById(R.id.tv_packages_title);
        rc_cart_list = findViewById(R.id.recyclerView);
        rc_cart_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new GoodsItemAdapter(null, this);
        rc_cart_list.setAdapter(adapter);
        rl_shop_cart_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_shop_cart_holder.setVisibility(View.GONE);
            }
        });
        tv_clean_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCart();
            }
        });
        shopcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart never opens the panel, so the panel is only ever shown with at
                // least one item.
                if (cartList.size() == 0) return;
                rl_shop_cart_holder.setVisibility(View.VISIBLE);
                // Refills the adapter from the current cartList every time the panel opens,
                // because setCartData only refreshes the adapter while the panel is already
                // visible.
                adapter.setNewData(cartList);
            }
        });
    }

    /**
     * 删除购物车全部条目
     */
    public void removeCart() {
        // Joins the itemIds of every cached cart entry with commas, so one batch request clears
        // the whole cart; with an empty cartList the joined string is empty and is still sent.
        List<String> strings = new ArrayList<>();
        for (CartListBean.ProductList productList : cartList) {
            strings.add(productList.getItemId());
        }
        deleteGoodsItem(TextUtils.join(",", strings));
    }

    /**
     * 删除购物车条目
     *
     * @param itemIds
     */
    public void deleteGoodsItem(String itemIds) {
        // Deletes one or more cart items by comma-joined itemIds; both the clear cart action and
        // the spec popup's remove callback use it.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemIds", itemIds);
        RetrofitClient.getInstance().getNewApiService().removeItemBatch(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        ToastUtil.alertCenter(getContext(), "删除成功");
                        // Refetches the cart so the bar and badge are redrawn from the server; the
                        // response arrives later on the main thread, after the local list below is
                        // already cleared.
                        getShopcarInfo();
                        rl_shop_cart_holder.setVisibility(View.GONE);
                        cartList.clear();
                    }
                }, throwable -> {
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });
    }

    /**
     * Reached through EventBus whenever any add or count edit succeeds, so every registered shop
     * fragment refetches its cart.
     */
    @Subscribe
    public void refreshCart(RefreshCartInfo event) {
        getShopcarInfo();
    }

    /**
     * Loads the cart for this store at the user's location and passes the result to setCartData;
     * failures only hide the loading state and log.
     */
    protected void getShopcarInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("v", "1.2");
        params.put("platformId", "3");
        params.put("companyId", "2100001");
        params.put("receiverId", "");

        params.put("storeId", mShopId);
        //需要的购物车经纬度是用户的经纬度
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Without a known location both coordinates are sent as the string "0" rather than left
        // out.
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        } else {
            params.put("longitude", "0");
            params.put("latitude", "0");
        }
        // The session id is added only when one is stored in preferences; an empty string means no
        // session parameter.
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RetrofitClient.getInstance().getNewApiService().cartList(params)
                .map(new ResultCodeTransformFunction<CartListBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> setCartData(bean), throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 设置配送费和起送价
     *
     * @param data
     */
    protected void setPeiSongInfo(ShopDetailBean.DataBean data) {
        // Status "0" records the shop as closed, shows that label and returns at once, so the
        // minimum price, delivery fee and cart are not loaded for it; any status other than "0",
        // "1" or "2" sets prices without loading the cart or checking hours.
        switch (data.getStoreStatus()) {
            case "0":
                shopState = 0;
                setShopState();
                return;
            case "1":
            case "2":
                // Safe to call before minPrice is assigned below: the cart response is delivered
                // on the main thread, so setCartData cannot run until this method has returned.
                getShopcarInfo();
                checkStoreTime(mShopId);
                break;
        }
        //起送价格
        minPrice = data.getMinPrice();
        distributionPrice = data.getDistributionPrice();
        // A zero minimum reads as zero yuan to start delivery; otherwise the raw double is shown,
        // for example 20.0 becomes "20.0起送".
        if (0D == minPrice) {
            confirm.setText("0元起送");
        } else {
            confirm.setText(minPrice + "起送");
        }
        // Delivery fee text is written here only when no promotion text has taken the fee view.
        if (data.getDistributionPrice() > 0) {
            if (!hasPromotionTags)
                fee.setText("配送费¥" + data.getDistributionPrice());
        } else {
            if (!hasPromotionTags)
                fee.setText("免配送费");
        }
    }

    protected void setPeiSongForPromotionTags(String promotionTags) {
        // Empty or null promotion text changes nothing, so the normal fee text set elsewhere stays
        // in place.
        if(!StringUtil.isEmpty(promotionTags)) {
            fee.setText(promotionTags);
            hasPromotionTags = true;
        }
    }

    /**
     * 校验营业时间
     *
     * @param storeId
     */
    public void checkStoreTime(String storeId) {
        // Sends the single store id as a one-element list, which is why only the first element of
        // the response is read.
        List<String> list = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        list.add(storeId);
        params.put("storeIds", list);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(params)
                .map(new ResultCodeTransformFunction<List<ShopStateBean>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBean -> {
                    // Open hours lead on to the delivery distance check, which may still change
                    // the state to 3; closed hours set state 2 and show the resting label at once.
                    if (shopStateBean.get(0).getStoreState()) {
                        shopState = 1;
                        checkIsIntersection();
                    } else {
                        shopState = 2;
                        setShopState();
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Redraws the cart bar from the first merchant in the response only and rebuilds cartList from
     * that merchant's product groups.
     */
    private void setCartData(CartListBean result) {
        // No merchant, or a first merchant without a summary, counts as an empty cart: the bar is
        // reset, subclasses get null and the local list is emptied.
        if (result.getMerchantList() == null || result.getMerchantList().size() == 0 || result.getMerchantList().get(0).getSummary() == null) {
            resetCatView();
            onGetCartData(null);
            cartList.clear();
            return;
        }
        // Badge shows the total item count from the summary, not the number of cart lines.
        count.setText(result.getMerchantList().get(0).getSummary().getTotalNum() + "");
        count.setVisibility(View.VISIBLE);
        price.setVisibility(View.VISIBLE);
        price.setText("¥" + result.getMerchantList().get(0).getSummary().getAmount());
        // Packaging fee title and amount are hidden together when the fee is exactly zero.
        if (0D == result.getMerchantList().get(0).getSummary().getPackagingFee()) {
            tv_packages_title.setVisibility(View.GONE);
            tv_packprice.setVisibility(View.GONE);
        } else {
            tv_packages_title.setVisibility(View.VISIBLE);
            tv_packprice.setVisibility(View.VISIBLE);
            tv_packprice.setText("¥" + result.getMerchantList().get(0).getSummary().getPackagingFee());
        }

        // The discount label is shown here when the cart has a discount and hidden when it has
        // none.
        if (result.getMerchantList().get(0).getSummary().getDiscount() != 0) {
            mTvCouponsMoney.setVisibility(View.VISIBLE);
            mTvCouponsMoney.setText("已优惠￥" + result.getMerchantList().get(0).getSummary().getDiscount());
        } else {
            mTvCouponsMoney.setVisibility(View.GONE);
        }
        // The fee text is chosen by the shop's configured delivery price, but the amount shown
        // comes from the cart summary's total delivery fee.
        if (distributionPrice <= 0) {
            if (!hasPromotionTags)
                fee.setText("免配送费");
        } else {
            if (!hasPromotionTags)
                fee.setText("配送费￥" + result.getMerchantList().get(0).getSummary().getTotalDeliveryFee());
        }

        // Reaching the minimum enables checkout; the click listener is replaced on every refresh,
        // so it always submits the latest response.
        if (result.getMerchantList().get(0).getSummary().getAmount() >= minPrice) {
            confirm.setEnabled(true);
            confirm.setText("去结算");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToConfirmOrderFragment(result);
                }
            });
        } else {
            confirm.setEnabled(false);
            // Below the minimum the button shows the shortfall, for example minPrice 20 and amount
            // 15.5 give the formatted 4.5.
            confirm.setText("还差" + PriceUtils.formatPrice(minPrice - result.getMerchantList().get(0).getSummary().getAmount(), true));
        }
        // Cleared before refilling so repeated refreshes never duplicate entries; groups are
        // flattened in server order.
        cartList.clear();
        for (int j = 0, size = result.getMerchantList().get(0).getProductGroups().size(); j < size; j++) {
            cartList.addAll(result.getMerchantList().get(0).getProductGroups().get(j).getProductList());
        }
        // An open spec popup gets the refreshed cart and variant prices so its counts follow the
        // cart.
        if (centerGuiGePop != null) {
            centerGuiGePop.setPriceForMpId(cartList, priceForMpId);
        }
        // Subclasses are told before the panel adapter refresh, which happens only while the panel
        // is visible and the cart is not empty.
        onGetCartData(cartList);
        if (rl_shop_cart_holder.getVisibility() != View.VISIBLE || adapter == null) return;
        if (cartList.size() == 0) return;
        adapter.setNewData(cartList);
    }

    /**
     * Restores the empty-cart look: hides the panel, discount, price and badge, and disables
     * checkout with the minimum price text.
     */
    private void resetCatView() {
        rl_shop_cart_holder.setVisibility(View.GONE);
        mTvCouponsMoney.setVisibility(View.GONE);
        price.setVisibility(View.GONE);
        if (0D == minPrice) {
            confirm.setText("0元起送");
        } else {
            confirm.setText(minPrice + "起送");
        }
        if (distributionPrice > 0) {
            if (!hasPromotionTags)
                fee.setText("配送费¥" + distributionPrice);
        } else {
            if (!hasPromotionTags)
                fee.setText("免配送费");
        }
        count.setVisibility(View.GONE);
        confirm.setEnabled(false);
    }

    /**
     * 提交订单事件。
     */
    private void goToConfirmOrderFragment(CartListBean cartListBean) {
        // Stays 0 when the first merchant has no product groups, since it is only set inside the
        // loop.
        long merchantId = 0L;
        // 购物车条目 itemId 列表，传至订单确认页
        ArrayList<String> mpIds = new ArrayList<>();
        // Collects the itemIds of every product in every group of the first merchant and opens
        // checkout with them and the merchant's store id.
        for (int j = 0, m = cartListBean.getMerchantList().get(0).getProductGroups().size(); j < m; j++) {
            merchantId = cartListBean.getMerchantList().get(0).getStoreId();
            for (CartListBean.ProductList productList : cartListBean.getMerchantList().get(0).getProductGroups().get(j).getProductList()) {
                mpIds.add(productList.getItemId() + "");
            }
        }
        start(HomeCheckoutFragment.newInstance(mpIds, merchantId));
    }

    protected void shareShop(ShopBean shopBean) {
        ShareNavPopup sharePopup = new ShareNavPopup(getContext());
        sharePopup.setShareType(ShareNavPopup.TYPE_SHOP);
        sharePopup.setSharedTitle(shopBean.getMerchantShopName());

        sharePopup.setSharedContent(shopBean.getOperateType());
        // The shared link is the shop page URL constant followed by this fragment's mShopId.
        sharePopup.setSharedURL(Constant.web.URL_SHOP_HOME + mShopId);
        sharePopup.setSharedImageURL(shopBean.getSignboardPic());
        sharePopup.showPopupWindow();
    }

    public void addCart(BaseFragment context, GoodsSearchBean.ProductList productList) {
        // A logged-out user is sent to login, and the same add is retried with the same arguments
        // after login succeeds.
        if (!AccountHelper.getInstance().isLogin()) {
            AccountHelper.getInstance().doLoginIfNeed(this, fragment -> addCart(context, productList));
            return;
        }
        // Loading is shown and hidden on the passed fragment, which also sets the lifecycle the
        // request is bound to.
        context.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");

        // A chosen spec variant's id, stored by the spec popup in tempMpId, takes priority over
        // the base product's mpId.
        params.put("mpId", !TextUtils.isEmpty(productList.getTempMpId()) ? productList.getTempMpId() : String.valueOf(productList.getMpId()));//传入组合商品的门店商品Id
        RetrofitClient.getInstance().getNewApiService().addCart(params)
                .compose(context.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    context.hideLoading();
                    // Code 0 posts RefreshCartInfo instead of updating the cart here, so every
                    // registered fragment reloads; any other code shows the server message.
                    if (result.getCode() == 0) {
                        EventBus.getDefault().post(new RefreshCartInfo());
                    } else {
                        ToastUtil.alertCenter(getContext(), result.getMessage());
                    }
                }, throwable -> {
                    context.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    public void addCart(GoodsSearchBean.ProductList productList) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            // Ignored while the shared shop state is closed (0); other states still allow adding.
            if (shopState == 0) return;
            if (productList != null) {
                // Product type 0 is added directly; any other type first loads its spec variants
                // and opens the picker.
                if (productList.getTypeOfProduct() == 0) {
                    addCart(this, productList);
                } else {
                    getGuiGeMapId(productList);
                }
            }
        });
    }

    /**
     * Asks the server whether the user's location is within delivery range of this store, then
     * shows the resulting state.
     */
    protected void checkIsIntersection() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("storeId", mShopId);
        stringObjectMap.put("companyId", "2100001");
        stringObjectMap.put("paltformId", "4");
        stringObjectMap.put("guid", "t1629096020473");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        //需要的购物车经纬度是用户的经纬度
        if (latLng != null) {
            stringObjectMap.put("longitude", latLng.longitude);
            stringObjectMap.put("latitude", latLng.latitude);
        } else {
            stringObjectMap.put("longitude", "0");
            stringObjectMap.put("latitude", "0");
        }
        RetrofitClient.getInstance()
                .getNewApiService()
                .getDistance(stringObjectMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Only the exact text "false" marks the user as out of range; any other reply
                    // keeps the current state.
                    if ("false".equals(s)) {
                        shopState = 3;
                    }
                    setShopState();
                }, throwable -> {
                    // On failure the label still updates with whatever state is already set.
                    setShopState();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void setShopState() {
        // Caches the state under a key per store, so other code can read it by store id.
        CacheUtil.saveObject(getContext(), "shop_state" + mShopId, String.valueOf(shopState));
        switch (shopState) {
            case 0:
                tv_shop_state.setText("停业");
                tv_shop_state.setVisibility(View.VISIBLE);
                break;
            // State 1 leaves the label exactly as it is; nothing here hides a label shown earlier.
            case 1:
                break;
            case 2:
                tv_shop_state.setText("本店休息中");
                tv_shop_state.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_shop_state.setText("本店不在配送范围内");
                tv_shop_state.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void doContractMerchant(final String mobile) {
        // An empty or null number shows no prompt.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + mobile);
        popup.setConfirmText("确定");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The composite listener starts the call when CALL_PHONE is granted and shows a
                // snackbar with a settings button when it is denied.
                SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening)
                        .build();
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), mobile);
                            }
                        }, snackbarOnDeniedPermissionListener))
                        .check();
            }
        }, true);
        popup.showPopupWindow();
    }

    /**
     * 获取商品实时价格列表
     */
    protected void getShopPrice(List<GoodsSearchBean.ProductList> productList) {
        // Empty or null lists skip the request and go straight to the subclass hook with the same
        // value.
        if (productList == null || productList.size() == 0) {
            setShopListData(productList);
            return;
        }
        // Builds a comma-separated mpId list in list order; any exception while building it falls
        // back to the unpriced list.
        StringBuilder mpIds = new StringBuilder();
        try {
            for (int i = 0, size = productList.size(); i < size; i++) {
                mpIds.append(productList.get(i).getMpId());
                if (i != size - 1) {
                    mpIds.append(",");
                }
            }
        } catch (Exception e) {
            setShopListData(productList);
            return;
        }
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpIds.toString(), "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopGoodsList -> {
                    GoodsSearchBean.ProductList productList1;
                    // Each returned price entry updates the first product with the same mpId and
                    // then stops searching, so duplicate mpIds in the list get only their first
                    // copy updated.
                    for (int i = 0, size = shopGoodsList.getPlist().size(); i < size; i++) {
                        DetailPriceBean.Plist plist = shopGoodsList.getPlist().get(i);
                        for (int j = 0, length = productList.size(); j < length; j++) {
                            productList1 = productList.get(j);
                            if (plist.getMpId() == productList1.getMpId()) {
                                productList1.setPrice(plist.getAvailablePrice());
                                productList1.setMarketPrice(plist.getMarketPrice());
                                productList1.setOriginalPrice(plist.getOriginalPrice());
                                productList1.setPromotionIcon(plist.getPromotionIcon());
                                productList1.setStockNum(plist.getStockNum());
                                break;
                            }
                        }
                    }
                    // Products with no matching price entry keep their old values; the hook always
                    // gets the full list.
                    setShopListData(productList);
                }, throwable -> {
                    hideLoading();
                    DialogUtil.dismissYJGLoadingDialog();
                    // On failure subclasses are told through getShopPriceFail, and setShopListData
                    // is not called.
                    getShopPriceFail();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    protected void showQuickNavPop(View view) {
        QuickNavPopup navPopup = new QuickNavPopup(getContext(), this);
        navPopup.hideView(0);
        navPopup.showPopupWindow(view);
    }

    protected boolean isOutDistance() {
        return shopState == 2;
    }

    /**
     * 价格获取失败时回调，子类可覆盖
     */
    protected void getShopPriceFail() {

    }

    /**
     * Hook for subclasses to show the product list once prices are merged; the list may be null or
     * empty.
     */
    protected void setShopListData(List<GoodsSearchBean.ProductList> productList) {

    }

    public void getGuiGeMapId(GoodsSearchBean.ProductList productList) {
        // Clears any earlier spec choice and all shared spec collections, so a new picker never
        // mixes in the previous product's variants.
        productList.setTempMpId("");
        guiGeMap.clear();
        guiGeBeans.clear();
        mpIdList.clear();
        mpIdMap.clear();
        priceForMpId.clear();
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", 2100001);
        params.put("storeId", mShopId);
        params.put("platformId", "1");
        params.put("mpId", productList.getMpId());
        RetrofitClient.getInstance()
                .getNewApiService()
                .getGuiGeMapId(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Entries that are null or have no attribute list are skipped entirely, so
                    // they add no mpId, no attribute and no map key.
                    for (AttrData list : response.getData()) {
                        if (list == null)
                            continue;
                        if (list.serialAttrList == null) continue;
                        mpIdList.add(String.valueOf(list.mpid));
                        for (AttrBean productListBean : list.serialAttrList) {
                            // Deduplicates attributes across variants, so two variants sharing a
                            // value produce one selectable entry.
                            if (!isContaint(productListBean)) {
                                GuiGeBean guiGeBean = new GuiGeBean();
                                guiGeBean.attNameId = productListBean.attrid;
                                guiGeBean.attValueId = productListBean.valueId;
                                guiGeBean.attName = productListBean.attrName;
                                guiGeBean.attValue = productListBean.valueName;
                                guiGeBeans.add(guiGeBean);
                            }
                        }
                    }
                    //规格列表排序
                    Collections.sort(guiGeBeans);
                    // Second pass builds the lookup from each variant's joined valueIds to its
                    // mpId; two variants with the same value list leave only the later one in the
                    // map.
                    for (AttrData list : response.getData()) {
                        if (list != null && list.serialAttrList != null) {
                            List<String> commandNameList = new ArrayList<>();
                            for (AttrBean productListBean : list.serialAttrList) {
                                commandNameList.add(productListBean.valueId);
                            }
                            guiGeMap.put(TextUtils.join(",", commandNameList), String.valueOf(list.mpid));
                        }
                    }

                    // Prices are loaded before the popup opens, so the picker always has prices
                    // for the variants returned so far.
                    getPriceListMore(productList, mpIdList);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void getPriceList(GoodsSearchBean.ProductList productList) {
        if (mpIdList.isEmpty()) return;
        String mpids = TextUtils.join(",", mpIdList);
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList2(mpids, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceNewBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    hideLoading();
                    for (DetailPriceNewBean.PlistBean list : detailPriceBean.getPlist()) {
                        mpIdMap.put(String.valueOf(list.getMpId()), new GuiGePriceBean(list.getAvailablePrice(), list.getOriginalPrice(), list.getStockNum()));
                        priceForMpId.put(String.valueOf(list.getMpId()), list.getOriginalPrice());
                    }
                    showMoreGuigePop(productList);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Holds the part of the id list still to be priced; it is a subList view of the list passed
     * in, so it depends on that list staying unchanged until the batches finish.
     */
    List<String> surplusMpIdList;
    // 每次最多查询 50 个 mpId，其余递归查询
    private void getPriceListMore(GoodsSearchBean.ProductList productList, List<String> mpIdList) {
        // An empty id list returns at once; loading then stays shown and no popup opens.
        if (mpIdList.isEmpty()) return;
        int size = mpIdList.size();
        List<String> batchMpIdList = new ArrayList<>();
        boolean isMore = false;
        // Requests go out in batches of at most 50 ids, one after another: 120 ids make a batch of
        // 50, then a call with 70 that takes 50 more, then a final 20.
        if (size > 50) {
            batchMpIdList = mpIdList.subList(0, 50);
            surplusMpIdList = mpIdList.subList(50, mpIdList.size());
            isMore = true;
        } else {
            batchMpIdList = mpIdList;
        }
        String mpids = TextUtils.join(",", batchMpIdList);
        // The flag is copied into a final local so the lambda can read it.
        boolean finalIsMore = isMore;
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList2(mpids, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceNewBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    // Results from every batch are merged into the same two maps, and later
                    // entries for an mpId replace earlier ones.
                    for (DetailPriceNewBean.PlistBean list : detailPriceBean.getPlist()) {
                        mpIdMap.put(String.valueOf(list.getMpId()), new GuiGePriceBean(list.getAvailablePrice(), list.getOriginalPrice(), list.getStockNum()));
                        priceForMpId.put(String.valueOf(list.getMpId()), list.getOriginalPrice());
                    }
                    // Loading is hidden and the popup opened only after the last batch; an error
                    // in any batch stops the chain with no popup.
                    if (finalIsMore) {
                        getPriceListMore(productList, surplusMpIdList);
                    } else {
                        hideLoading();
                        showMoreGuigePop(productList);
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Treats an attribute as present only when its attribute id and non-empty valueId both match a
     * stored pair, so each attribute with an empty valueId is always added again.
     */
    private boolean isContaint(AttrBean productListBean) {
        for (GuiGeBean bean : guiGeBeans) {
            if (!TextUtils.isEmpty(productListBean.valueId) && productListBean.valueId.equals(bean.attValueId) && bean.attNameId == productListBean.attrid) {
                return true;
            }
        }
        return false;
    }

    public void showMoreGuigePop(GoodsSearchBean.ProductList responseBean) {
        // A new popup is created on each call and kept in the field so cart refreshes can update
        // it while it is open.
        centerGuiGePop = new CenterGuiGePop(getContext());
        centerGuiGePop.setListener(new CenterGuiGePop.IAddOrSubGoods() {
            @Override
            public void popAddCart(List<GuiGeBean> guiGeBeans) {
                // With no variant map the base product is added as is.
                if (guiGeMap.isEmpty()) {
                    addCart(HomeShopBaseFragment.this, responseBean);
                    return;
                }
                List<String> good = new ArrayList<>();
                for (GuiGeBean guiGeBean : guiGeBeans) {
                    good.add(guiGeBean.attValueId);
                }
                // Looks up the selected valueIds in the map regardless of order; when no key
                // matches, the result is an empty string.
                String mpKey = getMpKey(good);
                // A matched variant's mpId is stored in tempMpId, which addCart then sends in
                // place of the base mpId.
                if (guiGeMap.containsKey(mpKey)) {
                    //在原来的bean里面注入mpId
                    responseBean.setTempMpId(guiGeMap.get(mpKey));
                    addCart(HomeShopBaseFragment.this, responseBean);
                } else {
                    // No matching variant still adds the product, using its base mpId.
                    addCart(HomeShopBaseFragment.this, responseBean);
                }
            }

            @Override
            public void popRemoveCart(List<GuiGeBean> guiGeBeans, String itemId) {
                deleteGoodsItem(itemId);
            }

            @Override
            public void updateCartNum(List<GuiGeBean> guiGeBeans, CartListBean.ProductList it, int cartNum) {
                updateGoodsCount(it.getItemId(), it.getMpId(), cartNum);
            }

            @Override
            public void guigeChange(String articleNo) {
                if (centerGuiGePop != null)
                    centerGuiGePop.updateData(articleNo);
            }
        });
        // The popup reads the same spec collections, cart list and price maps this fragment keeps,
        // not copies made for it.
        centerGuiGePop.setData(responseBean.getName(), guiGeBeans, cartList, guiGeMap, priceForMpId, responseBean.getAvailablePrice());
        centerGuiGePop.setGuiGeInfo(mpIdMap);
        centerGuiGePop.showPopupWindow();
        centerGuiGePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing clears the public productList field, not the product this popup was
                // opened for.
                productList = null;
            }
        });
    }

    /**
     * Returns the map key whose ids are exactly the selected ones in any order, for example a
     * selection of 21 then 12 matches the key "12,21"; if several keys match, the last one found
     * in the map wins.
     */
    private String getMpKey(List<String> good) {
        String matchedKey = "";
        for (String s : guiGeMap.keySet()) {
            String[] ids = s.split(",");
            boolean isContain = ids.length == good.size();
            // A key with a different number of ids is never compared, and isContain stays false for
            // it. Such a key is therefore not taken as a match.
            if (ids.length == good.size()) {
                for (String id : ids) {
                    if (!good.contains(id)) {
                        isContain = false;
                        break;
                    }
                }
            }
            // A key of equal length with every id present in the selection is taken as the match.
            if (isContain) {
                matchedKey = s;
            }
        }
        return matchedKey;
    }

    /**
     * 编辑购物车条目
     *
     * @param itemId
     * @param goodsId
     * @param count
     */
    public void updateGoodsCount(String itemId, long goodsId, int count) {
        // Sets a cart line to an absolute count, not a change in count; the popup's count changes
        // call it.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemId", itemId);
        params.put("mpId", goodsId);
        params.put("num", count);
        RetrofitClient.getInstance().getNewApiService().editItemNum(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideLoading();
                    if (result.getCode() == 0) {

                        // The cached line with the same mpId gives the old count, which decides
                        // whether a success toast is shown.
                        CartListBean.ProductList productList = null;
                        if (cartList != null) {
                            for (CartListBean.ProductList list : cartList) {
                                if (list.getMpId() == goodsId) {
                                    productList = list;
                                    break;
                                }
                            }

                            // A toast appears when the item was not in the cached cart or the
                            // count went up; a lower count succeeds without a toast.
                            if (productList == null) {
                                ToastUtil.alertCenter(getContext(), "加入购物车成功");
                            } else if (productList.getNum() < count) {
                                ToastUtil.alertCenter(getContext(), "加入购物车成功");
                            }
                        } else {
                            ToastUtil.alertCenter(getContext(), "加入购物车成功");
                        }
                        EventBus.getDefault().post(new RefreshCartInfo());
                    } else {
                        ToastUtil.alertCenter(getContext(), result.getMessage());
                        // A rejected edit reloads the cart so the shown counts match the server
                        // again.
                        getShopcarInfo();
                    }
                }, throwable -> {
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });
    }

    /**
     * Hook for subclasses, called after each cart refresh with the flattened cart or with null
     * when the cart is empty.
     */
    public void onGetCartData(List<CartListBean.ProductList> productList) {

    }

}
