/*
 * Runs the pay-the-store screen, where a user types an amount, gets any store bill discount and
 * coupons applied, and pays. Store details load when the view is first created, and a confirmed
 * amount starts a chain of requests: the bill discount, then the coupon list, whose preselected
 * coupons flow into onConpouSelected, which sets the payable total. The pay button then creates an
 * offline order and opens the payment page, or settles the order at once when nothing is left to
 * pay. The amount fields, the three coupon slots, mPromotionData and mMerchantList are shared
 * across these steps, and each request overwrites what the previous one set.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.bean2.OrderCodeBean;
import com.obvario.ecstore.pay.bean.InternalAmountInfo;
import com.obvario.ecstore.pay.fragment.PaymentFragment;
import com.obvario.ecstore.pay.fragment.PaymentResultFragment;
import com.obvario.ecstore.popup.PaymentKeyboardPopup;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.service.shopdetails.bean.OfflineCouponListItemBean;
import com.obvario.ecstore.service.shopdetails.bean.OfflineInitOrderBean;
import com.obvario.ecstore.service.shopdetails.bean.PaymentBillDiscountBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.dialog.NewStorePayCouponDialog;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Implements the coupon dialog's callback, so the dialog and this fragment's own preselection both
 * report the chosen coupons through onConpouSelected.
 */
public class NewServiceShopPaymentFragment extends BaseFragment implements NewStorePayCouponDialog.OnConpouSelect {
    /**
     * Argument key written by newInstance and read back in onLazyInitView.
     */
    public static final String EXTRA_SHOP_ID = "shopId";
    /**
     * Sent as the store id in every request the screen makes.
     */
    String shopId;
    /**
     * Filled from the store detail response in setShopInfoData.
     */
    String shopName;
    /**
     * Created on the first tap of the amount field and reused for later taps.
     */
    PaymentKeyboardPopup mPaymentKeyboardPopup;
    InternalAmountInfo amountInfo;
    @BindView(R.id.iv_picture)
    ImageView mStorePictureIV;
    @BindView(R.id.ly_coupons)
    View mCouponsLy;
    @BindView(R.id.tv_name)
    TextView mStoreNameTV;
    @BindView(R.id.tv_desc)
    TextView mStoreDescTV;

    @BindView(R.id.tv_discount_amount)
    TextView tvCouponsAmount;

    @BindView(R.id.tv_payment_amount)
    TextView tvRealPayAmount;

    @BindView(R.id.offline_discount)
    TextView tvReduiceAmount;
    @BindView(R.id.offline_discount_view)
    View mReduiceAmountHolder;
    @BindView(R.id.discount_desc)

    TextView mOfflineDescTextView;

    @BindView(R.id.et_amount)
    EditText edOriginAmount;
    @BindView(R.id.coupon_count)
    TextView tvCouponsCount;
    @BindView(R.id.btn_payment)

    StateButton mPaymentBtn;
    @BindView(R.id.tv_quick_tips)
    TextView mOfflineTagTextView;
    @BindView(R.id.tv_tips)
    TextView mPaymentTipsTV;
    @BindView(R.id.tv_expanded)
    TextView mExpandedCouponsTV;
    /**
     * Built on the first tap of the coupon row after a coupon list arrives, and reset to null on
     * every confirmed amount so the next tap builds a dialog with the new amount and coupon data.
     */
    NewStorePayCouponDialog mDialog;

    /**
     * 不使用任何优惠原金额
     */
    private double mOriginPayMoney = 0;

    /**
     * 优惠金额
     */
    public double mReduiceAmount = 0;

    /**
     * 优惠券金额
     */
    public double mCouponsAmount = 0;
    /**
     * Latest coupon-list payload; it stays null until initOrder succeeds, and both the dialog and
     * onConpouSelected read it.
     */
    private OfflineInitOrderBean.DataBean allCouponData;

    /**
     * Puts the store id in the arguments so it survives the fragment being recreated.
     */
    public static SupportFragment newInstance(String shopId) {
        NewServiceShopPaymentFragment storePaymentFragment = new NewServiceShopPaymentFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        storePaymentFragment.setArguments(args);
        return storePaymentFragment;
    }

