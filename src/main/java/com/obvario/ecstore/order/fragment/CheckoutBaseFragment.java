/*
 * Serves as the base for checkout screens. It refreshes the order confirmation data, opens the
 * coupon dialog, submits the order and routes to payment, and offers two confirmation popups. The
 * coupon and payment steps work from mCurrentBean and mMerchantList, fields left protected for
 * subclasses. mCurAllCoupon is static, so one coupon set is shared by every instance. Requests go
 * through RetrofitClient with HttpSchedulers and report back to HttpObserver callbacks, which
 * close the loading dialog.
 */
package com.obvario.ecstore.order.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.bean2.OrderCodeBean;
import com.obvario.ecstore.order.platform.dialog.CouponListDialog;
import com.obvario.ecstore.pay.fragment.PaymentFragment;
import com.obvario.ecstore.pay.fragment.PaymentResultFragment;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CheckoutBaseFragment extends BaseFragment {

    //为1时弹出优惠券窗前从当前结算信息重新获取优惠券
    public int defalutCoupons = 1;

    /**
     * Argument keys; the protected fields below hold the matching values.
     */
    public static final String EXTRA_BUSINESS_TYPE = "extra_business_type";
    protected static final String EXTRA_CART_IDS = "cartIds";
    protected static final String EXTRA_GROUPON_ID = "communityGrouponId";
    public static final String EXTRA_CART_SKUS_VALUE = "skus_value";
    protected int mBusinessType;
    protected long mCommunityGrouponId;
    protected String mSkusVlaue;

    protected CheckoutBean mCurrentBean;

    /**
     * Called only from a successful refresh whose isRefreshData flag is true; the subclass decides
     * how to show the new checkout.
     */
    public abstract void refreshOrderSuccess(CheckoutBean checkout);

    protected CheckoutBean.MerchantList mMerchantList;


    /**
     * Replaced by a new dialog on every showCouponsListPopup call.
     */
    protected CouponListDialog couponListDialog;

    //优惠券类型可用的优惠券集合
    public static CheckoutBean.AllCoupon mCurAllCoupon;

    /**
     * 优惠券弹出窗
     */
    protected void showCouponsListPopup() {
        // When defalutCoupons is not 1, or there is no checkout yet, the dialog reuses whatever
        // coupon set is already stored, which may be null.
        if (mCurrentBean != null && defalutCoupons == 1) {
            mCurAllCoupon = getAllCoupon();
        }
        couponListDialog = new CouponListDialog(getContext(), this, mCurAllCoupon);
        couponListDialog.setOnKeyLister(new CouponListDialog.OnKeyLister() {
            @Override
            public void onCallBack() {
            }
        });
        // The dialog goes on the child fragment manager, so it belongs to this fragment.
        if (!couponListDialog.isVisible()) {
            couponListDialog.showDialog(getChildFragmentManager());
        }

    }

    //优惠券类型可用的优惠券集合
    public CheckoutBean.AllCoupon getAllCoupon() {
        // Round-trips the coupons through fastjson to build a separate object, so the dialog does
        // not work on the instance held inside mCurrentBean.
        String string = "";
        if (mCurrentBean != null) {
            string = JSON.toJSONString(mCurrentBean.getAllCoupon());
        }
        if (!TextUtils.isEmpty(string)) {
            return JSON.parseObject(string, CheckoutBean.AllCoupon.class);
        } else {
            return null;
        }
    }

    /**
     * 获取参数
     */
    protected Map<String, Object> getOptions() {
        // Base query for the refresh call: the area code and a fixed platform id of "3", plus
        // coordinates only when a location is known.
        Map<String, Object> options = new HashMap<>();
        options.put("areaCode", ShareInfo.getInstance().getAreaCode());
        options.put("platformId", "3");
        LatLng cldLL = ShareInfo.getInstance().getLatLng();
        if (cldLL != null) {
            options.put("longitude", cldLL.longitude);
            options.put("latitude", cldLL.latitude);
        }
        return options;
    }

    /**
     * Shortcut that shows the loader and passes the result on to refreshOrderSuccess.
     */
    protected void refreshOrderSureInfo() {
        refreshOrderSureInfo(true, true);
    }

    /**
     * Always shows the loader; only the handling of the result is up to the caller.
     */
    protected void refreshOrderSureInfo(boolean isRefreshData) {
        refreshOrderSureInfo(true, isRefreshData);
    }

    /**
     * showLoading only decides whether the dialog opens; both callbacks dismiss it either way.
     */
    protected void refreshOrderSureInfo(boolean showLoading, boolean isRefreshData) {
        if (showLoading) {
            DialogUtil.showYJGLoadingDialog(getContext());
        }
        Map<String, Object> options = getOptions();
        RetrofitClient.getInstance().getNewApiService()
                .refreshOrderSureInfo(options)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<CheckoutBean>(_mActivity) {
                    @Override
                    public void onSuccess(CheckoutBean checkout) {
                        DialogUtil.dismissYJGLoadingDialog();
                        // With isRefreshData false the request still runs, but its result is
                        // dropped.
                        if (isRefreshData) {
                            refreshOrderSuccess(checkout);
                        }

                    }

                    @Override
                    public void onFailure(String statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                        DialogUtil.dismissYJGLoadingDialog();
                    }
                });
    }

    /**
     * Time of the last accepted submit in milliseconds; it starts at 0, so the first tap always
     * passes.
     */
    private long mLastTouchTime = 0L;

    /**
     * 跳转到支付页面
     */
    protected void startPaymentPage() {

        long curTimeMillis = System.currentTimeMillis();
        // Ignores taps within 2000 ms of the last accepted one: taps at 1000 and 2500 drop the
        // second. The time updates only on accepted taps.
        if (curTimeMillis - mLastTouchTime < 2000) {
            return;
        }
        mLastTouchTime = curTimeMillis;
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> options = new HashMap<>();
        options.put("areaCode", ShareInfo.getInstance().getAreaCode());
        // Submit sends platform id "0", unlike the "3" in getOptions, and sends no coordinates.
        options.put("platformId", "0");

        //隐藏错误提示
        HttpObserver<OrderCodeBean> httpObserver = new HttpObserver<OrderCodeBean>(_mActivity) {
            @Override
            public void onSuccess(OrderCodeBean orderCodeBean) {
                DialogUtil.dismissYJGLoadingDialog();
                // An amount of -1 marks missing checkout data, so only a real zero total with at
                // least one selected coupon counts as fully covered.
                double amount = -1;
                int count = 0;
                if (mCurrentBean != null) {
                    amount = mCurrentBean.getAmount();
                    if (mCurrentBean.getAllCoupon() != null) {
                        count = mCurrentBean.getAllCoupon().getSelectedCount();
                    }

                }
                // Fully covered by coupons: skips the payment page and shows the result with the
                // server's order code and amount.
                if (amount == 0 && count > 0) {
                    //如果用优惠券导致抵扣完全，则直接跳转支付结果界面
                    CheckoutBaseFragment.this.showToast("支付成功");
                    CheckoutBaseFragment.this.startWithPop(
                            PaymentResultFragment.newInstance(orderCodeBean.getOrderCode(),
                                    mMerchantList, orderCodeBean.getAmount() + "")
                    );

                } else if (orderCodeBean != null && orderCodeBean.getAmount() > 0) {
                    // A positive amount from the server opens the payment page; startWithPop
                    // replaces this screen with it.
                    CheckoutBaseFragment.this.startWithPop(PaymentFragment.newInstance(orderCodeBean.getOrderCode(), mMerchantList));
                } else {
                    // Every other outcome, including a null response or a zero amount without
                    // coupons, is treated as paid and closes this screen.
                    ToastUtil.alertCenter(CheckoutBaseFragment.this.getContext(), "支付成功");
                    CheckoutBaseFragment.this.pop();
                }
            }

            //隐藏失败提示，库存不足等情况时弹窗提示
            @Override
            public void onFailure(String statusCode, String msg) {
                super.onFailure(statusCode, msg);
                DialogUtil.dismissYJGLoadingDialog();
                // Only these status codes open the blocking return popup; other failures just
                // close the loader.
                if ("130029".equals(statusCode)
                        || "130020".equals(statusCode)
                        || "130053".equals(statusCode)
                        || "10200002".equals(statusCode)
                ) {
                    confirmCancelCatDialog(statusCode, msg);
                }

            }
        };
        // Called before subscribing, so the setting is in place when a failure arrives.
        httpObserver.setToastErro(false);
        RetrofitClient.getInstance().getNewApiService().submitOrder(options)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(httpObserver);
    }

    /**
     * 确认取消结算
     */
    protected void confirmCancelSettlement() {
        // The left button closes the checkout; no handler is set here for the right one.
        new PromptNewPopup(getContext())
                .setImg()
                .setContent("介么多的折扣，您确定要错过吗？")
                .setLeftText("忍痛拒绝").setRightText("我再瞧瞧")
                .withLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop();
                    }
                }).showPopupWindow();
    }

    /**
     * 确认取消购物车弹窗
     */
    protected void confirmCancelCatDialog(String statusCode, String msg) {
        String mesg;
        // The server's message is used when present; an empty one falls back to a fixed
        // out-of-stock notice.
        if (TextUtils.isEmpty(msg)) {
            mesg = "订单中存在库存不足，已下架或超出限购数量商品，请返回查看";
        } else {
            mesg = msg;
        }
        // Outside taps are turned off, so the only way out is the return button, which closes this
        // screen.
        new PromptNewPopup(getContext())
                .setImg()
                .setContent(mesg)
                .setRightText("返回")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop();
                    }
                }).setOutSideDismiss(false)
                .showPopupWindow();
    }

    protected String getCaptainId() {
        // Reads the value cached under a fixed key through the application context and casts it to
        // String.
        return (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
    }
}
