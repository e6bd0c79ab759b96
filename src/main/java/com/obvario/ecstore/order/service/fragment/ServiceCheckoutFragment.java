/*
 * Shows the checkout screen for a service order. On the first lazy init it reads cart ids, an
 * optional SKU JSON string and a group-buy id from its arguments and posts them to the order-init
 * endpoint. The returned CheckoutBean is bound to the total, coupon, newcomer, promotion and
 * bottom-price layouts and to a nested list of merchants and their products. A quantity change
 * rewrites the shared mSkusVlaue JSON and requests the same endpoint again, so the whole screen is
 * redrawn from a fresh CheckoutBean. Coupon choices arrive through EventBus and trigger the base
 * class refresh, whose result returns through refreshOrderSuccess, and each product's service list
 * is fetched by mpId and cached in serviceBeanMap.
 */
package com.obvario.ecstore.order.service.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.OrderCouponSelectEvent;
import com.obvario.ecstore.order.fragment.CheckoutBaseFragment;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TagHelper;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 服务确认订单界面
 */
public class ServiceCheckoutFragment extends CheckoutBaseFragment {

    /**
     * llContainer and emptyView are switched as a pair: content shows after a successful bind, and
     * the empty view shows after a failed request or a bind that throws.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @BindView(R.id.gtl_goods_total)
    GoodsTotalLayout gtlGoodsTotal;
    @BindView(R.id.cl_coupon)
    CouponLayout clCoupons;
    @BindView(R.id.ncl_new_comers)
    NewComersLayout nclNewComers;
    @BindView(R.id.pl_promotion)
    PromotionLayout plPromotion;
    @BindView(R.id.tv_choice_mobile)
    TextView tvChoiceMobile;
    @BindView(R.id.bsl_submit)
    BottomSubmitLayout bslSubmit;
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Holds service lists keyed by product mpId. getGoodsService fills it, and
     * GoodsListAdapter.convert reads from it and stops fetching once it holds any entry.
     */
    private Map<Long, List<ServiceBean>> serviceBeanMap = new HashMap<>();


    /**
     * Delegates with an empty SKU string and a group-buy id of 0, and getServiceStoreInfo leaves
     * both out of the request.
     */
    public static ServiceCheckoutFragment newInstance(ArrayList<String> cartIds){
        return newInstance(cartIds, "", 0);
    }

    /**
     * Passes the SKU JSON string through with a group-buy id of 0, so no communityGrouponId is
     * sent.
     */
    public static ServiceCheckoutFragment newInstance(ArrayList<String> cartIds, String skuValue){
        return newInstance(cartIds, skuValue, 0);
    }

