/*
 * Displays one order's details and runs the actions the server allows on it. getInstance puts the
 * order code into the arguments, and onLazyInitView reads it back and requests the detail. On
 * success the result is kept in detailInfo, and bindData fills the views, records the shop's
 * phones and service group id, and sets which action buttons show. onViewClicked dispatches each
 * button to a handler, most of which read detailInfo. Cancel, confirm-receipt and payment replace
 * this page with a fresh instance to reload the order, while delete pops it.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.Manifest;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyAfterSaleFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyRefundFragment;
import com.obvario.ecstore.order.aftersales.fragment.OrderRelationAfterSalesListFragment;
import com.obvario.ecstore.order.aftersales.fragment.RefundDetailFragment;
import com.obvario.ecstore.order.comment.fragment.AddToCommentFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.comment.fragment.PlatformCommentFragment;
import com.obvario.ecstore.order.map.DistributionFragment;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.LogisticsTracePopup;
import com.obvario.ecstore.popup.PaymentPopup;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * Order detail page for one order code: it loads once when first lazily initialised, then reacts
 * to the bottom action buttons and the shop-name and back taps.
 */
public class NormalOrderDetailFragment extends BaseFragment {

    /**
     * Views injected by ButterKnife from fragment_group_normal_order_detail; bindData also writes
     * several of the same ids through BaseViewHolderExt.
     */
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ll_good_holder)
    LinearLayout llGoodHolder;
    @BindView(R.id.tv_spze)
    TextView tvSpze;
    @BindView(R.id.tv_promotion)
    TextView tvPromotion;
    @BindView(R.id.tv_shop_coupons)
    TextView tvShopCoupons;
    @BindView(R.id.ll_yyhje)
    LinearLayout ll_yyhje;
    @BindView(R.id.tv_yyhje)
    TextView tv_yyhje;
    @BindView(R.id.ll_duct_layout)
    LinearLayout llDuctLayout;
    @BindView(R.id.tv_duct_type1)
    TextView tvDuctType1;
    @BindView(R.id.tv_point_deduction)
    TextView tvPointDeduction;
    @BindView(R.id.ly_ali_pay_amount)
    LinearLayout lyAliPayAmount;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_ali_pay_amount)
    TextView tvAliPayAmount;
    @BindView(R.id.tv_add_comment)
    TextView tvAddComment;

    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    @BindView(R.id.ly_title_bar)
    RelativeLayout lyTitleBar;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.ly_consumed_header)
    LinearLayout lyConsumedHeader;
    @BindView(R.id.cv_refund_info)
    CardView cvRefundInfo;
    @BindView(R.id.tv_refund_no)
    TextView tvRefundNo;

    @BindView(R.id.ly_invoice)
    LinearLayout lyInvoice;
    @BindView(R.id.ly_shop_coupons)
    LinearLayout lyShopCoupons;
    @BindView(R.id.ly_order_code)
    LinearLayout lyOrderCode;
    @BindView(R.id.ly_order_time)
    LinearLayout lyOrderTime;
    @BindView(R.id.ly_integral)
    LinearLayout lyIntegral;
    @BindView(R.id.ly_promotion_cuxioa)
    LinearLayout lyPromotionCuxioa;
    @BindView(R.id.ly_remarks)
    LinearLayout lyRemarks;


    /**
     * Last loaded order detail; it stays null until getDetailInfo succeeds, and the click cases
     * that read it rely on that.
     */
    private OrderListBean.Data detailInfo;
    /**
     * Order code taken from the "data" argument; used for loading and for reopening this page
     * after an action.
     */
    private String orderCode;
    /**
     * Shop service group id from the detail; when it is empty, the contact branch falls back to
     * the phone list alone.
     */
    private String shopKfId;
    /**
     * Shop phone numbers appended by bindData and handed to ContactPopup or the call prompt.
     */
    private final List<String> shopPhone = new ArrayList<>();

    /**
     * The "data" key must match the one onLazyInitView reads, or orderCode would be null.
     */
    public static NormalOrderDetailFragment getInstance(String code) {
        NormalOrderDetailFragment sf = new NormalOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", code);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on every return to visibility, so the status-bar setup for ly_title_bar is
        // restored after other pages change it.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Read here rather than in onCreate so the request starts only when the lazy init fires.
        orderCode = getArguments().getString("data");
        getDetailInfo();

    }

    /**
     * Fetches the detail for orderCode and, on the main thread, stores it and binds it; failures
     * are only logged, so the page stays empty.
     */
    private void getDetailInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "fprscki");
        params.put("orderCode", orderCode);
        params.put("platformId", 3);
        // ResultCodeTransformFunction turns the response into the Data body, and bindUntilEvent
        // drops the result if the view is destroyed first.
        RetrofitClient.getInstance().getNewApiService()
                .getOrderDetails(params)
                .map(new ResultCodeTransformFunction<OrderListBean.Data>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailInfo -> {
                    hideLoading();
                    // Stored before binding so that click handlers fired after this point can read
                    // it.
                    this.detailInfo = detailInfo;
                    bindData(detailInfo);
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }


    /**
     * Fills every section from the first entry of data.getOrders(), so that list and its item list
     * must be non-empty.
     */
    private void bindData(OrderListBean.Data data) {
        OrderListBean.Orders orders;

        //商家电话
        shopPhone.addAll(data.getTelPhones());
        //商家客服组id
        shopKfId = data.getCsTekGroupId();

        tvOrderState.setText(data.getOrderStatusStr());
        tvAddress.setText(data.getFullGoodReceiverAddress());
        if (data.getGoodReceiverMobile() != null) {
            // Masks the middle four of an 11-digit run, e.g. "12345678901" becomes "123****8901";
            // strings with no such run pass through unchanged.
            String s = data.getGoodReceiverMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvUserName.setText((data.getGoodReceiverName() + "   " + s));
        } else {
            tvUserName.setText(data.getGoodReceiverName());
        }
        tvShopName.setText(data.getStoreName());


        //根据商品列表刷新商品信息
        List<OrderListBean.Items> goodItem = data.getOrders().get(0).getItems();
        // Each item row is inflated without attaching, then inserted before the holder's last
        // child, so rows keep list order and that last child stays at the bottom.
        for (int i = 0, size = goodItem.size(); i < size; i++) {
            OrderListBean.Items item = goodItem.get(i);
            View view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.layout_group_normal_order_item, llGoodHolder, false);
            ((TextView) view.findViewById(R.id.tv_good_title)).setText(item.getProductCname());
            // Rounds the cover corners by 5dp converted to pixels.
            ImageLoaderUtil.displayRoundImage(view.findViewById(R.id.iv_cover), item.getProductPicPath(), ScreenUtil.dp2px(5));
            // With no standard, the spec line is made invisible rather than gone, so the row keeps
            // its height.
            if (TextUtils.isEmpty(item.getStandard())) {
                ((TextView) view.findViewById(R.id.tv_good_guige)).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.tv_good_guige)).setText("规格:" + item.getStandard());
            }
            ((TextView) view.findViewById(R.id.tv_real_price)).setText(item.getProductPriceFinal() + "");
            ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + item.getProductPriceMarket());
            ((TextView) view.findViewById(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


            ((TextView) view.findViewById(R.id.tv_num)).setText("×" + item.getProductItemNum());
            // With one existing child the first row goes to index 0 and the second to index 1,
            // both ahead of it; an index of -1 on an empty holder appends.
            llGoodHolder.addView(view, llGoodHolder.getChildCount() - 1);
        }

        //底部信息
        orders = data.getOrders().get(0);
        OrderListBean.Items items = data.getOrders().get(0).getItems().get(0);
        // Wraps the root view so fields can be set by id in chained calls.
        BaseViewHolderExt holderExt = new BaseViewHolderExt(getRootView());
        holderExt.setText(R.id.tv_spze, "￥" + orders.getTotalProductAmount())
                .setText(R.id.tv_promotion, "-￥" + data.getOrderPromotionDiscount());

        // The ll_yyhje line is only switched on here when the promotion discount is positive;
        // otherwise its visibility stays as the layout set it.
        if (data.getOrderPromotionDiscount() > 0){
        ll_yyhje.setVisibility(View.VISIBLE);
        tv_yyhje.setText("￥" + data.getOrderPromotionDiscount());
        }


        // The text is set first and the row is hidden afterwards for a zero or negative coupon
        // amount, e.g. 0 gives "-￥0.0" in a gone row.
        tvShopCoupons.setText(("-￥" + data.getOrderPaidByCoupon()));
        if (data.getOrderPaidByCoupon() <= 0 ) {
            lyShopCoupons.setVisibility(View.GONE);
        }


        // The flag passed is true only when a deduct type exists, and the type and amount texts
        // are filled only in that case.
        holderExt.setGone(R.id.ll_duct_layout, !TextUtils.isEmpty(data.getDeductType()));
        if (!TextUtils.isEmpty(data.getDeductType())) {
            holderExt.setText(R.id.tv_duct_type1, data.getDeductType())
                    .setText(R.id.tv_point_deduction, "-￥" + data.getDeductAmount());
        }


        // Same pattern for the payment channel row: its flag and texts depend on a non-empty
        // channel string.
        holderExt.setGone(R.id.ly_ali_pay_amount, !TextUtils.isEmpty(data.getPaymentChannelStr()));
        if (!TextUtils.isEmpty(data.getPaymentChannelStr())) {
            holderExt.setText(R.id.tv_pay_type, data.getPaymentChannelStr())
                    .setText(R.id.tv_ali_pay_amount, "-￥" + data.getPaymentChannelAmount());
        }

        tvAddComment.setText("￥" + data.getPaymentAmount());


        tvOrderCode.setText(data.getOrderCode());
        tvOrderTime.setText(data.getOrderCreateTimeStr());
        tvIntegral.setText(data.getOrderGivePoints() + "");
        // Orders that give no points hide the points row.
        if (data.getOrderGivePoints() <= 0) {
            lyIntegral.setVisibility(View.GONE);
        }

        //发票
        if (TextUtils.isEmpty(orders.getInvoiceTitleContent())) {
            lyInvoice.setVisibility(View.GONE);
        } else {
            // The invoice title and taxpayer code sit on two lines of one text view.
            tvInvoice.setText(orders.getInvoiceTitleContent() + "\n" + orders.getTaxpayerIdentificationCode());
        }

        //订单备注
        if (TextUtils.isEmpty(orders.getOrderRemarkUser())) {
            lyRemarks.setVisibility(View.GONE);
        } else {
            // Set explicitly because the row may have been hidden by the layout or an earlier
            // bind.
            lyRemarks.setVisibility(View.VISIBLE);
            tvRemarks.setText(orders.getOrderRemarkUser());
        }

        // Each button's flag comes from isOperationEnable with a numeric operation code, so the
        // server's list of allowed operations decides which actions appear.
        holderExt.setGone(R.id.btn_cancel_order, orders.isOperationEnable(1))
                .setGone(R.id.btn_immediately_payment, orders.isOperationEnable(0))
                .setGone(R.id.btn_delete_order, orders.isOperationEnable(11))
                .setGone(R.id.btn_contract_service, orders.isOperationEnable(12))
                .setGone(R.id.btn_apply_refund, orders.isOperationEnable(8))
                .setGone(R.id.btn_apply_after_sales, orders.isOperationEnable(9))
                .setGone(R.id.btn_refund_detail, orders.isOperationEnable(5))
                .setGone(R.id.btn_immediately_rate, orders.isOperationEnable(3))
                .setGone(R.id.btn_add_rate, orders.isOperationEnable(4))
                .setGone(R.id.btn_delivery_check, orders.isOperationEnable(6))
                .setGone(R.id.btn_logistics_track, orders.isOperationEnable(7))
                .setGone(R.id.btn_confirm_order, orders.isOperationEnable(2));
    }


    /**
     * One handler serves every clickable id; the ids listed here must match the switch cases.
     */
    @OnClick({R.id.iv_goback, R.id.tv_shop_name, R.id.btn_logistics_track, R.id.btn_immediately_rate, R.id.btn_refund_detail, R.id.ll_right,
            R.id.btn_cancel_order, R.id.btn_immediately_payment, R.id.btn_delete_order, R.id.btn_confirm_order,
            R.id.btn_contract_service, R.id.btn_apply_refund, R.id.btn_apply_after_sales, R.id.btn_add_rate, R.id.btn_delivery_check})
    public void onViewClicked(View view) {

        // Every case except back, refund detail and the contact entries reads detailInfo.
        switch (view.getId()) {
            case R.id.btn_cancel_order:
                //取消订单
                cancelOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_immediately_payment:
                //立即付款
                showPaymentPopup(detailInfo.getOrderCode(), detailInfo.getNeedPaymentAmount());
                break;
            case R.id.btn_delete_order:
                //删除订单
                doDeleteOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_confirm_order:
                //确认到货
                doConfirmOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_apply_refund:
                // The refund page gets only the order code; no check is made here.
                start(ApplyRefundFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.btn_apply_after_sales:
                //申请售后
                if (detailInfo.getOrderType() == 104) {
                    // For this order type the after-sales page always opens with mode 3, before
                    // the operate type is consulted.
                    start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 3));
                    break;
                }
                // With a nonzero operate type, source 17 combined with delivery method 24 goes
                // straight to mode 1, and any other combination asks the user to choose in a
                // popup. A zero operate type also gives mode 1.
                if (detailInfo.getProductOperateType().getOperateType() != 0) {
                    if (detailInfo.getOrderSource() == 17 && detailInfo.getOrderDeliveryMethodId() == 24) {
                        start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 1));
                    } else {
                        showApplyAfterSalesPopup(detailInfo.getOrderCode());
                    }
                } else {
                    start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 1));
                }
                break;
            case R.id.btn_add_rate:
                //追评
                start(AddToCommentFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.btn_delivery_check:
                //物流跟踪
                start(DistributionFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.btn_contract_service:
            case R.id.ll_right:
                //联系商家
                if (TextUtils.isEmpty(shopKfId) && shopPhone.size() == 1) {
                    // No service group id and exactly one phone: ask to dial it directly.
                    doContractService(shopPhone.get(0));
                } else if (!TextUtils.isEmpty(shopKfId)) {
                    // A service group id opens the contact popup whatever the phone count is.
                    new ContactPopup(getContext(), this, shopKfId, shopPhone).showPopupWindow();
                } else if (shopPhone.size() > 1) {
                    // No service group id but several phones also opens the popup; with no id and
                    // no phones nothing happens.
                    new ContactPopup(getContext(), this, shopKfId, shopPhone).showPopupWindow();
                }
                break;
            case R.id.btn_refund_detail:
                //退款详情
                checkRefundNum(orderCode);
                break;
            case R.id.btn_immediately_rate:
                //立即评价
                int commentType = detailInfo.getProductOperateType().getOperateType();

                // Operate type 0 opens the plain comment page with the first order's delivery
                // method; 1 to 4 open the platform comment page with that type; any other value
                // does nothing.
                switch (commentType){
                    case 0:
                        start(CommentFragment.newInstance(
                                orderCode,
                                detailInfo.getStoreId(),
                                detailInfo.getOrders().get(0).getOrderDeliveryMethodId()));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        //评价或者追评
                        start(PlatformCommentFragment.newInstance(orderCode, detailInfo.getStoreId(), commentType));
                        break;
                }
                break;
            case R.id.btn_logistics_track:
                showLogisticsTrackPopup(detailInfo);
                break;

            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_shop_name:
                // The shop page takes the store id as a string.
                start(GlobalShopFragment.newInstance(String.valueOf(detailInfo.getStoreId())));
                break;
        }
    }

    /**
     * 物流跟踪
     */
    private void showLogisticsTrackPopup(OrderListBean.Data data) {
        // Only the first order's packages are collected; each package code is passed in list order
        // to the trace popup.
        OrderListBean.Orders orders = data.getOrders().get(0);
        String orderCode = orders.getOrderCode();
        ArrayList<String> packageCodes = new ArrayList<>();
        for (OrderListBean.PackageList d : orders.getPackageList()) {
            packageCodes.add(d.getPackageCode());
        }
        LogisticsTracePopup logisticsTracePopup = new LogisticsTracePopup(getContext(), this, orderCode, packageCodes);
        logisticsTracePopup.showPopupWindow();
    }

    private void doContractService(String phone) {
        // An empty or null phone ends with a toast and no prompt.
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现商家联系方式");
            return;
        }
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("是否拨打 " + phone);
        promptPopup.setConfirmText("拨打");
        // The call permission is requested only after the user confirms in the prompt.
        promptPopup.withConfirmClick(v -> {
            // The denied-permission snackbar is attached to the fragment's view and offers a
            // button that opens the settings.
            SnackbarOnDeniedPermissionListener snackbarPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening)
                    .build();
            // Both listeners receive the result: the base listener places the call on grant, and
            // the snackbar listener reacts on denial.
            Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(
                            new BasePermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    super.onPermissionGranted(response);
                                    AppUtil.makeSafePhoneCall(getContext(), phone);
                                }
                            }, snackbarPermissionListener)
                    ).check();
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * After a successful payment a fresh page shows the paid order (bindData fills a page once).
     */
    private void showPaymentPopup(String orderNo, double paymentAmount) {
        PaymentPopup qp = new PaymentPopup(getContext());
        // The success callback reloads using the orderCode field, not the orderNo argument, so
        // this page is replaced by a new instance for the same order.
        qp.setOnPaymentListener(() -> startWithPop(getInstance(orderCode)));
        qp.setOrderNoWithPaymentAmount(orderNo, paymentAmount);
        qp.showPopupWindow();
    }

    /**
     * 取消订单; a fresh page then shows the cancelled order.
     */
    private void cancelOrder(String orderCode) {
        // Asks first; the request runs only after confirmation, with fixed operate type and reason
        // ids and an empty reason text.
        new PromptPopup(getContext())
                .setContent("取消订单后，本单享有的优惠将一并取消，请确认是否继续？")
                .withConfirmClick(view -> {
                    // Loading is shown only once the user confirms, and both the success and error
                    // paths hide it.
                    showLoading();
                    Map<String, Object> param = new HashMap<>();
                    param.put("orderCanceOperateType", "0");
                    param.put("orderCancelReasonId", "4");
                    param.put("orderCsCancelReason", "");        //取消原因内容
                    param.put("platformId", 3);
                    param.put("orderCode", orderCode);
                    RetrofitClient.getInstance().getNewApiService().cancelOrder(param)
                            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                hideLoading();
                                showToast("取消订单成功");
                                // Replacing the page rather than re-binding avoids appending item
                                // rows and phones a second time.
                                startWithPop(getInstance(orderCode));
                            }, throwable -> {
                                hideLoading();
                                Timber.e(throwable, throwable.getMessage());
                            });
                }, true).showPopupWindow();
    }

    /**
     * 删除订单; the page closes once the order is deleted.
     */
    private void doDeleteOrder(String orderCode) {
        // Deletion needs confirmation, and the page closes only on a server code of 0.
        PromptPopup qp = new PromptPopup(getContext());
        qp.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        qp.withConfirmClick(view -> {
            showLoading();
            // subscribeOn sets where the request runs wherever it sits in the chain, so the io
            // thread is still used although it comes after observeOn.
            RetrofitClient.getInstance().getNewApiService().OrderDelete(orderCode, "3")
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        hideLoading();
                        // Any other code only hides loading, with no message, and the page stays
                        // open.
                        if (result.getCode() == 0) {
                            pop();
                            showToast("删除订单成功");
                        }
                    }, throwable -> {
                        hideLoading();
                        // Errors are shown to the user as well as logged, unlike the cancel and
                        // confirm paths.
                        showToast(throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    });
        }, true);
        qp.showPopupWindow();
    }

    /**
     * 确认收货; a fresh page then shows the received order.
     */
    private void doConfirmOrder(String orderCode) {
        // The right button confirms receipt; the left one only closes the prompt.
        new PromptNewPopup(getContext()).setImg()
                .setContent("确定是否已收到货？").setLeftText("取消").setRightText("确定")
                .withRightClick(view -> {
                    showLoading();
                    RetrofitClient.getInstance().getNewApiService().confirmReceived(orderCode, "3")
                            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(result -> {
                                hideLoading();
                                showToast("确认收货成功");
                                // On success the page is swapped for a fresh instance so the new
                                // state and buttons load.
                                startWithPop(getInstance(orderCode));
                            }, throwable -> {
                                hideLoading();
                                Timber.e(throwable, throwable.getMessage());
                            });
                }, true).showPopupWindow();
    }

    private void showApplyAfterSalesPopup(String mOrdNum) {
        // Bottom sheet with slide-in and slide-out animations of 400 ms, closed by an outside
        // touch. Each listed click also dismisses it: return opens mode 3 and refund opens mode 2.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_after_sales)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutSideTouch(true)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400))
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.ly_return, v -> start(ApplyAfterSaleFragment.newInstance(mOrdNum, 3)), true)
                        .withClick(R.id.ly_refund, v -> start(ApplyAfterSaleFragment.newInstance(mOrdNum, 2)), true)
                )
                .show();
    }

    /**
     * 检查退款单号
     */
    private void checkRefundNum(String orderCode) {
        // Looks up this order's return records, first page with limit 99, filtered by order code.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> filters = new HashMap<>();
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
                    // One record opens its refund detail directly, more than one opens the list
                    // for the order, and an empty list does nothing.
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


    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment; the ButterKnife ids above and the holder ids must
        // exist in it.
        return R.layout.fragment_group_normal_order_detail;
    }
}
