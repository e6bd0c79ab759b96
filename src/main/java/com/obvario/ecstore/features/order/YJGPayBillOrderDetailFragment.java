/*
 * Shows one bill-payment order, fetched by its order number, and lets the user pay, cancel or
 * delete it, call the shop or navigate to it. newInstance stores the number in the arguments.
 * onLazyInitView reads it, and getOrderDetailInfo fetches the detail on an IO thread.
 * bindOrderInfo then fills the views on the main thread and keeps the result in mOrderDetailVO for
 * the click handlers. Paying, cancelling, deleting and the countdown ending each post an
 * OrderEvent so other order screens can refresh; all except delete also reload or rebind this
 * screen.
 */
package com.obvario.ecstore.features.order;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.vo.OrderDetailVO;
import com.obvario.ecstore.features.bean.vo.OrderVO;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.ContactsServicePopup;
import com.obvario.ecstore.features.popup.PaymentPopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.store.StoreHomeFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class YJGPayBillOrderDetailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the order number and onLazyInitView reads it back.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";

    /**
     * Factory used to open this screen; the order number travels in the arguments so it is still
     * available when the fragment is recreated from saved state.
     */
    public static YJGPayBillOrderDetailFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_NO, orderNo);
        YJGPayBillOrderDetailFragment fragment = new YJGPayBillOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_goods_picture)
    ImageView mGoodsPictureIV;
    @BindView(R.id.tv_consume_order_state)
    TextView mOrderStateTV;
    @BindView(R.id.tv_order_no)
    TextView mOrderNoTV;
    @BindView(R.id.tv_create_time)
    TextView mCreatedTimeTV;
    @BindView(R.id.tv_integral)
    TextView mObtainIntegralTV;
    @BindView(R.id.tv_shop)
    TextView mShopTV;
    @BindView(R.id.tv_shop_name)
    TextView mShopNameTV;
    @BindView(R.id.tv_contract_merchant)
    TextView mMerchantMobileTV;
    @BindView(R.id.tv_shop_address)
    TextView mShopAddressTV;
    @BindView(R.id.tv_business_hours)
    TextView mBusinessHoursTV;
    @BindView(R.id.tv_order_amount)
    TextView mOrderAmountTV;
    @BindView(R.id.ly_small_deposit)
    View mSmallDepositLy;
    @BindView(R.id.tv_small_deposit)
    TextView mSmallDepositTV;
    @BindView(R.id.ly_voucher)
    View mVoucherLy;
    @BindView(R.id.tv_voucher)
    TextView mVoucherTV;
    @BindView(R.id.tv_deposit_payment)
    TextView mDepositCardPaymentTV;
    @BindView(R.id.deposit_payment)
    View mDepositCardPaymentChannelLV;
    @BindView(R.id.tv_deposit_payment_amount)
    TextView mDepositCardPaymentChannelTV;
    @BindView(R.id.tv_point_payment)
    TextView mPointPaymentTV;
    @BindView(R.id.point_payment_channel)
    View mPointPaymentChannelLV;
    @BindView(R.id.point_payment_channel_amount)
    TextView mPointPaymentChannelTV;
    @BindView(R.id.ly_payment_channel)
    View mPaymentChannelLy;
    @BindView(R.id.tv_payment_channel)
    TextView mPaymentChannelTV;
    @BindView(R.id.tv_payment_amount)
    TextView mPaymentAmountTV;
    @BindView(R.id.ly_surplus_payment)
    View mSurplusPaymentLy;
    @BindView(R.id.tv_surplus_payment)
    TextView mSurplusPaymentTV;
    @BindView(R.id.ly_payment_timeout)
    TimerWidget mPaymentTimeoutLy;
    @BindView(R.id.payment_info_ly)
    CardView payment_info_ly;

    @BindView(R.id.ly_container)
    View mContainerLy;

    /**
     * Null until the first detail load succeeds and replaced on every reload; doContractMerchant
     * and startMapNav check for null, while the cancel, delete, pay and shop handlers assume a
     * load has completed.
     */
    OrderDetailVO mOrderDetailVO;

    /**
     * Created on the first pay tap and reused afterwards, so its payment listener and oversea flag
     * come from the order as it was at that first tap.
     */
    PaymentPopup mPaymentPopup;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Pushes the title bar below the status bar and sets a white status bar each time this
        // fragment becomes visible, since another fragment may have changed the bar meanwhile.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_bill_order_detail;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // getArguments is only filled when the fragment is built through newInstance; the load
        // runs once, on the first lazy init rather than on creation.
        String orderNO = getArguments().getString(EXTRA_ORDER_NO);
        getOrderDetailInfo(orderNO);
    }

    private void getOrderDetailInfo(String tid) {
        showLoading();

        // The request is bound to DESTROY_VIEW so its callbacks are dropped once the view is gone
        // and never touch unbound views; the result is mapped by ResultTransformFunction before
        // reaching the success branch.
        RetrofitClient.getInstance().getApiService()
                .getOrderDetail(tid, 0)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderDetailVO -> {
                            hideLoading();
                            // The content container is made visible only here, after data arrives;
                            // on failure only a toast is shown.
                            mContainerLy.setVisibility(View.VISIBLE);
                            bindOrderInfo(orderDetailVO);
                        },
                        throwable -> {
                            hideLoading();
                            showToast(throwable.getMessage());
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Fills the screen from two sources: getInfo().getTrade() supplies shop data and fee
     * breakdowns, while getTrade() supplies status, payment and operation flags. It is also
     * re-entered from the countdown listener to redraw after a local status change.
     */
    private void bindOrderInfo(OrderDetailVO orderDetailVO) {
        mOrderDetailVO = orderDetailVO;

        OrderDetailVO.InfoBean.TradeBean tradeExt = orderDetailVO.getInfo().getTrade();
        OrderVO order = orderDetailVO.getTrade();

        // Only the first goods entry is used, for the picture, so the order must contain at least
        // one.
        OrderVO.GoodsBean goods = order.getOrders().get(0);

        // Drives both the remaining-payment row and the payment-channel row below, and is captured
        // by the countdown listener.
        boolean waitBuyerPay = "WAIT_BUYER_PAY".equals(order.getStatus());

        Glide.with(getContext())
                .load(goods.getPic_path())
                .fitCenter()
                .into(mGoodsPictureIV);

        mOrderStateTV.setText(order.getOrderStateDesc("service"));

        mOrderNoTV.setText(order.getTid());
        mCreatedTimeTV.setText(DateUtil.formatTime(order.getCreated_time(), "yyyy-MM-dd HH:mm:ss"));

        mObtainIntegralTV.setText(String.format("%s积分", order.getObtain_point_fee()));

        mOrderAmountTV.setText(PriceUtils.formatPrice(tradeExt.getTotal_fee()));

        String shopName = tradeExt.getShop_name();
        mShopTV.setText(shopName + " ");
        mShopTV.setVisibility(View.VISIBLE);
        mShopNameTV.setText(shopName);

        mMerchantMobileTV.setText(tradeExt.getShop_mobile());
        mShopAddressTV.setText(tradeExt.getShop_addr());

        String timeHours = tradeExt.getBusinessHours();
        // Hidden when the hours are empty, but the label text is still set either way.
        mBusinessHoursTV.setVisibility(TextUtils.isEmpty(timeHours) ? View.GONE : View.VISIBLE);
        mBusinessHoursTV.setText(String.format("营业时间：%s", timeHours));

        // Voucher and small-deposit rows appear only for positive amounts; a zero or negative
        // value hides the row.
        mVoucherLy.setVisibility(tradeExt.getU_voucher() > 0 ? View.VISIBLE : View.GONE);
        mVoucherTV.setText(PriceUtils.formatPrice(tradeExt.getU_voucher()));

        mSmallDepositLy.setVisibility(tradeExt.getSmalldeposit() > 0 ? View.VISIBLE : View.GONE);
        mSmallDepositTV.setText(PriceUtils.formatPrice(tradeExt.getSmalldeposit()));

        // The channel row needs all three: a positive payment, a status other than waiting for
        // payment, and the pay type "online". For example, a waiting order with payment 50 hides
        // this row and instead shows 50 in the remaining-payment row below.
        mPaymentChannelLy.setVisibility(order.getPayment() > 0
                && !waitBuyerPay
                && "online".equals(order.getPay_type()) ? View.VISIBLE : View.GONE);
        mPaymentChannelTV.setText(order.getPay_name());
        mPaymentAmountTV.setText(PriceUtils.formatPrice(order.getPayment()));

        mSurplusPaymentLy.setVisibility(waitBuyerPay ? View.VISIBLE : View.GONE);
        mSurplusPaymentTV.setText(PriceUtils.formatPrice(order.getPayment()));
        // The whole payment-info card depends on the extended trade's total amount, independent of
        // the individual rows inside it.
        payment_info_ly.setVisibility(tradeExt.getTotalAmount() > 0 ? View.VISIBLE : View.GONE);

        // Wraps the root view so several rows can be toggled and filled through chained id-based
        // calls instead of separate bound fields.
        BaseViewHolderExt holderExt = new BaseViewHolderExt(getRootView());
        holderExt
                .setGone(R.id.ly_discount_fee, order.getDiscount_fee() > 0)
                .setText(R.id.tv_coupon_fee, PriceUtils.formatPrice(tradeExt.getAdmin_coupon_fee()))
                .setGone(R.id.ly_coupon_fee, tradeExt.getAdmin_coupon_fee() > 0)
                .setText(R.id.tv_discount_fee, PriceUtils.formatPrice(order.getDiscount_fee()))
                .setText(R.id.tv_total_fee, PriceUtils.formatPrice(order.getTotal_fee()))
                .setGone(R.id.deposit_payment, tradeExt.getUsed_generalcard_paymoney() > 0)
                .setText(R.id.tv_deposit_payment_amount, PriceUtils.formatPrice(tradeExt.getUsed_generalcard_paymoney()))
                .setGone(R.id.point_payment_channel, tradeExt.getUsed_point_paymoney() > 0)
                .setText(R.id.point_payment_channel_amount, PriceUtils.formatPrice(tradeExt.getUsed_point_paymoney()));

        // Fixed labels for the stored-card and points payment rows; the amounts were set just
        // above.
        mDepositCardPaymentTV.setText("通用卡");
        mPointPaymentTV.setText("积分");

        // Operation types: -1 order state, 0 payment, 1 cancel, 11 delete
        holderExt
                .setGone(R.id.ly_order_state, order.isOperationEnable(-1))
                .setGone(R.id.tv_payment_desc, order.isOperationEnable(0))
                .setGone(R.id.ly_payment_timeout, order.isOperationEnable(0))
                .setGone(R.id.btn_cancel_order, order.isOperationEnable(1))
                .setGone(R.id.btn_immediately_payment, order.isOperationEnable(0))
                .setGone(R.id.btn_delete_order, order.isOperationEnable(11));

        // Remaining time is the cancel deadline converted by getMicroTimestamp minus TimerHelper's
        // current timestamp, so both must use the same unit. A deadline 1000 units after now gives
        // a countdown of 1000.
        long countdown = DateUtil.getMicroTimestamp(order.getCancel_time()) - TimerHelper.getInstance().getCurrentTimestamp();
        // When the countdown ends on an order still waiting for payment, the order is marked
        // closed in memory and the whole screen is rebound, so payment controls hide without a
        // network call. The rebind also starts a fresh countdown from the same cancel time.
        mPaymentTimeoutLy.setOnCountdownEndListener(timerWidget -> {
            // When the rebind runs with the status already set to closed, its own waitBuyerPay is
            // false. The listener it installs therefore returns here, which stops the timeout from
            // looping.
            if (!waitBuyerPay) {
                return;
            }
            order.setStatus("TRADE_CLOSED_BY_SYSTEM");
            bindOrderInfo(mOrderDetailVO);

            EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, order.getTid()));
        });
        // Each bind restarts the widget with the newly computed countdown.
        mPaymentTimeoutLy.start(countdown);
    }

    @OnClick({2131296770, 2131297818, 2131297605, 2131296458, 2131296434, 2131296443, 2131296429, 2131296464,
            2131296450, 2131296425, 2131296449})
    void onClick(View v) {
        // Dispatches on view id; any id without a case falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_goback:
                // If the previous fragment is the order list, pop back to it. Otherwise open a
                // fresh all-orders list and pop everything above MainFragment, keeping
                // MainFragment itself. With no previous fragment the tap does nothing.
                ISupportFragment fragment = getPreFragment();
                if (fragment != null) {
                    if (fragment instanceof YJGConsumeOrderFragment) {
                        pop();
                    } else {
                        startWithPopTo(YJGConsumeOrderFragment.newInstance(YJGConsumeOrderFragment.TYPE_ALL), MainFragment.class, false);
                    }
                }
                break;
            case R.id.tv_shop:
                start(StoreHomeFragment.newInstance(mOrderDetailVO.getTrade().getShop_id()));
                break;
            case R.id.btn_cancel_order:
                doCancelOrder();
                break;
            case R.id.btn_immediately_payment:
                showPaymentPopup();
                break;
            case R.id.btn_delete_order:
                doDeleteOrder();
                break;
            case R.id.btn_nav:
                startMapNav();
                break;
            case R.id.tv_contract_merchant:
                doContractMerchant();
                break;
            default:
                break;
        }
    }

    /**
     * Offers the shop's phone number or numbers for calling, and does nothing before details have
     * loaded.
     */
    private void doContractMerchant() {
        if (mOrderDetailVO == null) {
            return;
        }

        String mobile = mOrderDetailVO.getInfo().getTrade().getShop_mobile();

        // A value starting with "[" is treated as a JSON array and shown as a list of numbers. If
        // parsing throws, the code falls through to the single-number prompt, which shows the raw
        // string.
        if (mobile.startsWith("[")) {
            try {
                List<String> mobileList = JsonHelper.parseJson2List(mobile, String.class);
                ContactsServicePopup cmp = new ContactsServicePopup(getContext());
                cmp.setTelList(mobileList);
                cmp.showPopupWindow();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + mobile);
        popup.setConfirmText("拨打");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built fresh on each confirm; if the call permission is denied it shows a
                // snackbar with a button that opens the app settings.
                SnackbarOnDeniedPermissionListener deniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                        .with(getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening)
                        .build();

                // The composite listener runs both parts: the call is placed only when the
                // permission is granted, and the snackbar covers denial.
                Dexter
                        .withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), mobile);
                            }
                        }, deniedPermissionListener))
                        .check();
            }
        }, true);
        popup.showPopupWindow();
    }

    private void doCancelOrder() {
        // The order id is read before the dialog opens, so the confirm action uses the id of the
        // order shown at that moment.
        String tid = mOrderDetailVO.getTrade().getTid();
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("取消订单后，本单享有的优惠将一并取消，请确认是否继续？");
        popup.withConfirmClick(v -> {
            showLoading();
            // The position of subscribeOn in the chain does not matter in RxJava, so the request
            // still runs on the IO thread and results arrive on the main thread.
            RetrofitClient.getInstance().getApiService()
                    .cancelOrder(tid)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(objectResult -> {
                        hideLoading();

                        // Refetches the detail rather than editing local state, so status, buttons
                        // and countdown come from the server's post-cancel data.
                        getOrderDetailInfo(tid);

                        EventBus.getDefault().post(new OrderEvent(YJGPayBillOrderDetailFragment.this, OrderEvent.TYPE_UPDATE_DATA, tid));
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    });
        }, true).showPopupWindow();
    }

    private void doDeleteOrder() {
        String tid = mOrderDetailVO.getTrade().getTid();
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        popup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance().getApiService()
                    .removeOrder(tid)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(objectResult -> {
                        hideLoading();

                        // The event is posted before popping so list screens learn the order is
                        // gone; this screen then closes because there is nothing left to show.
                        EventBus.getDefault().post(new OrderEvent(YJGPayBillOrderDetailFragment.this, OrderEvent.TYPE_UPDATE_DATA, tid));

                        pop();
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    });
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Hands the shop's latitude, longitude and address to the map helper; skipped before details
     * have loaded.
     */
    private void startMapNav() {
        if (mOrderDetailVO != null) {
            OrderDetailVO.InfoBean.TradeBean tradeExt = mOrderDetailVO.getInfo().getTrade();
            double latitude = tradeExt.getShop_latitude();
            double longitude = tradeExt.getShop_longitude();
            String address = tradeExt.getShop_addr();
            AppUtil.openGaoDeMap(getContext(), latitude, longitude, address);
        }
    }

    private void showPaymentPopup() {
        OrderVO order = mOrderDetailVO.getTrade();
        String tid = order.getTid();
        // The amount is read fresh on every tap, because a reload may have changed it since the
        // popup was first created.
        double paymentAmount = order.getPayment();

        if (mPaymentPopup == null) {
            mPaymentPopup = new PaymentPopup(getContext(), order.isOversea());
            // After a successful payment, this reloads the detail and tells other order screens to
            // refresh.
            mPaymentPopup.setOnPaymentListener(() -> {
                getOrderDetailInfo(tid);

                EventBus.getDefault().post(new OrderEvent(YJGPayBillOrderDetailFragment.this, OrderEvent.TYPE_UPDATE_DATA, tid));
            });
        }

        // Set on every show, so the reused popup always carries the current id, amount and flags.
        mPaymentPopup.setOrderNoWithPaymentAmount(tid,
                paymentAmount,
                order.getIs_ser(),
                order.getIs_ziti());
        mPaymentPopup.showPopupWindow();
    }
}