    /**
     * The three keys must match the ones onLazyInitView reads back, or the first request goes out
     * without these values.
     */
    public static ServiceCheckoutFragment newInstance(ArrayList<String> cartIds, String skuValue, long communityGrouponId){
        Bundle args = new Bundle();
        args.putStringArrayList("cartIds", cartIds);
        args.putString("skus_value", skuValue);
        args.putLong("communityGrouponId", communityGrouponId);
        ServiceCheckoutFragment fragment = new ServiceCheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ShopListAdapter mShopListAdapter;
    private List<String> cartIds;
    /**
     * Holds the raw number returned by ChangeMobileFragment, and tvChoiceMobile shows only its
     * masked form.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.service_checkout_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every visibility change, so returning from a child fragment such as
        // ChangeMobileFragment applies the white status bar and the title-bar top margin again.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guard keeps EventBus from registering the same subscriber twice, which it rejects
        // with an exception. onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册eventbus
            EventBus.getDefault().register(this);
        }
        // The arguments must be read before the first request so that getServiceStoreInfo sees the
        // inherited mSkusVlaue and mCommunityGrouponId. Without arguments, cartIds stays null.
        if(getArguments() != null){
            cartIds = getArguments().getStringArrayList("cartIds");
            mSkusVlaue = getArguments().getString("skus_value");
            mCommunityGrouponId = getArguments().getLong("communityGrouponId");
        }
        // The adapter starts with no data, and bindGoodsInfo fills it from the merchant list.
        mShopListAdapter = new ShopListAdapter(null);
        rvShopList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts an 8dp divider between shop rows, with one after the last row as well.
        rvShopList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.color_f7f7f7).sizeResId(R.dimen.dp_8).showLastDivider().build());
        rvShopList.setAdapter(mShopListAdapter);
        getServiceStoreInfo(cartIds);
        // Replaces the process-wide RxJava error handler with one that ignores every error it
        // receives. Errors that no subscriber can take are dropped instead of reaching the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(Functions.<Throwable>emptyConsumer());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * The mobile click opens ChangeMobileFragment with request code 0, and its result is handled
     * in onFragmentResult. The coupon and commit clicks go to base class methods.
     */
    @OnClick({R.id.iv_goback, R.id.tv_choice_mobile, R.id.ll_choice_coupons, R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                confirmCancelSettlement();
                break;
            case R.id.tv_choice_mobile:
                ChangeMobileFragment changeMobileFragment = new ChangeMobileFragment();
                startForResult(changeMobileFragment, 0);
                break;
            case R.id.ll_choice_coupons:
                showCouponsListPopup();
                break;
            case R.id.tv_commit:
                startPaymentPage();
                break;
        }
    }

    /**
     * 获取服务订单的结算信息
     */
    private void getServiceStoreInfo(List<String> cartIds) {
        // Loads or reloads the whole order, both on first init and after every quantity change.
        // skus is sent only when non-empty, communityGrouponId only when positive and captainId
        // only when non-empty.
        showLoading();
        Map<String, Object> options = getOptions();
        options.put("itemIds", cartIds);
        options.put("businessType", 7);
        options.put("companyId", 2100001);
        if(!TextUtils.isEmpty(mSkusVlaue)){
            options.put("skus", mSkusVlaue);
        }
        if(mCommunityGrouponId > 0){
            options.put("communityGrouponId", mCommunityGrouponId);
        }
        String captainId = getCaptainId();
        if(!TextUtils.isEmpty(captainId)){
            options.put("captainId", captainId);
        }
        HttpObserver<CheckoutBean> observer = new HttpObserver<CheckoutBean>(_mActivity) {
            @Override
            public void onSuccess(CheckoutBean checkoutBean) {
                hideLoading();
                bindGoodsInfo(checkoutBean);
            }

            // On failure, loading is hidden, the content is swapped for the empty view, and the
            // code and message go to confirmCancelCatDialog.
            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                hideLoading();
                llContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                confirmCancelCatDialog(code, msg);
            }
        };
        observer.setToastErro(false);
        RetrofitClient.getInstance().getNewApiService()
                .initOrderNew(options)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(observer);
    }

    @Override
    public void refreshOrderSuccess(CheckoutBean checkoutBean) {
        bindGoodsInfo(checkoutBean);
    }

