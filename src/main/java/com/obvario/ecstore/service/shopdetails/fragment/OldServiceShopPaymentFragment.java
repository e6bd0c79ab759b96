/*
 * Runs a pay-the-bill screen for one store. The shopper enters an amount on a popup keyboard; the
 * screen then fetches the store's offline reduction and then its coupons, and creates an order
 * from the resulting figures. Confirming the keyboard calls updateOfflineDiscount. Its success
 * calls initOrder, whose result goes through bindPaybillCoupons into onConpouSelected, the same
 * callback the coupon dialog uses. The entered amount, the reduction and the coupon total live in
 * shared fields that every edit of the amount field resets to zero, so they hold only after the
 * latest keyboard confirmation. startPaymentPage creates the order and routes to the external
 * payment page when money is still owed, or to a zero-amount internal payment otherwise.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.obvario.ecstore.service.shopdetails.bean.OfflineCouponListItemBean;
import com.obvario.ecstore.service.shopdetails.bean.OldOfflineInitOrderBean;
import com.obvario.ecstore.service.shopdetails.bean.PaymentBillDiscountBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.dialog.NewStorePayCouponDialog;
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
 * Implements the coupon dialog's selection callback so that a user's choice and the server's
 * preselection go through one method, onConpouSelected.
 */
public class OldServiceShopPaymentFragment extends BaseFragment implements NewStorePayCouponDialog.OnConpouSelect{

    @BindView(R.id.ly_coupons)
    View mCouponsLy;

    @BindView(R.id.et_amount)
    EditText edOriginAmount;

    @BindView(R.id.iv_picture)
    ImageView mStorePictureIV;

    @BindView(R.id.tv_name)
    TextView mStoreNameTV;

    @BindView(R.id.tv_desc)
    TextView mStoreDescTV;

    @BindView(R.id.tv_tips)
    TextView mPaymentTipsTV;

    @BindView(R.id.btn_payment)
    StateButton mPaymentBtn; // 付款按钮

    @BindView(R.id.tv_discount_amount)
    TextView tvCouponsAmount;

    @BindView(R.id.tv_quick_tips)
    TextView mOfflineTagTextView; // 活动标签

    @BindView(R.id.tv_expanded)
    TextView mExpandedCouponsTV;

    @BindView(R.id.coupon_count)
    TextView tvCouponsCount; // 优惠劵张数

    @BindView(R.id.offline_discount_view)
    View mReduiceAmountHolder;

    @BindView(R.id.offline_discount)
    TextView tvReduiceAmount;

    @BindView(R.id.tv_payment_amount)
    TextView tvRealPayAmount; // 实付价格

    @BindView(R.id.discount_desc)
    TextView mOfflineDescTextView; // 线下活动描述

    NewStorePayCouponDialog mDialog;


    /**
     * Argument key under which newInstance stores the store id that onLazyInitView reads back.
     */
    public static final String EXTRA_SHOP_ID = "shopId";
    String shopId;
    String shopName;
    /**
     * Set only by the keyboard's confirm callback and zeroed by the text watcher, so zero means no
     * confirmed amount; bindPaybillCoupons and startPaymentPage test it that way.
     */
    private double mOriginPayMoney = 0d; // 原价
    /**
     * Reduction from the last discount response; subtracted when computing the payable amount and
     * sent as promotionAmount.
     */
    public double mReduiceAmount = 0d; // 线下立减金额
    /**
     * Sum of the selected coupons' values, cut in onConpouSelected when it would push the payable
     * amount below zero; startPaymentPage uses it to choose the payment route.
     */
    public double mCouponsAmount = 0d; // 优惠劵金额
    InternalAmountInfo amountInfo;
    /**
     * Replaced wholesale by each coupon response; its selected flags drive the slot assignment in
     * bindPaybillCoupons.
     */
    List<CouponItemBean> mCouponDataList = new ArrayList<>(); // coupon列表

    /**
     * Packs the store id into the arguments bundle, which is how the fragment receives it.
     */
    public static SupportFragment newInstance(String shopId) {
        OldServiceShopPaymentFragment fragment = new OldServiceShopPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks that onResume started a login, so the next resume can tell an abandoned login from a
     * first visit.
     */
    private boolean mNeedLogin = false;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on each visibility so the white status bar and title bar offset return after
        // coming back from another fragment.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume after a login attempt: still logged out means the user left the login, so the
        // screen closes.
        if (mNeedLogin && !AccountHelper.getInstance().isLogin()) {  // 没登录退出
            pop();
            return;
        }
        if (!AccountHelper.getInstance().isLogin()) {
            // The flag is set before login starts; the empty callback leaves the follow-up to the
            // next onResume.
            mNeedLogin = true;
            AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            });
            return;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Reads the id stored by newInstance.
        shopId = getArguments().getString(EXTRA_SHOP_ID);
        tvCouponsCount.setText("");
        tvCouponsCount.setVisibility(View.GONE);

