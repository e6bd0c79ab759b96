/*
 * Shows one order's detail page for an order code passed in the fragment arguments. On lazy init
 * it loads the order, stores it in detailInfo and fills the layout through bindData. bindData also
 * sets storeId, the phone list and shopKfId, which onClick later reads. Button taps route to
 * popups, other fragments or network calls for cancelling, deleting, confirming receipt, paying,
 * rating and after-sales. Cancelling, confirming receipt and finishing a payment each call
 * getDetailInfo again, so the page rebinds with the server's new state. Every request here is
 * bound to the view's destroy event and delivers its result on the main thread.
 */
package com.obvario.ecstore.order.paybill.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.order.aftersales.fragment.ApplyAfterSaleFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyRefundFragment;
import com.obvario.ecstore.order.aftersales.fragment.OrderRelationAfterSalesListFragment;
import com.obvario.ecstore.order.aftersales.fragment.RefundDetailFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.comment.fragment.PlatformCommentFragment;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.PaymentPopup;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

public class PayBillOrderDetailFragment extends BaseFragment {

    /**
     * Root content container: getDetailInfo shows it only after a successful bind and hides it
     * when the load fails, so a failed load leaves an empty page instead of stale or blank fields.
     */
    @BindView(R.id.ll_all) LinearLayout ll_all;

    /**
     * Argument key written by newInstance and read back in onLazyInitView.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";
    /**
     * Order code taken from the arguments; cancel, rating and refund detail use it, while delete,
     * confirm, pay and after-sales read the code from detailInfo instead.
     */
    String orderCode;
    /**
     * Set by bindData from the loaded detail, so it stays 0 until the first load succeeds; the
     * shop page and both rating pages receive it.
     */
    private long storeId;
    /**
     * Latest order detail from the server, replaced on each successful reload; most click cases
     * read their order code, amounts and types from it.
     */
    OrderListBean.Data detailInfo;
    /**
     * Set from getCsTekGroupId on every bind; whether it is empty decides, together with the phone
     * count, how the contact buttons behave.
     */
    private String shopKfId;//店家客服纷熊组ID
    /**
     * Kept final and refilled in place by bindData, so the contact logic always sees the phones of
     * the last loaded detail.
     */
    private final List<String> shopPhone = new ArrayList<>();//店家电话列表

