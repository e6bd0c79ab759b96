/*
 * Drives a store page's bottom cart bar and its variant-selection popup. Store info from
 * getShopInfo sets the minimum-order and delivery-fee texts, then loads this store's cart and
 * checks opening hours and delivery range, which feed shopState and the status label. Cart data
 * fills the count, total, packaging-fee and discount views and enables checkout once the minimum
 * is reached. Picking a variant runs a chain: fetch the attribute-to-mpId mapping, then prices,
 * then open CenterGuiGePop, whose callbacks add, edit or delete cart items. Every request binds to
 * mFragment's lifecycle, so a fragment must be set before any call.
 */
package com.obvario.ecstore.cmsformat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopAllCateFragment;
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
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.CacheUtil;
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

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Expected to be inflated from XML so that onFinishInflate can look up its child views; the
 * fragment arrives through the third constructor or through setFragment.
 */
public class ShopWidgetsCartView extends FrameLayout {
    public ShopWidgetsCartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopWidgetsCartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the fragment before inflation, so the adapter created in onFinishInflate already
     * receives it.
     */
    public ShopWidgetsCartView(@NonNull Context context, BaseFragment baseFragment) {
        super(context);
        mFragment = baseFragment;
    }

    protected String mShopId;
    /**
     * Flattened products of the first merchant's product groups, rebuilt on every cart load; the
     * adapter, the popup and the host fragment all receive this same list.
     */
    private List<CartListBean.ProductList> cartList = new ArrayList<>();
    /**
     * Static, so every instance shares it and it keeps the value of the last store checked;
     * setShopState maps 0 to a closed label, 1 to no label, 2 to a resting label and 3 to an
     * out-of-range label.
     */
    private static int shopState = 1;
    private TextView confirm;//起送金额及结算按钮
    private TextView fee;//配送费多少
    private RelativeLayout rl_shop_cart_holder;
    private TextView tv_clean_cart, tv_packages_title;
    private RecyclerView rc_cart_list;
    private BadgeValueTextView count;//数量
    private TextView mTvCouponsMoney;//优惠总额
    private TextView tv_packprice;//打包费
    private TextView tv_shop_state;
    /**
     * Stays 0 until store info arrives, so a cart loaded earlier is compared against a minimum of
     * 0.
     */
    private double minPrice;
    private double distributionPrice;
    private ImageView shopcard;
    private TextView price;//金额
    public GoodsSearchBean.ProductList productList;
    private GoodsItemAdapter adapter;
    /**
     * Distinct attribute values over all variants, sorted after each load and passed to the popup
     * as its choices.
     */
    private List<GuiGeBean> guiGeBeans = new ArrayList<>();
    /**
     * Maps comma-joined attribute value ids, in server order, to a variant mpId as a string.
     */
    private Map<String, String> guiGeMap = new HashMap<>();
    private List<String> mpIdList = new ArrayList<>();//规格MpId列表
    private CenterGuiGePop centerGuiGePop;
    /**
     * Available price, original price and stock for each variant mpId, handed to the popup.
     */
    private Map<String, GuiGePriceBean> mpIdMap = new HashMap<>();
    /**
     * Original price for each variant mpId, shared with the popup on creation and again on every
     * cart refresh.
     */
    private Map<String, Double> priceForMpId = new HashMap<>();
    /**
     * Once a promotion description is shown in the fee label, this stays true and every later
     * delivery-fee text is suppressed; this class never sets it back to false.
     */
    private boolean hasPromotionTags;
    private BaseFragment mFragment;