        // Any change to the amount makes every figure derived from the last confirmation stale, so
        // the display and all three amounts return to their empty state until the keyboard is
        // confirmed again.
        edOriginAmount.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(tvCouponsCount!=null){
                    tvCouponsCount.setVisibility(View.GONE);
                }
                tvRealPayAmount.setText("");
                tvReduiceAmount.setText("￥0.00");
                tvCouponsAmount.setTextColor(Color.parseColor("#cccccc"));
                tvCouponsAmount.setText("请选择使用优惠券");
                // The button only needs non-empty text; text that was never confirmed is caught by
                // the zero-amount check in startPaymentPage.
                mPaymentBtn.setEnabled(!TextUtils.isEmpty(s));
                mOriginPayMoney = 0d;
                mCouponsAmount = 0d;
                mReduiceAmount = 0d;
            }
        });

        // Store info loads once per view; the discount and coupons wait for a confirmed amount.
        getStoreInfo(shopId);

        // Only prompts for a missing amount; bindPaybillCoupons installs an equivalent listener
        // after each coupon load.
        mCouponsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edOriginAmount.getText().toString().trim())) {
                    ToastUtil.alert(getContext(), "请输入消费金额");
                }


            }
        });

    }


    @OnClick({R.id.btn_payment, R.id.iv_goback, R.id.et_amount})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_payment:

                // Closes the keyboard popup, if one was ever created, before submitting.
                if (mPaymentKeyboardPopup != null) {
                    mPaymentKeyboardPopup.dismiss();
                }

                startPaymentPage();
                break;
            case R.id.et_amount:

                // The popup is built once and reused; its confirm callback is the only place the
                // amount is parsed into mOriginPayMoney.
                if (null == mPaymentKeyboardPopup) {
                    mPaymentKeyboardPopup = new PaymentKeyboardPopup(getContext());
                    mPaymentKeyboardPopup.withEditText(edOriginAmount);
                    mPaymentKeyboardPopup.mCallBack = new PaymentKeyboardPopup.ConfirmCallBack() {
                        @Override
                        public void confirm() {
                            // Any ￥ sign is stripped before parsing, so "￥58.5" becomes 58.5;
                            // empty text leaves every amount untouched.
                            String amountStr = edOriginAmount.getText().toString().replace("￥", "").trim();
                            if(!TextUtils.isEmpty(amountStr)){
                                mOriginPayMoney = Double.parseDouble(amountStr);
                                // 更新实际付款金额
                                tvRealPayAmount.setText(PriceUtils.formatPrice(amountStr, true));
                                // 更新线下立减
                                updateOfflineDiscount(mOriginPayMoney);
                            }
                        }
                    };
                }
                mPaymentKeyboardPopup.showPopupWindow();
                break;
            case R.id.iv_goback:
                pop();
                break;
        }
    }


    /**
     * 更新线下立减
     * @param orderMoney
     * */
    void updateOfflineDiscount(double orderMoney){
        // The loading indicator stays up across this request and the coupon request, because this
        // success path hands off to initOrder without hiding it.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // companyId is sent as a string here and in initOrder, but as a number in
        // startPaymentPage.
        params.put("orderMoney", orderMoney);
        params.put("companyId", "2100001");
        params.put("storeId", shopId);

        RetrofitClient.getInstance().getNewApiService()
                .getPaymentBillDiscountInfo(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultBean -> {
                    // Coupons are requested after the reduction is known, whatever its value,
                    // because onConpouSelected subtracts mReduiceAmount.
                    if(resultBean.getData()!=null){
                        // A zero reduction leaves the reduction row and mPromotionData as they
                        // were; mReduiceAmount was already zeroed by the text watcher.
                        if(resultBean.getData().getSubMoney()!=0){

                            mReduiceAmountHolder.setVisibility(View.VISIBLE);
                            mOfflineTagTextView.setText(resultBean.getData().getActName());
                            tvReduiceAmount.setText("-￥" + PriceUtils.formatPrice(resultBean.getData().getSubMoney(), false));

                            mReduiceAmount = resultBean.getData().getSubMoney();
                            mPromotionData = resultBean.getData();

                            // Example: 50 entered with 8 off shows 42; 5 entered with 8 off is
                            // clamped to 0.
                            double realPayAmount = mOriginPayMoney  - resultBean.getData().getSubMoney();
                            realPayAmount = realPayAmount>0?realPayAmount:0d;
                            tvRealPayAmount.setText(PriceUtils.formatPrice(realPayAmount, true));
                        }

                    }

                    // 更新优惠券
                    initOrder(shopId);

                }, throwable -> {
                    // A failed discount request ends the chain: no coupon request follows, and the
                    // payable amount shown stays the undiscounted value set on confirm.
                    hideLoading();
                });
    }

    /**
     * Fetches the store header; a failure only hides the loading indicator, leaving the header
     * empty and mMerchantList unset.
     */
    private void getStoreInfo(String shopId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", shopId);

        RetrofitClient.getInstance().getNewApiService()
                .getStoreHome(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    setShopInfoData(bean);

                }, throwable -> {
                    hideLoading();

                });
    }


    /**
     * Only a null response is skipped; the inner data object is read directly.
     */
    private void setShopInfoData(ShopDetailBean data) {
        if (data == null) {
            return;
        }
        Glide.with(getContext()).load(data.getData().getLogoUrl())
                .placeholder(R.drawable.image_placeholder)
                .fitCenter()
                .into(mStorePictureIV);
        shopName = data.getData().getDepartmentName();
        mStoreNameTV.setText(shopName);
        mStoreDescTV.setText(data.getData().getDesc());


        // The promotion tag fills the description line when present.
        if (TextUtils.isEmpty(data.getData().getPromTag())) {
            mOfflineDescTextView.setVisibility(View.GONE);
        } else {
            mOfflineDescTextView.setVisibility(View.VISIBLE);
            mOfflineDescTextView.setText(data.getData().getPromTag());
        }

        // 为拼装支付页面所需字段
        mMerchantList = new CheckoutBean.MerchantList();
        // mMerchantList carries only the operate type and is handed on to the payment and result
        // pages.
        mMerchantList.setOperateType(data.getData().getOperateType());

        // A rule description takes over the description line and moves the tag into the label
        // beside the reduction row; without one, the reduction row and payment tips are hidden.
        // startPaymentPage later sends this line's text as promotionName.
        if (!TextUtils.isEmpty(data.getData().getOfflineRuleDesc())) {

            mReduiceAmountHolder.setVisibility(View.VISIBLE);
            mOfflineDescTextView.setText(data.getData().getOfflineRuleDesc());
            if (!TextUtils.isEmpty(data.getData().getPromTag())) {
                mOfflineTagTextView.setText(data.getData().getPromTag());
            }

        } else {
            mReduiceAmountHolder.setVisibility(View.GONE);
            mPaymentTipsTV.setVisibility(View.GONE);
        }

    }

    /**
     * Kept from the last nonzero reduction response; its id and type go into the order request, as
     * empty strings when no reduction was ever found.
     */
    private PaymentBillDiscountBean.DataBean mPromotionData;

    private CheckoutBean.MerchantList mMerchantList;


    /**
     * Three coupon slots, each holding at most one coupon; initOrder clears them and
     * onConpouSelected fills them.
     */
    private CouponItemBean platformCoupon; // 平台券
    private CouponItemBean storeCoupon; // 店铺券
    private CouponItemBean payOrderCoupon; // 支付单优惠券

    /**
     * 请求优惠券列表
     *
     * @param shopId
     */
    private void initOrder(String shopId) {

        // Cleared before the request, so a failed load leaves no coupon attached to the next
        // order.
        platformCoupon = null; // 平台券
        storeCoupon = null; // 店铺券
        payOrderCoupon = null; // 支付单优惠券

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        params.put("merchantId", "2107110000017220");
        // Coupons are queried with the entered amount, not the amount after the reduction.
        params.put("productTotalAmount", mOriginPayMoney);
        params.put("storeId", shopId);

        RetrofitClient.getInstance().getNewApiService()
                .offlineInitOrderNew(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultBean -> {
                    hideLoading();
                    // The list is replaced before binding, because the binding reads it for
                    // preselection.
                    mCouponDataList = resultBean.getData().getCoupons();
                    bindPaybillCoupons(resultBean.getData());
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());

                });

    }

    // 绑定优惠券
    private void bindPaybillCoupons(OldOfflineInitOrderBean.DataBean data) {

        // The red rounded border for the count badge is rebuilt and attached on every load.
        CornerBorderDrawable cornerBorderDrawable = new CornerBorderDrawable();
        cornerBorderDrawable.setBorderWidth(SizeUtil.pxFormDip(1, getContext()));
        cornerBorderDrawable.setBorderColor(getContext().getResources().getColor(R.color.color_ff101b));
        cornerBorderDrawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
        cornerBorderDrawable.attachView(tvCouponsCount);

        if (0 != mOriginPayMoney) { // 用于标识是否已输入了金额
            tvCouponsCount.setVisibility(View.VISIBLE);
            tvCouponsCount.setText("可用" + data.getAvailableCount() + "张");
        } else {
            tvCouponsCount.setVisibility(View.GONE);
        }


        // Applies the server's preselection. A selected pay-order coupon fills the pay-order slot;
        // otherwise a selected coupon with theme type 0 fills the platform slot, and any other
        // theme type fills the store slot; a later match overwrites an earlier one. Each coupon
        // fills at most one slot.
        for (CouponItemBean bean : mCouponDataList) {
            if (bean.getSelected() == 1) {
                if (bean.getPayForVirtual() == 1 || bean.getCouponDeductionType() == 1){
                    payOrderCoupon = bean;
                } else if (bean.getThemeType() == 0) {
                    platformCoupon = bean;
                } else {
                    storeCoupon = bean;
                }
            }
        }

        // With no usable coupons the row is hidden, but any preselection is still applied.
        mCouponsLy.setVisibility(data.getAvailableCount() == 0 ? View.GONE : View.VISIBLE);

        // Sends the preselection through the same path as a dialog choice, which removes a
        // duplicated slot, totals the values and redraws the amounts.
        onConpouSelected(platformCoupon, storeCoupon, payOrderCoupon);
        // Replaces the listener set in onLazyInitView with one that behaves the same.
        mCouponsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(edOriginAmount.getText().toString().trim())) {
                    ToastUtil.alert(getContext(), "请输入消费金额");
                }


            }
        });

    }


    /**
     * 提交支付信息
     */
    private void startPaymentPage() {

        // Zero and negative amounts are rejected, including an amount not yet confirmed on the
        // keyboard.
        if(mOriginPayMoney<=0){
            // Example: an amount typed but not confirmed was zeroed by the watcher, so this toast
            // shows instead of an order.
            showToast("无效的金额，请确认金额是否有效");
            return;
        }

        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", 2100001);
        params.put("orderSysSource", 110001);
        params.put("channel", 3);

        // Each filled slot adds its id, an entry with its type, code and id, and its value; both
        // lists keep the slot order platform, store, pay-order.
        List<Long> couponIds = new ArrayList<>();
        List<OfflineCouponListItemBean> offlineCouponList = new ArrayList<>();
        double compousAmout = 0d; // 所有劵总抵扣金额
        if (platformCoupon != null) {
            couponIds.add(platformCoupon.getCouponId());
            offlineCouponList.add(new OfflineCouponListItemBean(
                    platformCoupon.getfTypeId(), platformCoupon.getCouponCode(),
                    platformCoupon.getCouponId()));
            compousAmout += platformCoupon.getCouponValue();
        }
        if (storeCoupon != null) {
            couponIds.add(storeCoupon.getCouponId());
            offlineCouponList.add(new OfflineCouponListItemBean(
                    storeCoupon.getfTypeId(), storeCoupon.getCouponCode(),
                    storeCoupon.getCouponId()));
            compousAmout += storeCoupon.getCouponValue();
        }
        if (payOrderCoupon != null) {
            couponIds.add(payOrderCoupon.getCouponId());
            offlineCouponList.add(new OfflineCouponListItemBean(
                    payOrderCoupon.getfTypeId(), payOrderCoupon.getCouponCode(),
                    payOrderCoupon.getCouponId()));
            compousAmout += payOrderCoupon.getCouponValue();
        }


        // 若券的总抵扣金额 大于 实际支付，则券总抵扣金额等于实际支付金额
        if(compousAmout>(mOriginPayMoney-mReduiceAmount)){
            // Example: amount 30, reduction 10 and coupons worth 25 send couponAmount 20.
            compousAmout = mOriginPayMoney-mReduiceAmount;
        }
        params.put("couponAmount", compousAmout);

        params.put("couponIds", couponIds);
        params.put("offlineCouponList", offlineCouponList);
        params.put("productTotalAmount", mOriginPayMoney);

        // 线下立减活动信息
        params.put("promotionId", mPromotionData==null?"":mPromotionData.getPromotionId() );
        // promotionAmount is zero when no reduction applied, while promotionId and promotionType
        // become empty strings only if no reduction response was ever stored.
        params.put("promotionAmount", mReduiceAmount);
        params.put("promotionName", mOfflineDescTextView.getText().toString() );
        params.put("promotionType", mPromotionData!=null?mPromotionData.getPromotionType():"" );


        params.put("storeId", shopId);

        RetrofitClient.getInstance().getNewApiService()
                .offlineCreateOrder(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // A missing order code counts as failure even after the result-code check
                    // passed.
                    if (bean.getOrderCode() == null) {
                        ToastUtil.alert(getActivity(), "下单失败");
                        return;
                    }
                    // Uses the coupon total as cut in onConpouSelected, not the couponAmount sent
                    // above; e.g. 30 - 10 - 20 = 0 takes the zero-payment route.
                    if ((mOriginPayMoney-mReduiceAmount - mCouponsAmount) > 0) {
                        // 需要进入外部支付步骤
                        startWithPop(PaymentFragment.newInstance(bean.getOrderCode(), mMerchantList));
                    } else {
                        getInnerInfo(bean);
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }


    /**
     * Settles an order that owes nothing by requesting an internal payment of zero for its order
     * code, then replaces this screen with the result page showing 0.0.
     */
    private void getInnerInfo(OrderCodeBean orderBean) {

        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("tid", orderBean.getOrderCode());
        params.put("amount", 0);
        params.put("needPayAmount", 0);

        RetrofitClient.getInstance().getNewApiService()
                .getInternalPayment(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(info -> {

                    hideLoading();
                    showToast("支付成功");
                    startWithPop(PaymentResultFragment.newInstance(orderBean.getOrderCode(), mMerchantList, "0.0"));

                }, throwable -> {
                    // On failure the screen stays open with the order already created.
                    showToast(throwable.getMessage());
                    hideLoading();
                });
    }


    private PaymentKeyboardPopup mPaymentKeyboardPopup;


    /**
     * 选择优惠券之后情况
     *
     * @param platformCoupon
     * @param storeCoupon
     * @param payOrderCoupon
     */
    @Override
    public void onConpouSelected(CouponItemBean platformCoupon, CouponItemBean storeCoupon, CouponItemBean payOrderCoupon) {
        // The dialog also keeps a pay-for-virtual coupon in its platform or store slot; it is
        // counted and sent once.
        if (payOrderCoupon == platformCoupon || payOrderCoupon == storeCoupon) payOrderCoupon = null;

        // Assigns through the outer instance because the parameters shadow the fields.
        OldServiceShopPaymentFragment.this.payOrderCoupon = payOrderCoupon;
        OldServiceShopPaymentFragment.this.storeCoupon = storeCoupon;
        OldServiceShopPaymentFragment.this.platformCoupon = platformCoupon;

        // Recomputed from zero on each call, so earlier selections never accumulate.
        mCouponsAmount = 0d;
        if (platformCoupon == null && storeCoupon == null && payOrderCoupon == null) {
            // With nothing selected the payable amount is the entered amount less the reduction,
            // shown as 0 when not positive.
            double realPay = mOriginPayMoney - mReduiceAmount;
            tvRealPayAmount.setText("￥ " + (realPay<=0?0d:PriceUtils.formatPrice(realPay, false)));
            tvCouponsAmount.setText("请选择使用优惠券");
            tvCouponsAmount.setTextColor(Color.parseColor("#cccccc"));

        } else {
            int couponCount = 0;
            if (platformCoupon != null) {
                couponCount++;
                mCouponsAmount += platformCoupon.getCouponValue();
            }
            if (storeCoupon != null) {
                couponCount++;
                mCouponsAmount += storeCoupon.getCouponValue();
            }

            if (payOrderCoupon != null) {
                couponCount++;
                mCouponsAmount += payOrderCoupon.getCouponValue();
            }

            // The badge switches from the available count to the number of filled slots, from 1 to
            // 3.
            tvCouponsCount.setText("已选" + couponCount + "张");
            tvCouponsAmount.setText("-￥" + mCouponsAmount);
            tvCouponsAmount.setTextColor(Color.parseColor("#ff101b"));

            // Example: 100 entered, 10 reduction and coupons of 20 and 5 give 65; the label above
            // shows the full coupon total.
            double realPay = mOriginPayMoney - mReduiceAmount - mCouponsAmount;

            if(realPay<0){
                // When coupons exceed what remains after the reduction, the total is cut to that
                // remainder so startPaymentPage sees nothing owed; e.g. 30, 10 and a 25 coupon
                // leave 20.
                mCouponsAmount = mOriginPayMoney - mReduiceAmount ;
            }

            tvRealPayAmount.setText("￥ " + (realPay<=0?0d:PriceUtils.formatPrice(realPay, false)));
        }

    }

    @Override
    protected int getLayoutId() {
        // Layout holding every view bound by the annotations above.
        return R.layout.service_shop_payment;
    }

}