    /**
     * Factory that stores the order code in the arguments bundle, which the framework restores
     * when the fragment is recreated.
     */
    public static PayBillOrderDetailFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);
        PayBillOrderDetailFragment fragment = new PayBillOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_bill_order_detail_fragment;
    }

    /**
     * One handler for every bound button, keyed on the view id; several cases depend on detailInfo
     * and the fields that bindData sets.
     */
    @OnClick({R.id.iv_goback,R.id.tv_shop, R.id.btn_cancel_order, R.id.btn_apply_after_sales, R.id.btn_contract_service, R.id.btn_logistics_track, R.id.btn_immediately_payment, R.id.btn_confirm_order, R.id.btn_delete_order, R.id.ll_right, R.id.btn_immediately_rate, R.id.btn_add_rate,
            R.id.btn_apply_refund, R.id.btn_refund_detail,R.id.btn_delivery_check})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_shop:
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
                break;
            case R.id.btn_contract_service:
            case R.id.ll_right:
                // Contact routing: if there is no group id and exactly one phone, the fragment
                // dials that phone directly after a prompt. If there is a group id, or no group id
                // but two or more phones, it shows ContactPopup. With no group id and no phones,
                // nothing happens.
                if (TextUtils.isEmpty(shopKfId) && shopPhone.size() == 1) {
                    doContractService(shopPhone.get(0));
                } else if (!TextUtils.isEmpty(shopKfId)) {
                    ContactPopup contactPopup = new ContactPopup(getContext(), PayBillOrderDetailFragment.this, shopKfId, shopPhone);
                    contactPopup.showPopupWindow();
                } else if (shopPhone.size() > 1) {
                    ContactPopup contactPopup = new ContactPopup(getContext(), PayBillOrderDetailFragment.this, shopKfId, shopPhone);
                    contactPopup.showPopupWindow();
                }
                break;
            case R.id.btn_logistics_track:
                break;
            case R.id.btn_delete_order:
                doDeleteOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_cancel_order:
                // Passing true asks the user to confirm and shows a success toast; the countdown
                // path passes false.
                cancelOrder(orderCode, true);
                break;
            case R.id.btn_confirm_order:
                doConfirmOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_immediately_payment:
                // Opens payment for the amount still owed; when the popup reports completion, the
                // page reloads.
                showPaymentPopup(detailInfo.getOrderCode(),detailInfo.getNeedPaymentAmount());
                break;
            case R.id.btn_immediately_rate:
                // The operate type picks the rating page: 0 opens CommentFragment, values 1 to 4
                // open PlatformCommentFragment with the type passed on, and any other value opens
                // nothing.
                int extField1 = detailInfo.getProductOperateType().getOperateType();
                if (extField1 == 0) {
                    // The delivery method comes from the first entry of the order list, the same
                    // entry bindData uses.
                    CommentFragment fragment = CommentFragment.newInstance(orderCode, storeId, detailInfo.getOrders().get(0).getOrderDeliveryMethodId());
                    ((SupportFragment) getParentFragment()).start(fragment);
                } else if (extField1 == 1 || extField1 == 2 || extField1 == 3 || extField1 == 4) {
                    PlatformCommentFragment fragment = PlatformCommentFragment.newInstance(orderCode, storeId, extField1);
                    ((SupportFragment) getParentFragment()).start(fragment);
                }
                break;
            case R.id.btn_apply_after_sales:
                // After-sales form type: order type 104 always gets type 3. Otherwise, operate
                // type 0 gets type 1. Any other operate type also gets type 1 when the source is
                // 17 and the delivery method is 24. Every remaining case lets the user choose in a
                // popup.
                if (detailInfo.getOrderType() == 104) {
                    start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 3));
                } else {
                    if (detailInfo.getProductOperateType().getOperateType() == 0) {
                        start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 1));
                    } else {
                        if (detailInfo.getOrderSource()==17&&detailInfo.getOrderDeliveryMethodId()==24) {
                            start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 1));
                        } else {
                            showApplyAfterSalesPopup(detailInfo.getOrderCode());
                        }
                    }
                }
                break;
            case R.id.btn_apply_refund://申请退款
                start(ApplyRefundFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.btn_refund_detail:
                // The number of returns found for the order decides whether a single refund detail
                // or a list of them opens.
                checkRefundNum(orderCode);
                break;
            case R.id.btn_delivery_check:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, not only on creation, so the title bar
        // layout is applied again when the user comes back from a child page.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Lazy init reads the code first because getDetailInfo sends the orderCode field in its
        // request.
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        getDetailInfo();
    }

    private void checkRefundNum(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        // Filters go in their own nested map under the key filters; the request asks for page 1
        // with a limit of 99.
        Map filters = new HashMap<String, Object>();
        filters.put("orderCode", orderCode);
        params.put("limit", "99");
        params.put("page", 1);
        params.put("filters", filters);
        params.put("platformId", "3");
        RetrofitClient.getInstance().getNewApiService()
                .soReturnList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // With exactly one return, its return code opens RefundDetailFragment. With
                    // more than one, the order's after-sales list opens. With none, the page stays
                    // where it is.
                    if (bean.getData().size() == 1) {
                        start(RefundDetailFragment.newInstance(bean.getData().get(0).getReturnCode()));
                    } else if (bean.getData().size() > 1) {
                        start(OrderRelationAfterSalesListFragment.newInstance(orderCode));
                    }
                }, e -> {
                    hideLoading();
                    showToast(e.getMessage());
                });
    }

    private void getDetailInfo() {
        Map<String, Object> param = new HashMap<>();
        // The request carries a fixed flag string, the order code and a platform id of 3.
        param.put("flag", "fdpimcsr");
        param.put("orderCode", orderCode);
        param.put("platformId", 3);
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .getOrderDetails(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailInfo -> {
                    hideLoading();
                    // The field must be assigned before bindData, because bindData reads
                    // this.detailInfo for the store name rather than its parameter.
                    this.detailInfo = detailInfo;
                    bindData(this.detailInfo);
                    ll_all.setVisibility(View.VISIBLE);
                }, e -> {
                    hideLoading();
                    // On failure the container is hidden and a generic system-error toast is
                    // shown; the throwable goes only to the log.
                    ll_all.setVisibility(View.GONE);
                    ToastUtil.alert(getContext(), "系统异常！");
                    Timber.e(e, e.getMessage());
                });
    }

    private void bindData(OrderListBean.Data detailInfo) {
        // Wraps the fragment's root view so the holder's setText, setGone and getView helpers work
        // on the whole layout.
        BaseViewHolderExt holder = new BaseViewHolderExt(getRootView());

        List<OrderListBean.Orders> orders=detailInfo.getOrders();
        // Only the first order and its first item are read, so the response must contain at least
        // one order with at least one item.
        OrderListBean.Orders order=orders.get(0);
        OrderListBean.Items items=order.getItems().get(0);

        storeId = detailInfo.getStoreId();

        holder.setText(R.id.status_title, detailInfo.getOrderStatusStr());
        // Status 1010 shows the countdown row; every other status stops the timer and hides that
        // row.
        if (detailInfo.getOrderStatus() == 1010) {
            TimerWidget tvTimerHint = holder.getView(R.id.tw_active_timer);
            String countDownEndTimeStr = detailInfo.getCountDownEndTimeStr();
            if (!TextUtils.isEmpty(countDownEndTimeStr)) {
                // The remaining time is the parsed end timestamp minus the current millis. For
                // example, an end time ten minutes ahead starts the timer at 600000 ms.
                tvTimerHint.start(DateUtil.timestampFromTime(countDownEndTimeStr, "yyyy-MM-dd HH:mm:ss")- System.currentTimeMillis());
                tvTimerHint.setOnCountdownEndListener(widget -> {
                    // When the countdown ends, the code waits 2000 ms and then cancels without a
                    // prompt; the cancel reloads the detail, which rebinds the page in its new
                    // status.
                    new Handler().postDelayed(() -> {
                        cancelOrder(detailInfo.getOrderCode(), false);
                    }, 2000);
                });
            } else {
                // Without an end time the timer is stopped and shows all zeros instead of
                // counting.
                tvTimerHint.stop();
                tvTimerHint.allShowZero();
            }
            holder.setGone(R.id.ll_time_remaining, true);
        } else {
            TimerWidget tvTimerHint = holder.getView(R.id.tw_active_timer);
            // Clears the listener first so a timer left over from an earlier bind cannot fire the
            // automatic cancel for an order that is no longer in status 1010.
            tvTimerHint.setOnCountdownEndListener(null);
            tvTimerHint.stop();
            holder.setGone(R.id.ll_time_remaining, false);
            ViewGroup.LayoutParams params = holder.getView(R.id.status_title).getLayoutParams();
            // With the countdown row hidden, the status title is given a fixed 42 dp height and
            // full width.
            params.height = ScreenUtil.dp2px(42);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.getView(R.id.status_title).setLayoutParams(params);
        }
        // The product amount is formatted to two decimals, so 12.5 becomes 12.50, and is then
        // passed to changTVsize with 0.5f.
        SpannableString charSequence_sum=StringUtil.changTVsize(String.format("%.2f",detailInfo.getProductAmount())+"",0.5f);
        SpannableString charSequence;
        // Pending payment, and cancelled orders whose payment status is 0, show the needed payment
        // amount with the remaining label. Every other case shows the paid amount with the paid
        // label.
        if (detailInfo.getOrderStatusStr().contains("待付款")){
            charSequence = StringUtil.changTVsize("￥"+detailInfo.getNeedPaymentAmount(), 0.7f);
            holder.setText(R.id.tv_tips_sfje,"剩余应付金额:");
        }else if(detailInfo.getOrderStatusStr().contains("已取消")){
            if (detailInfo.getOrderPaymentStatus()==0){
                charSequence = StringUtil.changTVsize("￥"+detailInfo.getNeedPaymentAmount(), 0.7f);
                holder.setText(R.id.tv_tips_sfje,"剩余应付金额:");
            }else{
                charSequence = StringUtil.changTVsize("￥" + detailInfo.getPaymentAmount(), 0.7f);
                holder.setText(R.id.tv_tips_sfje,"实付金额:");
            }
        } else{
            charSequence = StringUtil.changTVsize("￥" + detailInfo.getPaymentAmount(), 0.7f);
            holder.setText(R.id.tv_tips_sfje,"实付金额:");
        }
        holder.setText(R.id.tv_shop, this.detailInfo.getStoreName());
        holder.setText(R.id.tv_add_comment1, charSequence_sum);
        holder.setText(R.id.tv_add_comment, charSequence);

        // The invoice row's flag follows whether an invoice title exists; its text puts the title
        // and the taxpayer code on two lines.
        holder.setGone(R.id.ly_invoice, !TextUtils.isEmpty(order.getInvoiceTitleContent()));
        holder.setText(R.id.tv_invoice, order.getInvoiceTitleContent() + "\n" + order.getTaxpayerIdentificationCode());
        holder.setGone(R.id.ly_remarks, false);
        holder.setText(R.id.tv_remarks, order.getOrderRemarkUser());
        // The points row depends on the given points being above zero, so 0 points is treated like
        // no points.
        holder.setGone(R.id.ly_integral, detailInfo.getOrderGivePoints() > 0);
        holder.setText(R.id.tv_integral, detailInfo.getOrderGivePoints() + "");
        holder.setText(R.id.tv_order_code, detailInfo.getOrderCode());
        holder.setText(R.id.tv_order_time, detailInfo.getOrderCreateTimeStr());
        holder.setText(R.id.tv_promotion, "-￥" + detailInfo.getOrderPromotionDiscount());

        holder.setText(R.id.tv_pay_type, detailInfo.getPaymentChannelStr());

        // The deduction texts are set only when a deduction type exists, matching the row's
        // visibility flag.
        holder.setGone(R.id.ll_duct_layout, !TextUtils.isEmpty(detailInfo.getDeductType()));
        if (!TextUtils.isEmpty(detailInfo.getDeductType())) {
            holder.setText(R.id.tv_duct_type1, detailInfo.getDeductType());
            holder.setText(R.id.tv_point_deduction, "￥" + detailInfo.getDeductAmount());
        }
        // The payment channel row follows the same rule: its texts are filled only when the
        // channel string is non-empty.
        holder.setGone(R.id.ly_ali_pay_amount, !TextUtils.isEmpty(detailInfo.getPaymentChannelStr()));
        if (!TextUtils.isEmpty(detailInfo.getPaymentChannelStr())) {
            holder.setText(R.id.tv_pay_type, detailInfo.getPaymentChannelStr());
            holder.setText(R.id.tv_ali_pay_amount, "￥" + detailInfo.getPaymentChannelAmount());
        }

        // bindData runs again after each reload, so drop the previous phones first
        shopPhone.clear();
        // The new phones and group id replace those of the previous bind, and onClick reads them
        // when a contact button is tapped.
        shopPhone.addAll(detailInfo.getTelPhones());
        shopKfId = detailInfo.getCsTekGroupId();
        // Each action button's visibility flag comes from the first order's isOperationEnable with
        // a fixed index, for example 1 for cancel, 0 for pay, 11 for delete and 2 for confirm.
        holder.setGone(R.id.btn_cancel_order, order.isOperationEnable(1));
        holder.setGone(R.id.btn_immediately_payment, order.isOperationEnable(0));
        holder.setGone(R.id.btn_delete_order, order.isOperationEnable(11));
        holder.setGone(R.id.btn_contract_service, order.isOperationEnable(12));
        holder.setGone(R.id.btn_apply_refund, order.isOperationEnable(8));
        holder.setGone(R.id.btn_apply_after_sales, order.isOperationEnable(9));
        holder.setGone(R.id.btn_refund_detail, order.isOperationEnable(5));
        holder.setGone(R.id.btn_immediately_rate, order.isOperationEnable(3));
        holder.setGone(R.id.btn_add_rate, order.isOperationEnable(4));
        holder.setGone(R.id.btn_delivery_check, order.isOperationEnable(6));
        holder.setGone(R.id.btn_logistics_track, order.isOperationEnable(7));
        holder.setGone(R.id.btn_confirm_order, order.isOperationEnable(2));
        // The whole button bar's flag depends only on whether the first order's extField1 is
        // non-null, independent of the individual buttons.
        holder.setGone(R.id.all_state_button, order.getExtField1()!=null);

        // The coupon row is keyed on the coupon amount being exactly nonzero.
        if (detailInfo.getOrderPaidByCoupon()!=0.0f) {
            holder.setText(R.id.tv_shop_coupons,"-￥" +detailInfo.getOrderPaidByCoupon());
            holder.setGone(R.id.ly_shop_coupons, true);
        } else {
            holder.setGone(R.id.ly_shop_coupons, false);
        }
        holder.setGone(R.id.ll_spze_1,false);
        holder.setGone(R.id.ly_promotion_cuxioa,detailInfo.getOrderPromotionDiscount()!=0.0f);
        holder.setText(R.id.tv_spze, "￥" + order.getTotalProductAmount());
        // The discount total is the promotion plus the coupon amount. For example, 3 plus 2.5
        // gives 5.5, which zHuan renders as 5.50.
        holder.setGone(R.id.ll_yyhje, (detailInfo.getOrderPromotionDiscount()+detailInfo.getOrderPaidByCoupon()) != 0.0f);
        holder.setText(R.id.tv_yyhje, "￥" + zHuan(String.valueOf(detailInfo.getOrderPromotionDiscount()+detailInfo.getOrderPaidByCoupon())));
    }

    /**
     * Parses the numeric string into a BigDecimal and formats it with two fixed decimals using
     * DecimalFormat's default half-even rounding. For example, "5.5" gives "5.50" and "2.345"
     * gives "2.34". A non-numeric string makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public String zHuan(String paramStr) {
        BigDecimal number = new BigDecimal(paramStr);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(number);
    }

    private void showApplyAfterSalesPopup(String orderCode) {
        // Bottom popup that slides in and out over 400 ms. Return opens the after-sales form with
        // type 3 and refund opens it with type 2. The close button and both choices dismiss the
        // popup because their flag is true.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_after_sales)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM).dismissOnOutSideTouch(true)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 400))
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.ly_return, v -> {
                            start(ApplyAfterSaleFragment.newInstance(orderCode, 3));
                        }, true).withClick(R.id.ly_refund, v -> {
                            start(ApplyAfterSaleFragment.newInstance(orderCode, 2));
                        }, true))
                .show();
    }

    /**
     * Both branches send the same cancel request and reload the detail on success. isShow only
     * adds the confirmation popup and the success toast; the timer path calls this with false so
     * the cancel happens silently.
     */
    private void cancelOrder(String orderCode, boolean isShow) {
        if (isShow) {
            PromptNewPopup promptPopup = new PromptNewPopup(getContext());
            promptPopup.setImg().setContent("确定取消订单吗？").setLeftText("取消").setRightText("确定").withRightClick(v -> {
                showLoading();
                Map<String, Object> map = new HashMap<>();
                // The cancel operate type, the reason id 4 and the empty reason text are sent as
                // fixed values for every cancel made from this page.
                map.put("orderCanceOperateType", "0");
                map.put("orderCancelReasonId", "4");
                map.put("orderCsCancelReason", "");
                map.put("platformId", 3);
                map.put("orderCode", orderCode);
                RetrofitClient.getInstance()
                        .getNewApiService()
                        .cancelOrder(map)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> {
                            hideLoading();
                            if (isShow) {
                                showToast("取消订单成功");
                            }
                            // Reloading rebinds the page, so the buttons and status reflect the
                            // cancelled order.
                            getDetailInfo();
                        }, e -> {
                            hideLoading();
                            Timber.e(e, e.getMessage());
                        });
            });
            promptPopup.showPopupWindow();
        } else {
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("orderCanceOperateType", "0");
            map.put("orderCancelReasonId", "4");
            map.put("orderCsCancelReason", "");
            map.put("platformId", 3);
            map.put("orderCode", orderCode);
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .cancelOrder(map)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        hideLoading();
                        if (isShow) {
                            showToast("取消订单成功");
                        }
                        getDetailInfo();
                    }, e -> {
                        hideLoading();
                        // A failed cancel is only logged; no toast is shown on either path.
                        Timber.e(e, e.getMessage());
                    });
        }
    }

    /**
     * Shows a code popup with the text label and a QR bitmap built from the same code at 120 by
     * 120 dp.
     */
    private void showTicketQrCodePopup(String code) {
        QuickPopup popup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_ticket_qrcode)
                .config(QuickPopupConfig.generateDefault().withClick(R.id.iv_close, null, true))
                .show();
        TextView textTicketCode = popup.findViewById(R.id.tv_ticket_code);
        ImageView imgTicketCode = popup.findViewById(R.id.tv_ticket_qrcode);
        textTicketCode.setText(String.format("消费码：%s", code));
        Bitmap bitmap = GetBitmapUtil.createQrCode(code, ScreenUtil.dp2px(120), ScreenUtil.dp2px(120));
        imgTicketCode.setImageBitmap(bitmap);
    }

    /**
     * After confirmation, cancels the return with the given id and "0". Success only hides the
     * loading indicator and does not reload the page.
     */
    private void showCancelPrompt(AfterSalesBean.Data result) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("确定要取消申请吗？");
        promptPopup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .cancelReturn(result.getId(), "0")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> hideLoading(), e -> {
                        hideLoading();
                        showToast(e.getMessage());
                    });
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * An empty phone shows a toast and stops. Otherwise the user confirms, then CALL_PHONE is
     * requested through Dexter before the call is placed.
     */
    private void doContractService(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现商家联系方式");
            return;
        }
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("是否拨打 " + phone);
        promptPopup.setConfirmText("拨打");
        promptPopup.withConfirmClick(v -> {
            SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                    .with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening)
                    .build();
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, snackbarOnDeniedPermissionListener))
                    .check();
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * 删除订单
     */
    private void doDeleteOrder(String orderCode) {
        // Deletes after confirmation. Only a response code of 0 closes this page and shows the
        // success toast; any other code just hides the loading indicator.
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        promptPopup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                          .getNewApiService().OrderDelete(orderCode, "3")
                          .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(Schedulers.io())
                          .subscribe(Response -> {
                              hideLoading();
                              if (Response.getCode() == 0) {
                                  pop();
                                  showToast("删除订单成功");
                              }
                          }, throwable -> {
                              hideLoading();
                              showToast(throwable.getMessage());
                              Timber.e(throwable, throwable.getMessage());
                          });
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * 确认收货
     */
    private void doConfirmOrder(String orderCode) {
        PromptNewPopup promptPopup = new PromptNewPopup(getContext());
        // After the user confirms receipt, success reloads this page and posts an update-data
        // OrderEvent carrying the order code on the default EventBus for other subscribers.
        promptPopup.setImg().setContent("确定是否已收到货？").setLeftText("取消").setRightText("确定").withRightClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .confirmReceived(orderCode, "3")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(bean -> {
                        DialogUtil.dismissLoadingDialog();
                        getDetailInfo();
                        EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, orderCode));
                    }, e -> {
                        DialogUtil.dismissLoadingDialog();
                        Timber.e(e, e.getMessage());
                    });
        }, true);
        promptPopup.showPopupWindow();
    }

    private void startRatePage(String orderCode) {
    }

    /**
     * The popup's payment listener is getDetailInfo, so a completed payment reloads this page with
     * the order's new status.
     */
    private void showPaymentPopup(String orderNo, double orderAmount) {
        PaymentPopup paymentPopup = new PaymentPopup(getContext());
        paymentPopup.setOnPaymentListener(this::getDetailInfo);
        paymentPopup.setOrderNoWithPaymentAmount(orderNo, orderAmount);
        paymentPopup.showPopupWindow();
    }
}