    /**
     * Applies a white status bar and offsets the title bar below it each time the fragment becomes
     * visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).
                statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_shop_payment;
    }


    /**
     * Set on the first resume without a login, so that the next resume can tell the user came back
     * from the login flow.
     */
    private boolean mNeedLogin = false;

    /**
     * The first resume without a login starts the login flow; if the user returns still logged
     * out, the screen closes instead of asking again. The login callback does nothing, so a
     * successful login only takes effect on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mNeedLogin && !AccountHelper.getInstance().isLogin()) {
            pop();
            return;
        }
        if (!AccountHelper.getInstance().isLogin()) {
            mNeedLogin = true;
            AccountHelper.getInstance().doLoginIfNeed(this, isLogin -> {
            });
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        shopId = getArguments().getString(NewServiceShopPaymentFragment.EXTRA_SHOP_ID);
        tvCouponsCount.setText("");
        tvCouponsCount.setVisibility(View.GONE);
        edOriginAmount.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (tvCouponsCount != null) {
                    tvCouponsCount.setVisibility(View.GONE);
                }
                // Clears the payable amount; it is filled again only after the keyboard's confirm.
                tvRealPayAmount.setText("");
                tvReduiceAmount.setText("￥0.00");
                tvCouponsAmount.setTextColor(Color.parseColor("#cccccc"));
                tvCouponsAmount.setText("请选择使用优惠券");
                // The button follows only whether text exists; startPaymentPage separately refuses
                // an amount that was never confirmed.
                mPaymentBtn.setEnabled(!TextUtils.isEmpty(s));
                // Any edit drops all computed amounts. They are set again only when the keyboard
                // popup's confirm parses the text, so paying straight after typing is refused
                // until then.
                mOriginPayMoney = 0;
                mCouponsAmount = 0;
                mReduiceAmount = 0;
            }
        });
        getStoreInfo(shopId);
        // Temporary row handler that only asks for an amount; bindPaybillCoupons replaces it once
        // a coupon list has loaded.
        mCouponsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edOriginAmount.getText().toString().trim())) {
                    ToastUtil.alert(getContext(), "请输入消费金额");
                    return;
                }
            }
        });
    }

    @OnClick({R.id.iv_goback, R.id.et_amount, R.id.btn_payment})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.et_amount:
                // Popup is built once and bound to the amount field, so its keys edit that field
                // directly.
                if (mPaymentKeyboardPopup == null) {
                    mPaymentKeyboardPopup = new PaymentKeyboardPopup(getContext());
                    mPaymentKeyboardPopup.withEditText(edOriginAmount);
                    mPaymentKeyboardPopup.mCallBack = new PaymentKeyboardPopup.ConfirmCallBack() {
                        @Override
                        public void confirm() {
                            // Dropping the dialog forces it to be rebuilt with the new amount and
                            // coupon data.
                            mDialog = null;
                            // Strips the currency sign before parsing, so "￥12.50" becomes "12.50"
                            // and then 12.5.
                            String price = edOriginAmount.getText().toString().replace("￥", "").trim();
                            if (!TextUtils.isEmpty(price)) {
                                mOriginPayMoney = Double.parseDouble(price);
                                // Shows the full amount at once; updateOfflineDiscount overwrites
                                // it if a discount applies.
                                tvRealPayAmount.setText(PriceUtils.formatPrice(price, true));
                                updateOfflineDiscount(mOriginPayMoney);
                            }
                        }
                    };
                }
                mPaymentKeyboardPopup.showPopupWindow();
                break;
            case R.id.btn_payment:
                // Closes the keyboard before the order request begins.
                if (mPaymentKeyboardPopup != null) {
                    mPaymentKeyboardPopup.dismiss();
                }
                startPaymentPage();
                break;
        }
    }

    /**
     * Requests the bill discount for the given amount and, on success, always goes on to
     * initOrder, which hides the loading indicator shown here. On failure the loading indicator is
     * hidden and the coupon list is not requested.
     */
    void updateOfflineDiscount(double orderMoney) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderMoney", orderMoney);
        map.put("companyId", "2100001");
        map.put("storeId", shopId);
        RetrofitClient.getInstance().getNewApiService().getPaymentBillDiscountInfo(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBodyBeanResult -> {
                    // A missing payload or zero subMoney leaves mReduiceAmount and mPromotionData
                    // as they were; after a fresh edit the discount is 0.
                    if (responseBodyBeanResult.getData() != null && responseBodyBeanResult.getData().getSubMoney() != 0) {
                        mReduiceAmountHolder.setVisibility(View.VISIBLE);
                        mOfflineTagTextView.setText(responseBodyBeanResult.getData().getActName());
                        tvReduiceAmount.setText("-￥" + PriceUtils.formatPrice(responseBodyBeanResult.getData().getSubMoney(), false));
                        mReduiceAmount = responseBodyBeanResult.getData().getSubMoney();
                        mPromotionData = responseBodyBeanResult.getData();
                        // Payable is the original minus the discount, floored at zero: 100 less 15
                        // gives 85, while 10 less 15 shows 0.
                        double needPay = mOriginPayMoney - responseBodyBeanResult.getData().getSubMoney();
                        if(needPay<=0){
                            needPay=0;
                        }
                        tvRealPayAmount.setText(PriceUtils.formatPrice(needPay, true));
                    }
                    // The coupon list is requested whether or not a discount applied, so it is
                    // priced against the confirmed amount.
                    initOrder(shopId);

                }, (Throwable throwable) -> {
                    hideLoading();
                });
    }

    /**
     * Loads the store header once per view; the result is passed to setShopInfoData.
     */
    private void getStoreInfo(String storeId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        RetrofitClient.getInstance().getNewApiService().getStoreHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    setShopInfoData(result);
                }, (Throwable throwable) -> {
                    hideLoading();
                });
    }

    /**
     * Fills the header and builds mMerchantList, whose operate type is later handed to the payment
     * pages. A null result leaves the header as it was.
     */
    private void setShopInfoData(ShopDetailBean shopDetailBean) {
        if (shopDetailBean != null) {
            Glide.with(getContext()).load(shopDetailBean.getData().getLogoUrl())
                    .placeholder(R.drawable.image_placeholder)
                    .fitCenter().into(mStorePictureIV);
            mStoreNameTV.setText(shopName = shopDetailBean.getData().getDepartmentName());
            mStoreDescTV.setText(shopDetailBean.getData().getDesc());
            // The promotion tag first goes into the description line, but an offline rule
            // description overwrites it below and moves the tag to the discount row. That line's
            // text is later sent as the promotion name.
            if (TextUtils.isEmpty(shopDetailBean.getData().getPromTag())) {
                mOfflineDescTextView.setVisibility(View.GONE);
            } else {
                mOfflineDescTextView.setVisibility(View.VISIBLE);
                mOfflineDescTextView.setText(shopDetailBean.getData().getPromTag());
            }
            mMerchantList = new CheckoutBean.MerchantList();
            mMerchantList.setOperateType(shopDetailBean.getData().getOperateType());
            if (!TextUtils.isEmpty(shopDetailBean.getData().getOfflineRuleDesc())) {
                //线下优惠展示
                mReduiceAmountHolder.setVisibility(View.VISIBLE);
                mOfflineDescTextView.setText(shopDetailBean.getData().getOfflineRuleDesc());
                if (!TextUtils.isEmpty(shopDetailBean.getData().getPromTag())) {
                    mOfflineTagTextView.setText(shopDetailBean.getData().getPromTag());
                }
            } else {
                // Without a rule description the discount row and the tips line are both hidden.
                mReduiceAmountHolder.setVisibility(View.GONE);
                mPaymentTipsTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears all three coupon slots before asking for the coupon list at the confirmed amount, so
     * a failed request leaves no coupon selected.
     */
    private void initOrder(String storeId) {
        platformCoupon = null;
        storeCoupon = null;
        payOrderCoupon = null;
        Map<String, Object> map = new HashMap<>();
        map.put("modeType", 0);
        map.put("pageNo", 1);
        map.put("pageSize", 15);
        map.put("companyId", "2100001");
        map.put("merchantId", "2107110000017220");
        map.put("productTotalAmount", mOriginPayMoney);
        map.put("storeId", storeId);
        // Session id comes from stored preferences, defaulting to an empty string when none is
        // saved.
        map.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        RetrofitClient.getInstance().getNewApiService().offlineCouponList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((OfflineInitOrderBean data) -> {
                    hideLoading();
                    allCouponData = data.getData();
                    // Both lists are replaced by the response's available and unavailable order
                    // coupons.
                    mCouponDataList = data.getData().getAvailable().getOrderCoupons();
                    mNoCouponDataList = data.getData().getNoavailable().getOrderCoupons();
                    bindPaybillCoupons(data.getData());

                }, (Throwable throwable) -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Null until store info loads; it is passed unchanged to the payment and result pages.
     */
    private CheckoutBean.MerchantList mMerchantList;

    /**
     * Sends the selected coupon codes to the same coupon-list endpoint with a channel value; the
     * response is only used to hide the loading indicator.
     */
    private void userCoupon(String storeId, List<String> selectCoupons) {
        Map<String, Object> map = new HashMap<>();
        int Channel = 123;
        map.put("channel", Channel);
        map.put("couponCodes", selectCoupons);
        map.put("modeType", 0);
        map.put("pageNo", 1);
        map.put("pageSize", 15);
        map.put("companyId", "2100001");
        map.put("merchantId", "2107110000017220");
        map.put("productTotalAmount", mOriginPayMoney);
        map.put("storeId", storeId);
        map.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        RetrofitClient.getInstance().getNewApiService().offlineCouponList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((OfflineInitOrderBean router) -> {
                    hideLoading();
                }, (Throwable throwable) -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    List<CouponItemBean> mCouponDataList = new ArrayList<>();
    List<CouponItemBean> mNoCouponDataList = new ArrayList<>();
    /**
     * Styles the count badge, fills the coupon slots from the server's preselection, applies them
     * through onConpouSelected, and swaps the row's click handler for one that opens the coupon
     * dialog.
     */
    private void bindPaybillCoupons(OfflineInitOrderBean.DataBean dataBean) {
        // The badge gets a 1dp red border with 3dp rounded corners.
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setBorderWidth(SizeUtil.pxFormDip(1, getContext()));
        drawable.setBorderColor(getContext().getResources().getColor(R.color.color_ff101b));
        drawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
        drawable.attachView(tvCouponsCount);
        // With no confirmed amount the available-count badge stays hidden.
        if (0 != mOriginPayMoney) {
            tvCouponsCount.setVisibility(View.VISIBLE);
            tvCouponsCount.setText("可用"+dataBean.getAvailableCount()+ "张");
        } else {
            tvCouponsCount.setVisibility(View.GONE);
        }
        for (CouponItemBean data : mCouponDataList) {
            // Preselected coupons are split: a pay-for-virtual or deduction type 1 coupon goes to
            // the pay-order slot, otherwise theme type 0 goes to the platform slot and anything
            // else to the store slot. A later selected coupon of the same kind replaces an earlier
            // one, and each coupon fills at most one slot.
            if (data.getSelected() ==1) {
                if(data.getPayForVirtual()==1 ||data.getCouponDeductionType() == 1){
                    payOrderCoupon = data;
                } else if(data.getThemeType()==0) platformCoupon = data; else { storeCoupon = data;
                }
            }
        }
        // The coupon row is hidden when the server reports zero available coupons.
        mCouponsLy.setVisibility(dataBean.getAvailableCount() == 0 ? View.GONE:View.VISIBLE);
        // Preselected coupons are applied the same way as a choice made in the dialog, so the
        // totals come from one place.
        onConpouSelected(platformCoupon,storeCoupon,payOrderCoupon);
        mCouponsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edOriginAmount.getText().toString().trim())) {
                    ToastUtil.alert(getContext(), "请输入消费金额");
                    return;
                }
                // The dialog is reused until a newly confirmed amount resets it.
                if (mDialog == null) {
                    mDialog = new NewStorePayCouponDialog(
                            getContext(), allCouponData, NewServiceShopPaymentFragment.this,
                            new QRCodeScanFragment.OnScanResultListener() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                }

                                @Override
                                public void onScanResult(int requestCode, String code) {
                                    mDialog.show();
                                    mDialog.setScanResult(code);
                                }
                            }, NewServiceShopPaymentFragment.this, mOriginPayMoney, shopId);
                }
                mDialog.show();
            }
        });
    }

    private PaymentBillDiscountBean.DataBean mPromotionData;

    /**
     * Builds the offline order from the confirmed amount, the store discount and the coupons in
     * the three slots, then routes to payment or to instant settlement.
     */
    private void startPaymentPage() {
        // Zero fails this check too, so an order is created only after an amount is confirmed.
        if (mOriginPayMoney <= 0) {
            showToast("无效的金额，请确认金额是否有效");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", 2100001);
        map.put("orderSysSource", 110001);
        map.put("channel", 2);
        // Coupon values are summed, then capped at the amount left after the discount: with 50
        // entered, 10 off and coupons of 20 and 30, the total of 50 is capped to 40.
        double couponAmount = 0;
        List<Long> couponIds = new ArrayList<>();
        List<OfflineCouponListItemBean> geOfflineCouponItemData = new ArrayList<>();
        if (platformCoupon != null) {
            couponIds.add(platformCoupon.getCouponId());
            geOfflineCouponItemData.add(new OfflineCouponListItemBean(platformCoupon.getfTypeId(), platformCoupon.getCouponCode(),platformCoupon.getCouponId()));
            couponAmount += platformCoupon.getCouponValue();
        }
        if (storeCoupon != null) {
            couponIds.add(storeCoupon.getCouponId());
            geOfflineCouponItemData.add(new OfflineCouponListItemBean(storeCoupon.getfTypeId(), storeCoupon.getCouponCode(),storeCoupon.getCouponId()));
            couponAmount += storeCoupon.getCouponValue();
        }
        if (payOrderCoupon != null) {
            couponIds.add(payOrderCoupon.getCouponId());
            geOfflineCouponItemData.add(new OfflineCouponListItemBean(payOrderCoupon.getfTypeId(), payOrderCoupon.getCouponCode(),payOrderCoupon.getCouponId()));
            couponAmount += payOrderCoupon.getCouponValue();
        }
        if (couponAmount>mOriginPayMoney-mReduiceAmount){
            couponAmount = mOriginPayMoney-mReduiceAmount;
        }
        map.put("couponAmount", couponAmount);//优惠券金额
        map.put("couponIds", couponIds);//优惠券ID
        map.put("offlineCouponList", geOfflineCouponItemData);//优惠券集合
        map.put("productTotalAmount", mOriginPayMoney);//订单金额
        // Without a discount response, the promotion id and type are sent as empty strings.
        map.put("promotionId", mPromotionData == null ? "" : mPromotionData.getPromotionId());
        map.put("promotionAmount", mReduiceAmount);
        map.put("promotionName", mOfflineDescTextView.getText().toString());
        map.put("promotionType", mPromotionData != null ? mPromotionData.getPromotionType() : "");
        map.put("storeId", shopId);
        RetrofitClient.getInstance().getNewApiService().offlineCreateOrder(map)
                .map(new ResultCodeTransformFunction<>()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderCodeBean -> {
                    hideLoading();
                    // A response without an order code is treated as a failed order.
                    if (orderCodeBean.getOrderCode() == null) {
                        ToastUtil.alert(getActivity(), "下单失败");
                        return;
                    }
                    // Uses the coupon total as clamped in onConpouSelected: 100 less 20 less 30
                    // leaves 50 and opens the payment page, while 50 less 10 less 40 leaves 0 and
                    // settles at once.
                    double toPayAmount = mOriginPayMoney - mReduiceAmount - mCouponsAmount;
                    if (toPayAmount > 0) {
                        startWithPop(PaymentFragment.newInstance(orderCodeBean.getOrderCode(), mMerchantList));
                    } else {
                        getInnerInfo(orderCodeBean);
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    /**
     * Coupon slots filled by preselection or the dialog; at most one coupon each, and each
     * non-null slot adds its value and id to the order.
     */
    private CouponItemBean platformCoupon;
    private CouponItemBean storeCoupon;
    private CouponItemBean payOrderCoupon;

    /**
     * Settles an order with nothing left to pay by reporting zero amounts, then opens the result
     * page with a paid amount of "0.0".
     */
    private void getInnerInfo(OrderCodeBean orderCode) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("tid", orderCode.getOrderCode());
        map.put("amount", 0);
        map.put("needPayAmount", 0);
        RetrofitClient.getInstance().getNewApiService().getInternalPayment(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(internalAmountInfo -> {
            hideLoading();
            showToast("支付成功");
            startWithPop(PaymentResultFragment.newInstance(orderCode.getOrderCode(), mMerchantList, "0.0"));
        }, throwable -> {
            showToast(throwable.getMessage());
            hideLoading();
        });
    }

    /**
     * Stores the three slots and recomputes mCouponsAmount and the payable text. It is reached
     * from bindPaybillCoupons and from the dialog.
     */
    @Override
    public void onConpouSelected(CouponItemBean platformCoupon, CouponItemBean storeCoupon, CouponItemBean payOrderCoupon) {
        // The dialog also keeps a pay-for-virtual coupon in its platform or store slot; it is
        // counted and sent once.
        if (payOrderCoupon == platformCoupon || payOrderCoupon == storeCoupon) payOrderCoupon = null;
        this.payOrderCoupon = payOrderCoupon;
        this.storeCoupon = storeCoupon;
        this.platformCoupon = platformCoupon;
        mCouponsAmount = 0;
        double payAmount;
        //没选择优惠券 需要线下优惠卷计算
        if (platformCoupon == null && storeCoupon == null && payOrderCoupon == null) {
            payAmount = mOriginPayMoney  - mReduiceAmount;
            // Payable is shown without the currency sign from the formatter, and any value at or
            // below zero is shown as 0.0.
            tvRealPayAmount.setText("￥ " + ((payAmount<=0)?0.0:PriceUtils.formatPrice(payAmount, false)));
            tvCouponsAmount.setText("请选择使用优惠券");
            tvCouponsAmount.setTextColor(Color.parseColor("#cccccc"));
            // Reads allCouponData, which is set before bindPaybillCoupons runs and before the
            // dialog can exist.
            tvCouponsCount.setText("可用"+allCouponData.getAvailable().getNumber()+"张");
        } else {
            int count = 0;
            List<String> CouponCode= new ArrayList<>();
            if (platformCoupon != null) {
                count++;
                mCouponsAmount += platformCoupon.getCouponValue();
                CouponCode.add(platformCoupon.getCouponCode());
            }
            if (storeCoupon != null) {
                count++;
                mCouponsAmount += storeCoupon.getCouponValue();
                CouponCode.add(storeCoupon.getCouponCode());
            }
            if (payOrderCoupon != null) {
                count++;
                mCouponsAmount += payOrderCoupon.getCouponValue();
                CouponCode.add(payOrderCoupon.getCouponCode());
            }
            tvCouponsCount.setText("已选" + count + "张");
            // Shows the raw summed coupon value, before the clamp below.
            tvCouponsAmount.setText("-￥" + mCouponsAmount);
            tvCouponsAmount.setTextColor(Color.parseColor("#ff101b"));
            // Coupons larger than the remainder are clamped: 30 entered, no discount and a 50
            // coupon gives -20, so mCouponsAmount becomes 30 and 0.0 is shown.
            payAmount = mOriginPayMoney - mReduiceAmount - mCouponsAmount;
            if (payAmount < 0) {
                mCouponsAmount=mOriginPayMoney -mReduiceAmount;
            }
            tvRealPayAmount.setText("￥ " + ((payAmount<=0)?0.0:PriceUtils.formatPrice(payAmount, false)));
            // Reports the selected coupon codes for the store.
            userCoupon(shopId,CouponCode);
        }
    }
}