    /**
     * A null bean leaves the screen exactly as it was. If any layout setter throws, the catch
     * block hides the content and shows the empty view instead.
     */
    private void bindGoodsInfo(CheckoutBean checkoutBean) {
        if(checkoutBean == null){
            return;
        }
        try {
            // The content is made visible first, and the catch block hides it again if a later
            // setter fails.
            llContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            //更改当前订单
            this.mCurrentBean = checkoutBean;
            //设置汇总信息
            gtlGoodsTotal.setGoodsTotalData(checkoutBean);
            //设置优惠券信息
            clCoupons.setData(checkoutBean.getAllCoupon());
            nclNewComers.setNewComersData(checkoutBean.getExpenseList());
            //设置促销信息
            plPromotion.setData(checkoutBean);
            //设置商品列表信息
            mShopListAdapter.setNewData(checkoutBean.getMerchantList());
            //设置单个商铺信息
            if(checkoutBean.getMerchantList() != null && checkoutBean.getMerchantList().size() == 1){
                // mMerchantList is set only when exactly one merchant comes back. With none or
                // several, it keeps whatever value it had before.
                mMerchantList = checkoutBean.getMerchantList().get(0);
            }
            // The bottom price is set last, so an exception in an earlier setter leaves it
            // unchanged.
            bslSubmit.setBottomPriceData(checkoutBean);
        } catch (Exception e) {
            e.printStackTrace();
            llContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        confirmCancelSettlement();
        return true;
    }

    /**
     * 优惠券选择监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositBindSuccessEvent(OrderCouponSelectEvent event) {
        // Runs on the main thread. It closes the coupon popup if one exists and marks a coupon as
        // selected only for a non-empty code. It then asks the base class to re-price the order.
        if(event != null){
            if(couponListDialog != null){
                couponListDialog.dismiss();
            }
            clCoupons.setSelectCouponStatus(!TextUtils.isEmpty(event.getCouponCode()));
            refreshOrderSureInfo();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_CODE_CHANGED with a data Bundle updates the number, and any other result
        // leaves the shown number as it was.
        if(resultCode == ChangeMobileFragment.RESULT_CODE_CHANGED && data != null){
            mobile = data.getString("mobile");
            tvChoiceMobile.setText(StringUtil.getHideMobile(mobile));
        }
    }

    /**
     * One instance is created for each merchant row in ShopListAdapter.convert. It carries that
     * merchant's store id for the service lookup.
     */
    class GoodsListAdapter extends BaseQuickAdapter<CheckoutBean.ProductList, BaseViewHolderExt> {
        private String mStoreId;

        public GoodsListAdapter(List<CheckoutBean.ProductList> data, String storeId) {
            super(R.layout.service_checkout_goods_item, data);
            mStoreId = storeId;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CheckoutBean.ProductList item) {
            helper.setText(R.id.tv_goods_title, item
                    .getName()
            );
            helper.loadImage(R.id.iv_goods_picture, getContext(), item
                    .getPicUrl());

            //设置价格，隐藏划线价
            helper.setTextFormatPrice(R.id.tv_price, item.getPrice());
            helper.setVisible(R.id.tv_price2, false
            );

            //设置数量
            final BuyWidget view = helper.getView(R.id.ly_buy_widget);

            // The listener is cleared before the limit and count are set. If those setters notify
            // it, no reload is sent, and a listener left from a recycled row does not run.
            view.setOnChangeValueListener(null);
            // The maximum is limitNum when it is positive and stock otherwise. For example, limit
            // 0 with stock 5 gives a maximum of 5, and limit 2 with stock 5 gives 2.
            if (item.getLimitNum() > 0) {
                view.setBuyMax(item.getLimitNum());
            } else {
                view.setBuyMax(item.getStock());
            }
            view.setCurrentNumber(item
                    .getNum());
            view.setOnChangeValueListener(new BuyWidget.OnChangeNumberValueListener() {
                @Override
                public void onChange(int number, int oldNumber) {
                    // The entries of mSkusVlaue (or, in a cart checkout without it, every row shown)
                    // are kept, and the one whose mpId matches this row gets the new quantity; if
                    // none matches, an entry with isMain 0 is added.
                    JSONArray jsonArray = new JSONArray();
                    if(!TextUtils.isEmpty(mSkusVlaue)){
                        try {
                            // If parsing fails, jsonArray stays empty, so only this row's entry is
                            // sent.
                            jsonArray = new JSONArray(mSkusVlaue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (mCurrentBean != null && mCurrentBean.getMerchantList() != null) {
                        try {
                            for (CheckoutBean.MerchantList merchant : mCurrentBean.getMerchantList()) {
                                if (merchant.getProductList() == null) continue;
                                for (CheckoutBean.ProductList product : merchant.getProductList()) {
                                    // Each row from the current order becomes an entry with isMain
                                    // 0, carrying its present quantity.
                                    jsonArray.put(new JSONObject().put("mpId", product.getMpId()).put("num", product.getNum()).put("isMain", 0));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The quantity is clamped to at least 1. For example, mpId 123 with number 0
                    // gives {"mpId":123,"num":1,"isMain":0} for this row.
                    int num = number <= 0 ? 1 : number;
                    try {
                        boolean found = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The mpIds are compared as strings, so a JSON entry holding mpId as
                            // the number 123 or as the string "123" both match. There is no break,
                            // so every matching entry gets the new quantity.
                            if (String.valueOf(item.getMpId()).equals(jsonObject.optString("mpId"))) {
                                jsonObject.put("num", num);
                                found = true;
                            }
                        }
                        if (!found) {
                            jsonArray.put(new JSONObject().put("mpId", item.getMpId()).put("num", num).put("isMain", 0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // mSkusVlaue is overwritten, so every later change starts from this string
                    // instead of from mCurrentBean. The whole order is then requested again with
                    // it.
                    mSkusVlaue = jsonArray.toString();
                    getServiceStoreInfo(cartIds);
                }
            });
            view.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
                @Override
                public void onWarningForInventory(int inventory) {
                    super.onWarningForInventory(inventory);
                    showToast("不能购买更多了");
                }

                @Override
                public void onWarningForBuyMax(int buyMax) {
                    super.onWarningForBuyMax(buyMax);
                    // The warning quotes whichever value was used as the maximum above: limitNum
                    // when positive, otherwise stock.
                    if (item
                            .getLimitNum() > 0) {
                        ToastUtil.alertCenter(mContext, "商品每用户限购" + item
                                .getLimitNum() + "件");
                    } else {
                        ToastUtil.alertCenter(mContext, "商品每用户限购" + item
                                .getStock() + "件");
                    }
                }
            });

            RecyclerView serRecycleView = helper.getView(R.id.tv_ser_promise_list);
            // Each bind creates a new service adapter for this row, so data from a recycled row is
            // not shown.
            SerPromiseItemAdapter adapter = new SerPromiseItemAdapter(null);
            serRecycleView.setAdapter(adapter);

            // Once the map holds any entry, rows are filled only from it. A row whose mpId is
            // absent, or is 0 or less, gets an empty list and no request. While the map is empty,
            // every bound row starts its own request.
            if(serviceBeanMap.size() > 0) {
                for (Map.Entry entry : serviceBeanMap.entrySet()) {
                    if ((Long) entry.getKey() > 0 && (Long) entry.getKey() == item.getMpId()) {
                        adapter.setNewData((List<ServiceBean>) entry.getValue());
                    }
                }
            } else {
                getGoodsService(adapter, item.getMpId(), mStoreId);
            }

        }

        /**
         * Asks for the service list of one mpId in the given store, on the io scheduler, and
         * delivers the result on the main thread. The result is stored in serviceBeanMap under
         * that mpId and pushed into the adapter passed in. Errors are only logged.
         */
        public void getGoodsService(SerPromiseItemAdapter adapter, long mpId, String storeId) {
            Map<String, Object> params = new HashMap<>();
            params.put("storeId", storeId);
            params.put("modeType", "1");
            params.put("platformId", "3");
            params.put("companyId", "2100001");
            List<String> mpIds = new ArrayList<>();
            mpIds.add(mpId + "");
            params.put("mpIds", mpIds);
            RetrofitClient.getInstance().getNewApiService().getGoodService(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        serviceBeanMap.put(mpId, result.getData());
                        adapter.setNewData(result.getData());
                    }, throwable -> {
                        Timber.e(throwable, throwable.getMessage());
                    });
        }
    }

    /**
     * Shows one service entry per row, with its logo loaded from url and its title as the
     * description.
     */
    class SerPromiseItemAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolderExt> {

        public SerPromiseItemAdapter(List<ServiceBean> data) {
            super(R.layout.service_checkout_promise_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ServiceBean item) {
            helper.loadImage(R.id.iv_promise_logo,getContext(), item.url);
            helper.setText(R.id.tv_promise_desc, item.title);
        }
    }

    /**
     * Shows one row per merchant, with an optional tag, the store name, the amount and the item
     * count, above a nested product list.
     */
    class ShopListAdapter extends BaseQuickAdapter<CheckoutBean.MerchantList, BaseViewHolderExt> {
        public ShopListAdapter(List<CheckoutBean.MerchantList> data) {
            super(R.layout.service_checkout_shop_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CheckoutBean.MerchantList item) {
            // The tag is filled only when iconText is non-empty, and its background drawable comes
            // from TagHelper using bgColor.
            if (!TextUtils.isEmpty(item.getIconText())) {
                helper.setText(R.id.tv_icon_text, item.getIconText());
                helper.setGone(R.id.tv_icon_text, true);
                helper.getView(R.id.tv_icon_text).setBackground(TagHelper.getDrawable(item.getBgColor()));
            } else {
                helper.setGone(R.id.tv_icon_text, false);
            }
            helper.setText(R.id.tv_shop_name, item.getStoreName());
            // For example, an amount of 99.9 and 3 items display as "￥99.9" and "共3件商品".
            helper.setText(R.id.tv_shop_money_sum, "￥" + item.getAmount());
            helper.setText(R.id.tv_goods_count, "共" + item.getTotalNum() + "件商品");
            // A fresh GoodsListAdapter is built on every bind with this merchant's products and
            // store id.
            GoodsListAdapter adapter = new GoodsListAdapter(item.getProductList(), item.getStoreId());
            RecyclerView rvGoodsList = helper.getView(R.id.rv_goods_list);
            rvGoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
            // Recycled rows keep their decorations, so the divider is added only when none is
            // present. Otherwise a new divider would stack up on every bind.
            if (rvGoodsList.getItemDecorationCount() == 0) {
                rvGoodsList.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(getContext())
                                .sizeResId(R.dimen.dp_1_half)
                                .colorResId(R.color.color_e8e8e8).build());
            }
            rvGoodsList.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onLazyInitView, so the destroyed view no longer receives
        // coupon events.
        if (EventBus.getDefault().isRegistered(this)) {
            //反注册eventbus
            EventBus.getDefault().unregister(this);
        }
    }

}