    /**
     * Must run after inflation because it dereferences the adapter created in onFinishInflate.
     */
    public void setFragment(BaseFragment baseFragment) {
        mFragment = baseFragment;
        adapter.setFragment(baseFragment);
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        confirm = findViewById(R.id.confirm);
        shopcard = findViewById(R.id.shopcard);
        count = findViewById(R.id.count);
        price = findViewById(R.id.price);
        fee = findViewById(R.id.fee);
        mTvCouponsMoney = findViewById(R.id.tv_discount);
        // The discount label starts hidden and setCartData shows it only when a discount is
        // non-zero.
        mTvCouponsMoney.setVisibility(GONE);
        tv_shop_state = findViewById(R.id.tv_out_distance);

        rl_shop_cart_holder = findViewById(R.id.rl_cart_list_holder);
        // Semi-transparent dark backdrop behind the expanded cart list.
        rl_shop_cart_holder.setBackgroundColor(Color.parseColor("#99000000"));
        rl_shop_cart_holder.setVisibility(GONE);
        tv_packprice = findViewById(R.id.tv_packprice);
        tv_clean_cart = findViewById(R.id.tv_clean_cart);
        tv_packages_title = findViewById(R.id.tv_packages_title);
        rc_cart_list = findViewById(R.id.recyclerView);
        rc_cart_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Receives whatever fragment the constructor stored; setFragment passes a fragment to the
        // adapter again later.
        adapter = new GoodsItemAdapter(null, mFragment);
        rc_cart_list.setAdapter(adapter);

        // Tapping the backdrop collapses the expanded list.
        rl_shop_cart_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_shop_cart_holder.setVisibility(GONE);
            }
        });
        tv_clean_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCart();
            }
        });

        shopcard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart does nothing, so the overlay never opens with no rows.
                if (cartList.size() == 0) return;
                rl_shop_cart_holder.setVisibility(VISIBLE);
                adapter.setNewData(cartList);
            }
        });
    }

    /**
     * Deletes every item in one batch request; for item ids "11" and "12" it sends "11,12".
     */
    public void removeCart() {
        List<String> itemIds = new ArrayList<>();
        for (CartListBean.ProductList productList : cartList) {
            itemIds.add(productList.getItemId());
        }
        deleteGoodsItem(TextUtils.join(",", itemIds));
    }

    /**
     * Removes the given comma-separated item ids. On success it hides the list and clears
     * cartList, and the reload it starts refills that list asynchronously. A response that is not
     * successful gives no feedback; only a request error shows a toast.
     */
    public void deleteGoodsItem(String items) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("areaCode", ShareInfo.getInstance().getAreaCode());
        requestData.put("platformId", "3");
        requestData.put("itemIds", items);
        RetrofitClient.getInstance().getNewApiService()
                .removeItemBatch(requestData)
                .compose(mFragment.<Result2>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result2 -> {
                    if (result2.isSuccessful()) {
                        ToastUtil.alertCenter(getContext(), "删除成功");
                        getShopcarInfo();
                        rl_shop_cart_holder.setVisibility(GONE);
                        cartList.clear();
                    }
                }, error -> {
                    ToastUtil.alertCenter(getContext(), error.getMessage());
                });
    }

    /**
     * Loads this store's cart and passes it to setCartData on the main thread. Location falls back
     * to "0" for both coordinates when none is known. The session id is added only when a
     * non-empty one is stored.
     */
    public void getShopcarInfo() {

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("areaCode", ShareInfo.getInstance().getAreaCode());
        requestData.put("v", "1.2");
        requestData.put("platformId", "3");
        requestData.put("companyId", "2100001");
        requestData.put("receiverId", "");
        requestData.put("storeId", mShopId);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            requestData.put("longitude", latLng.longitude);
            requestData.put("latitude", latLng.latitude);
        } else {
            requestData.put("longitude", "0");
            requestData.put("latitude", "0");
        }
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        if (!TextUtils.isEmpty(sessionId)) {
            requestData.put("sessionId", sessionId);
        }
        RetrofitClient.getInstance().getNewApiService()
                .cartList(requestData)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.<CartListBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartListBean -> {
                    setCartData(cartListBean);
                }, error -> {
                    // On failure only the fragment's loading state is cleared; the bar keeps
                    // showing its previous values.
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                });

    }


    /**
     * Fetches store details, applies them to the bar, then hands them to onBusinessListener, which
     * must be set before the response arrives. Request errors are ignored.
     */
    public void getShopInfo() {

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", mShopId);
        RetrofitClient.getInstance().getNewApiService()
                .getStoreHome(requestData)
                .compose(mFragment.<ShopDetailBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    setPeiSongInfo(bean.getData());
                    onBusinessListener.onBusinessReturn(bean.getData());
                }, error -> {
                });
    }


    /**
     * The store status must be non-null because a switch on a null String throws. Status "0" marks
     * the store closed and returns before any price text is set or the cart is loaded. Statuses
     * "1" and "2" start the cart load and the opening-hours check. Any other value skips both but
     * still sets the price texts.
     */
    protected void setPeiSongInfo(ShopDetailBean.DataBean info) {
        String storeStatus = info.getStoreStatus();
        switch (storeStatus) {
            case "0":
                shopState = 0;
                setShopState();
                return;
            case "1":
            case "2":
                getShopcarInfo();
                checkStoreTime(mShopId);
                break;
        }
        // The cart response arrives later on the main thread, so setCartData already sees these
        // values even though the cart request started first.
        this.minPrice = info.getMinPrice();
        this.distributionPrice = info.getDistributionPrice();
        if (0.0 == minPrice) {
            confirm.setText("0元起送");
        } else {
            // A double is concatenated directly, so a minimum of 20.0 shows as "20.0起送".
            confirm.setText(minPrice + "起送");
        }
        if (info.getDistributionPrice() > 0) {
            // A promotion description, once shown, takes priority over the plain fee text.
            if (!hasPromotionTags)
                fee.setText("配送费" + "¥" + info.getDistributionPrice());
        } else {
            if (!hasPromotionTags)
                fee.setText("免配送费");
        }
    }

    /**
     * Fetches store promotion tags; request errors are ignored and the fee label keeps its current
     * text.
     */
    public void queryStorePromotionTags() {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", mShopId);
        requestData.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService()
                .queryStorePromotionTags(requestData)
                .compose(mFragment.<HomeShopCouponsTagsBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    setStorePromotionTags(bean.getData());
                }, error -> {
                });
    }

    /**
     * Only tags with promType 9 reach the fee label; when several match, the last one with a
     * non-empty description is the one shown.
     */
    private void setStorePromotionTags(ArrayList<HomeShopCouponsTagsBean.DataBean> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (HomeShopCouponsTagsBean.DataBean tag : data) {
            if (tag.getPromType() == 9) {
                setPeiSongForPromotionTags(tag.getDescription());
            }
        }
    }

    protected void setPeiSongForPromotionTags(String promotionTag) {
        // An empty description changes nothing and leaves hasPromotionTags unset, so the normal
        // fee text can still appear.
        if (!StringUtil.isEmpty(promotionTag)) {
            fee.setText(promotionTag);
            hasPromotionTags = true;
        }
    }

    /**
     * Sends a single-element list of store ids and reads only the first result. If the store is
     * open, the delivery-range check decides the final state. If it is closed, the state becomes 2
     * at once.
     */
    public void checkStoreTime(String mShopId) {
        List<String> storeIdList = new ArrayList<>();
        Map<String, Object> requestData = new HashMap<>();
        storeIdList.add(mShopId);
        requestData.put("storeIds", storeIdList);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(requestData)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.<List<ShopStateBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopList -> {
                    if (shopList.get(0).getStoreState()) {
                        shopState = 1;
                        checkIsIntersection();
                    } else {
                        shopState = 2;
                        setShopState();
                    }
                }, error -> {
                    Timber.e(error, error.getMessage());
                });

    }


    /**
     * Only the first merchant in the response is used. A missing merchant list or summary resets
     * the bar, and the host fragment is told the cart is empty by receiving null.
     */
    private void setCartData(CartListBean result) {
        if (result.getMerchantList() == null || result.getMerchantList().size() == 0 ||
                result.getMerchantList().get(0).getSummary() == null) {
            resetCatView();
            if (mFragment instanceof NewHomeShopAllCateFragment) {
                ((NewHomeShopAllCateFragment) mFragment).onRestGoodData(null);
            }
            return;
        }
        // Shows the summary's total quantity as text.
        count.setText(result.getMerchantList().get(0).getSummary().getTotalNum() + "");//购物车种总数
        count.setVisibility(VISIBLE);
        price.setVisibility(VISIBLE);
        price.setText("¥" + result.getMerchantList().get(0).getSummary().getAmount());//购物车种总额
        // A packaging fee of exactly 0.0 hides both the title and the value.
        if (0.0 == result.getMerchantList().get(0).getSummary().getPackagingFee()) {
            tv_packages_title.setVisibility(GONE);
            tv_packprice.setVisibility(GONE);
        } else {
            tv_packages_title.setVisibility(VISIBLE);
            tv_packprice.setVisibility(VISIBLE);
            tv_packprice.setText("¥" + result.getMerchantList().get(0).getSummary().getPackagingFee());//打包费
        }


        // A zero discount leaves the label as it was; only resetCatView hides it again.
        if (result.getMerchantList().get(0).getSummary().getDiscount() != 0.0) {
            mTvCouponsMoney.setVisibility(VISIBLE);
            mTvCouponsMoney.setText("已优惠￥" + result.getMerchantList().get(0).getSummary().getDiscount());
        }
        // The branch depends on the store's distribution price, but the text shows the cart
        // summary's total delivery fee.
        if (distributionPrice <= 0) {
            if (!hasPromotionTags)
                fee.setText("免配送费");
        } else {
            if (!hasPromotionTags)
                fee.setText("配送费" + "￥" + result.getMerchantList().get(0).getSummary().getTotalDeliveryFee());
        }

        // The minimum is compared against amountAll, not the displayed amount. For minPrice 20 and
        // amountAll 15.5, checkout is disabled and the label shows "还差" followed by the formatted
        // 4.5. The click listener is replaced on each load, so it always checks out the latest
        // result.
        if (result.getMerchantList().get(0).getSummary().getAmountAll() >= minPrice) {
            confirm.setEnabled(true);
            confirm.setText("去结算");
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToConfirmOrderFragment(result);
                }
            });
        } else {
            confirm.setEnabled(false);
            confirm.setText("还差" + PriceUtils.formatPrice(minPrice - result.getMerchantList().get(0).getSummary().getAmountAll(), true));
        }
        // Rebuilt by concatenating every group's products in order, replacing the previous
        // contents.
        cartList.clear();
        for (int i = 0, num = result.getMerchantList().get(0).getProductGroups().size(); i < num; i++) {
            cartList.addAll(result.getMerchantList().get(0).getProductGroups().get(i).getProductList());
        }
        // An open variant popup gets the fresh cart so its per-variant quantities stay current.
        if (centerGuiGePop != null) {
            centerGuiGePop.setPriceForMpId(cartList, priceForMpId);
        }
        if (mFragment instanceof NewHomeShopAllCateFragment) {
            ((NewHomeShopAllCateFragment) mFragment).onRestGoodData(cartList);
        }

        // The expanded list is refreshed only while visible; an empty cart returns early and the
        // list keeps its old rows.
        if (rl_shop_cart_holder.getVisibility() == View.VISIBLE && adapter != null) {
            if (cartList.size() == 0) return;
            adapter.setNewData(cartList);
        }
    }

    public void onGetCartData(List<CartListBean.ProductList> cartList) {
    }

    /**
     * Returns the bar to its empty-cart state, rebuilding the minimum and fee texts from the last
     * store info and disabling checkout.
     */
    private void resetCatView() {
        rl_shop_cart_holder.setVisibility(GONE);
        mTvCouponsMoney.setVisibility(GONE);//优惠价为0，整体金额隐藏
        price.setVisibility(GONE);
        if (0.0 == minPrice) {
            confirm.setText("0元起送");
        } else {
            confirm.setText(minPrice + "起送");
        }
        if (distributionPrice > 0) {
            if (!hasPromotionTags)
                fee.setText("配送费" + "¥" + distributionPrice);
        } else {
            if (!hasPromotionTags)
                fee.setText("免配送费");
        }
        count.setVisibility(GONE);//数量
        confirm.setEnabled(false);
    }


    /**
     * Collects every item id across all product groups of the first merchant and opens checkout
     * with them. The store id is written once per group with the same value and stays 0 when there
     * are no groups.
     */
    private void goToConfirmOrderFragment(CartListBean result) {
        ArrayList<String> items = new ArrayList<>();
        long storeId = 0;
        for (int i = 0, num = result.getMerchantList().get(0).getProductGroups().size(); i < num; i++) {
            storeId = result.getMerchantList().get(0).getStoreId();
            for (CartListBean.ProductList productList : result.getMerchantList().get(0).getProductGroups().get(i).getProductList()) {
                items.add(productList.getItemId() + "");
            }
        }

        mFragment.start(HomeCheckoutFragment.newInstance(items, storeId));
    }


    /**
     * When the user is not logged in, it runs the login flow and retries this same call
     * afterwards. Quantity is always 1. A chosen variant's tempMpId takes priority over the
     * product's own mpId. Result code 0 posts RefreshCartInfo so subscribers reload the cart; any
     * other code shows the server message.
     */
    public void addCart(BaseFragment baseFragment, GoodsSearchBean.ProductList productList) {
        if (!AccountHelper.getInstance().isLogin()) {
            AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {
                addCart(baseFragment, productList);
            });
            return;
        }
        baseFragment.showLoading();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("areaCode", ShareInfo.getInstance().getAreaCode());
        requestData.put("num", "1");
        requestData.put("lang", "zh_CN");
        requestData.put("platformId", "3");
        requestData.put("describeType", "0");
        requestData.put("mpId", !TextUtils.isEmpty(productList.getTempMpId()) ? productList.getTempMpId() : String.valueOf(productList.getMpId()));
        RetrofitClient.getInstance().getNewApiService()
                .addCart(requestData)
                .compose(baseFragment.<Result2>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    baseFragment.hideLoading();
                    //加入购物车成功后需要刷新数据
                    if (result.getCode() == 0) {
                        EventBus.getDefault().post(new RefreshCartInfo());
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, error -> {
                    baseFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                });

    }

    /**
     * The add is skipped while shopState is 0 (closed store) and for any product whose type is not
     * 0. shopState is static, so it reflects the most recent store checked.
     */
    public void addCart(GoodsSearchBean.ProductList productList) {
        AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {
            if (shopState == 0) return;
            if (null != productList && productList.getTypeOfProduct() == 0) {
                addCart(mFragment, productList);
            }
        });
    }

    /**
     * Asks the server whether the user's location is inside the store's delivery area. Only the
     * exact response string "false" moves the state to 3; any other reply keeps state 1. An error
     * still refreshes the label with the current state.
     */
    protected void checkIsIntersection() {

        Map<String, Object> map = new HashMap<>();
        map.put("storeId", mShopId);
        map.put("companyId", "2100001");
        map.put("paltformId", "4");
        map.put("guid", "t1629096020473");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            map.put("longitude", latLng.longitude);
            map.put("latitude", latLng.latitude);
        } else {
            map.put("longitude", "0");
            map.put("latitude", "0");
        }

        RetrofitClient.getInstance().getNewApiService()
                .getDistance(map)
                .compose(mFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isIntersection -> {

                    if ("false".equals(isIntersection)) {
                        shopState = 3;
                    }
                    setShopState();
                }, error -> {
                    setShopState();
                    Timber.e(error, error.getMessage());
                });
    }

    private void setShopState() {
        // Caches the state per store as a string; for store "88" in state 2 the key is
        // "shop_state88" and the value is "2".
        CacheUtil.saveObject(getContext(), "shop_state" + mShopId, shopState + "");
        switch (shopState) {
            case 0:
                tv_shop_state.setText("停业");
                tv_shop_state.setVisibility(VISIBLE);
                break;
            case 1:
                tv_shop_state.setVisibility(GONE);
                break;
            case 2:
                tv_shop_state.setText("本店休息中");
                tv_shop_state.setVisibility(VISIBLE);
                break;
            case 3:
                tv_shop_state.setText("本店不在配送范围内");
                tv_shop_state.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Lets a caller provide the popup that setCartData refreshes; showMoreGuigePop replaces it
     * with a new instance.
     */
    public void setCenterGuiGePop(CenterGuiGePop centerGuiGePop) {
        this.centerGuiGePop = centerGuiGePop;
    }


    /**
     * Starts the variant chain: mapping, then prices, then the popup.
     */
    public void addCartGuiGe(GoodsSearchBean.ProductList productList) {
        getGuiGeMapId(productList);
    }

    /**
     * Clears the previous variant choice and all shared variant state first, so data from an
     * earlier product cannot leak in. The first pass collects the distinct attribute values and
     * the mpId list, and the second pass builds the value-ids-to-mpId map. For example, variant
     * 501 with value ids "7" and "12" yields the key "7,12" mapped to "501".
     */
    public void getGuiGeMapId(GoodsSearchBean.ProductList productList) {
        productList.setTempMpId("");
        guiGeMap.clear();
        guiGeBeans.clear();
        mpIdList.clear();
        mpIdMap.clear();
        priceForMpId.clear();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("companyId", 2100001);
        requestData.put("storeId", mShopId);
        requestData.put("platformId", "1");
        requestData.put("mpId", productList.getMpId());
        RetrofitClient.getInstance().getNewApiService().getGuiGeMapId(requestData)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(guiGeResponse -> {
                    for (AttrData guiGe : guiGeResponse.getData()) {
                        // Null entries and entries without attributes are skipped in both passes,
                        // so mpIdList and guiGeMap cover the same variants.
                        if (guiGe == null || guiGe.serialAttrList == null) continue;
                        mpIdList.add(String.valueOf(guiGe.mpid));
                        for (AttrBean guiGeValue : guiGe.serialAttrList) {
                            if (!isContaint(guiGeValue)) {
                                GuiGeBean bean = new GuiGeBean();
                                bean.attNameId = guiGeValue.attrid;
                                bean.attValueId = guiGeValue.valueId;
                                bean.attName = guiGeValue.attrName;
                                bean.attValue = guiGeValue.valueName;
                                guiGeBeans.add(bean);
                            }
                        }
                    }
                    // Uses GuiGeBean's own ordering so the popup lists the choices consistently.
                    Collections.sort(guiGeBeans);
                    for (AttrData guiGe : guiGeResponse.getData()) {
                        if (guiGe == null || guiGe.serialAttrList == null) continue;
                        List<String> guiGeList = new ArrayList<>();
                        for (AttrBean guiGeValue : guiGe.serialAttrList) {
                            guiGeList.add(guiGeValue.valueId);
                        }
                        guiGeMap.put(TextUtils.join(",", guiGeList), String.valueOf(guiGe.mpid));
                    }

                    // Prices are requested only after the mapping is complete, because the popup
                    // needs both.
                    getPriceList(productList);

                }, error -> {
                    Timber.e(error, error.getMessage());
                });
    }


    /**
     * With no variants it returns and the popup never opens. Otherwise it requests price and stock
     * for all variant mpIds in one call, fills mpIdMap and priceForMpId, and then shows the popup.
     */
    private void getPriceList(GoodsSearchBean.ProductList productList) {
        if (mpIdList.isEmpty()) return;
        String mpIdListStr = TextUtils.join(",", mpIdList);
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList2(mpIdListStr, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.<DetailPriceNewBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    for (DetailPriceNewBean.PlistBean priceStockBean : detailPriceBean.getPlist()) {
                        mpIdMap.put(String.valueOf(priceStockBean.getMpId()), new GuiGePriceBean(priceStockBean.getAvailablePrice(), priceStockBean.getOriginalPrice(), priceStockBean.getStockNum()));
                        priceForMpId.put(String.valueOf(priceStockBean.getMpId()), priceStockBean.getOriginalPrice());
                    }
                    showMoreGuigePop(productList);
                }, error -> Timber.e(error, error.getMessage()));
    }


    /**
     * Creates a new popup each time and stores it in the field, so later cart loads update this
     * instance.
     */
    public void showMoreGuigePop(GoodsSearchBean.ProductList productList) {
        centerGuiGePop = new CenterGuiGePop(getContext());
        //实现在CenterGuiGePop中提交单个商品的规格以及数量
        centerGuiGePop.setListener(new CenterGuiGePop.IAddOrSubGoods() {
            @Override
            public void popAddCart(List<GuiGeBean> beanList) {
                // With no mapping the base product is added. Otherwise the chosen value ids are
                // matched order-independently to a variant. With no match, tempMpId is still the
                // empty value set in getGuiGeMapId, so addCart falls back to the product's own
                // mpId.
                if (guiGeMap.isEmpty()) {
                    addCart(mFragment, productList);
                } else {
                    //选择的规格
                    List<String> list = new ArrayList<>();
                    for (GuiGeBean bean : beanList) {
                        list.add(bean.attValueId);
                    }
                    String mpKey = getMpKey(list);
                    if (guiGeMap.containsKey(mpKey)) {
                        productList.setTempMpId(guiGeMap.get(mpKey));
                        addCart(mFragment, productList);
                    } else {
                        addCart(mFragment, productList);
                    }
                }
            }

            @Override
            public void popRemoveCart(List<GuiGeBean> beanList, String itemIds) {
                //删除某一种规格的商品
                deleteGoodsItem(itemIds);
            }

            @Override
            public void updateCartNum(List<GuiGeBean> beanList, CartListBean.ProductList productList, int num) {
                // Changes the quantity of an existing cart item to the count chosen in the popup.
                updateGoodsCount(productList.getItemId(), productList.getMpId(), num);
            }

            @Override
            public void guigeChange(String temp_mpId) {
                // Lets the popup refresh its own display for the newly chosen variant.
                if (centerGuiGePop != null) {
                    centerGuiGePop.updateData(temp_mpId);
                }
            }
        });
        // Hands the popup the same list and map instances this view refills, together with the
        // product's available price.
        centerGuiGePop.setData(productList.getName(), guiGeBeans, cartList, guiGeMap, priceForMpId, productList.getAvailablePrice());
        centerGuiGePop.setGuiGeInfo(mpIdMap);
        centerGuiGePop.showPopupWindow();
        centerGuiGePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Sets an item's quantity. On success it finds the cart entry with the same mpId and shows the
     * "added" toast only if the entry is not in the cart or the new count is higher. With a
     * current count of 2, a new count of 3 shows the toast and 1 does not. Any failure code shows
     * the server message and reloads the cart to resync.
     */
    public void updateGoodsCount(String itemId, long mpId, int num) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("areaCode", ShareInfo.getInstance().getAreaCode());
        requestData.put("platformId", "3");
        requestData.put("itemId", itemId);
        requestData.put("mpId", mpId);
        requestData.put("num", num);
        RetrofitClient.getInstance().getNewApiService()
                .editItemNum(requestData)
                .compose(mFragment.<Result2>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {

                    if (result.getCode() == 0) {
                        if (cartList != null) {
                            CartListBean.ProductList productList = null;
                            for (CartListBean.ProductList list : cartList) {
                                if (list.getMpId() == mpId) {
                                    productList = list;
                                    break;
                                }
                            }
                            if (productList == null) {
                                ToastUtil.alertCenter(getContext(), "加入购物车成功");
                            } else {
                                if (productList.getNum() < num) {
                                    ToastUtil.alertCenter(getContext(), "加入购物车成功");
                                }
                            }

                        } else {
                            ToastUtil.alertCenter(getContext(), "加入购物车成功");

                        }

                        EventBus.getDefault().post(new RefreshCartInfo());
                    } else {
                        ToastUtil.alertCenter(getContext(), result.getMessage());
                        getShopcarInfo();
                    }
                }, error -> {
                    ToastUtil.alertCenter(getContext(), error.getMessage());
                });
    }

    /**
     * A match needs both the same value id and the same attribute id; an empty or null value id
     * never matches, so such values are added every time.
     */
    private boolean isContaint(AttrBean guiGeValue) {
        for (GuiGeBean guiGeKey : guiGeBeans) {
            if (!TextUtils.isEmpty(guiGeValue.valueId) && guiGeValue.valueId.equals(guiGeKey.attValueId)) {
                if (guiGeKey.attNameId == guiGeValue.attrid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the key whose comma-separated value ids equal the selection as a set of the same size.
     * For example, key "7,12" matches the selection ["12","7"]. If no key matches, the initial
     * empty value is returned. If several keys match, the last one in HashMap iteration order
     * wins.
     */
    private String getMpKey(List<String> valueIdList) {
        String mpKey = "";
        for (String key : guiGeMap.keySet()) {
            boolean containsAll = true;
            String[] array = key.split(",");
            if (array.length == valueIdList.size()) {
                for (String valueId : array) {
                    if (!valueIdList.contains(valueId)) {
                        containsAll = false;
                        break;
                    }
                }
            }
            if (containsAll && array.length == valueIdList.size()) mpKey = key;
        }
        return mpKey;
    }

    /**
     * Receives store details after setPeiSongInfo has applied them; getShopInfo calls it without a
     * null check.
     */
    OnBusinessListener onBusinessListener;

    public void setOnOnBusinessListener(OnBusinessListener onBusinessListener) {
        this.onBusinessListener = onBusinessListener;
    }

    /**
     * Lets the host react to store details once the bar has been updated.
     */
    public interface OnBusinessListener {
        void onBusinessReturn(ShopDetailBean.DataBean data);
    }
}
