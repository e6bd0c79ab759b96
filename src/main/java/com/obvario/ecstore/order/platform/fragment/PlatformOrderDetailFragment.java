/*
 * Shows one platform order's detail screen. It loads the order from the network, fills the header,
 * amounts, pickup or delivery block and goods list, and shows only the action buttons the server
 * enables for the order. onLazyInitView reads the arguments, sets up the goods adapter and calls
 * getGoodList. A successful reply stores the order in detailInfo and calls bindData, which also
 * fills the contact, store and pickup fields that the click handlers read later. Actions that
 * change the order (pay, cancel, confirm receipt) end by calling getGoodList again, so the screen
 * redraws from fresh server data.
 */
package com.obvario.ecstore.order.platform.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.order.aftersales.fragment.ApplyAfterSaleFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyRefundFragment;
import com.obvario.ecstore.order.aftersales.fragment.OrderRelationAfterSalesListFragment;
import com.obvario.ecstore.order.aftersales.fragment.RefundDetailFragment;
import com.obvario.ecstore.order.comment.fragment.AddToCommentFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.comment.fragment.PlatformCommentFragment;
import com.obvario.ecstore.order.map.DistributionFragment;
import com.obvario.ecstore.order.myorder.bean.ExtFieldBean;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.bean.SoVerificationCodeBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.LogisticsTracePopup;
import com.obvario.ecstore.popup.PaymentPopup;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.WrapTextView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class PlatformOrderDetailFragment extends BaseFragment {
    /**
     * Copied from the order code in bindData and passed to DistributionFragment by the
     * delivery-check button. It stays null until the first successful load.
     */
    private String orderId;
    /**
     * Store phone numbers from the latest detail reply. The list object is final and is refilled
     * in place by bindData, so code holding this reference sees the current numbers.
     */
    private final List<String> shopPhone = new ArrayList<>();
    /**
     * Customer-service group id from the reply. Whether it is empty decides between a direct call
     * prompt and ContactPopup.
     */
    private String shopKfId;
    @BindView(R.id.tv_cuxiao)
    TextView tv_cuxiao;
    @BindView(R.id.tv_order_code)
    TextView tv_order_code;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.ly_invoice)
    LinearLayout ly_invoice;
    @BindView(R.id.ly_remarks)
    LinearLayout ly_remarks;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_add_comment)
    TextView tv_add_comment;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    /**
     * Order code taken from the fragment arguments. getGoodList requests the detail with it, and
     * it is also used for refund lookup and rating.
     */
    String orderCode;
    /**
     * Order code copied from the detail reply on each successful load.
     */
    String parentOrderCode;
    /**
     * Package codes from the arguments. They stay null when the one-argument newInstance was used,
     * and are handed unchanged to LogisticsTracePopup.
     */
    ArrayList<String> codeList;
    /**
     * Store id from the last bound reply. It is passed to both comment screens.
     */
    private long storeId;
    /**
     * Captain phone from the pickup-point data. It is set only when the order is a self-pickup
     * with a verification code and the phone is non-null, and btn_nav uses it only when non-empty.
     */
    private String captainMobile;

    @BindView(R.id.tv_apple_peisong)
    TextView tv_apple_peisong;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_goods_list)
    RecyclerView tv_goods_list;
    OrderDetailItemAdapter orderDetailItemAdapter;

    /**
     * Product operate type from the last reply. It stays 0 until bindData runs, and decides which
     * shop screen the store name opens.
     */
    private int operateType = 0;

    /**
     * Last successful detail reply. Most click branches dereference it, so they rely on at least
     * one load having succeeded.
     */
    OrderListBean.Data detailInfo;

    /** Set when the view is destroyed, so a late reply leaves the views alone. */
    private boolean isDestroyed;

    public static final String EXTRA_ORDER_CODE = "orderCode";
    public static final String EXTRA_PACKAGE_CODE_LIST = "packageCode";

    /**
     * Builds the fragment with an order code and a list of package codes, which are used when
     * logistics are shown.
     */
    public static PlatformOrderDetailFragment newInstance(String orderCode, ArrayList<String> packageCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);
        args.putStringArrayList(EXTRA_PACKAGE_CODE_LIST, packageCode);
        PlatformOrderDetailFragment fragment = new PlatformOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with only an order code. codeList then reads as null in onLazyInitView.
     */
    public static PlatformOrderDetailFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);
        PlatformOrderDetailFragment fragment = new PlatformOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Routes every bound button to its action by view id. Most branches read detailInfo and the
     * first entry of its orders list, so they assume a detail reply has been bound.
     */
    @OnClick({R.id.btn_contract_service, R.id.btn_apply_refund, R.id.btn_apply_after_sales,
            R.id.ll_right, R.id.tv_shop, R.id.btn_immediately_rate, R.id.btn_add_rate,
            R.id.btn_cancel_order, R.id.iv_goback, R.id.btn_delivery_check, R.id.btn_logistics_track,
            R.id.btn_immediately_payment, R.id.btn_confirm_order, R.id.btn_delete_order, R.id.btn_nav,
            R.id.btn_refund_detail, R.id.tv_dh})
    void onClick(View view) {
        // The btn_nav_tz case is only reached if that id is one of the ids in the annotation
        // above.
        switch (view.getId()) {
            case R.id.btn_confirm_order:
                //确认到货
                doConfirmOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_delete_order:
                //删除订单
                doDeleteOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_contract_service:
            case R.id.ll_right:
                // Contact choice: with no service-group id and exactly one phone, go straight to
                // the call prompt. With a group id, or with several phones, show ContactPopup.
                // With no group id and no phones, nothing happens.
                if (TextUtils.isEmpty(shopKfId) && shopPhone.size() == 1) {
                    doContractService(shopPhone.get(0));
                } else if (!TextUtils.isEmpty(shopKfId)) {
                    new ContactPopup(getContext(), this, shopKfId, shopPhone)
                            .showPopupWindow();
                } else if (shopPhone.size() > 1) {
                    new ContactPopup(getContext(), this, shopKfId, shopPhone)
                            .showPopupWindow();
                }
                break;
            case R.id.btn_immediately_payment:
                //立即付款
                showPaymentPopup(detailInfo.getOrderCode(), detailInfo.getNeedPaymentAmount());
                break;
            case R.id.btn_cancel_order:
                //取消订单
                cancelOrder(detailInfo.getOrderCode(), true);
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.btn_nav_tz:
                //团长电话
                doContractService(detailInfo.getOrders().get(0).getSoCommunityGroupon().getCaptainMobile());
                break;
            case R.id.btn_nav:
                //点击自提点电话
                if (!TextUtils.isEmpty(captainMobile)) {
                    doContractService(captainMobile);
                }
                break;
            case R.id.btn_logistics_track:
                //查看物流
                showLogisticsTrackPopup(detailInfo);
                break;
            case R.id.btn_apply_after_sales:
                //申请售后
                if (detailInfo.getOrderType() == 104) {
                    start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 3));
                } else {
                    if (detailInfo.getProductOperateType().getOperateType() == 0) {
                        start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 1));
                    } else {
                        // Becomes true once any item of a self-pickup order reports a verified
                        // count above zero. In that case the user picks between the two
                        // after-sales modes in the popup.
                        boolean verify = false;
                        if (detailInfo.getOrderSource() == 17) {
                            //到店自提时，检查商品的核销数量
                            if ("24".equals(detailInfo.getOrders().get(0).getOrderDeliveryMethodId())) {
                                // For source 17 with delivery method "24", the popup appears only
                                // if some item has been verified. If none has, the form opens
                                // directly in mode 1.
                                List<OrderListBean.Items> items = detailInfo.getOrders().get(0).getItems();
                                if (items != null && !items.isEmpty()) {
                                    for (OrderListBean.Items item : items) {
                                        if (item.getVerifyNum() > 0) {
                                            verify = true;
                                        }
                                    }
                                }
                                // Example: items with verify counts 0 and 2 set verify to true and
                                // show the popup. Counts of 0 and 0, or a null item list, open
                                // mode 1 directly.
                                if (verify)
                                    showApplyAfterSalesPopup(detailInfo.getOrderCode());
                                else
                                    start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 1));
                            } else {
                                showApplyAfterSalesPopup(detailInfo.getOrderCode());
                            }
                        } else {
                            showApplyAfterSalesPopup(detailInfo.getOrderCode());
                        }
                    }
                }
                break;
            case R.id.btn_refund_detail:
                //退款详情
                checkRefundNum(orderCode);
                break;
            case R.id.btn_apply_refund:
                start(ApplyRefundFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.btn_delivery_check:
                //物流跟踪
                start(DistributionFragment.newInstance(orderId));
                break;
            case R.id.tv_shop:
                //商家
                goToShopDetail(operateType, detailInfo);
                break;
            case R.id.btn_immediately_rate:
                // This local variable hides the operateType field and is read fresh from
                // detailInfo. Types 1 to 4 open the platform comment screen, 0 opens the regular
                // one, and any other value does nothing.
                int operateType = detailInfo.getProductOperateType().getOperateType();
                switch (operateType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        start(PlatformCommentFragment.newInstance(orderCode, storeId, operateType));
                        break;
                    case 0:
                        start(CommentFragment.newInstance(orderCode, storeId, detailInfo.getOrders().get(0).getOrderDeliveryMethodId()));
                        break;
                }
                break;
            case R.id.btn_add_rate:
                //追评
                start(AddToCommentFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.tv_dh:
                // Navigation only runs when both coordinates are non-null. They are parsed with
                // Double.parseDouble, so they must be numeric strings.
                if (detailInfo.getOrders().get(0).getSoCommunityGroupon().getLat() != null && detailInfo.getOrders().get(0).getSoCommunityGroupon().getLng() != null) {
                    //打开高德地图
                    AppUtil.openGaoDeMap(getContext(), 0, 0,
                            Double.parseDouble(detailInfo.getOrders().get(0).getSoCommunityGroupon().getLat()),
                            Double.parseDouble(detailInfo.getOrders().get(0).getSoCommunityGroupon().getLng()),
                            detailInfo.getStoreName(),
                            detailInfo.getGoodReceiverCity());
                }

                break;
        }
    }

    /**
     * Opens the payment popup for the given order and amount.
     */
    private void showPaymentPopup(String orderNo, double paymentAmount) {
        PaymentPopup qp = new PaymentPopup(getContext());
        // After a payment finishes, the detail is reloaded so the status and buttons reflect it.
        qp.setOnPaymentListener(() -> getGoodList());
        qp.setOrderNoWithPaymentAmount(orderNo, paymentAmount);
        qp.showPopupWindow();
    }

    /**
     * Looks up the after-sales records for this order to decide where the refund-detail button
     * leads.
     */
    private void checkRefundNum(String orderNo) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> filtersMap = new HashMap<>();
        filtersMap.put("orderCode", orderNo);
        // Asks for the first page with up to 99 records, filtered by order code, so every record
        // for the order is counted in one reply.
        params.put("limit", "99");
        params.put("page", 1);
        params.put("filters", filtersMap);
        params.put("platformId", "3");
        RetrofitClient.getInstance().getNewApiService()
                .soReturnList(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AfterSalesBean>() {
                    @Override
                    public void accept(AfterSalesBean data) throws Exception {
                        hideLoading();
                        // Exactly one record opens its detail by return code. More than one opens
                        // the list of after-sales linked to the order. Zero records leave the
                        // screen as it is.
                        if (data.getData().size() == 1) {//只有一条数据进入详情，不然进入关联售后列表
                            start(RefundDetailFragment.newInstance(data.getData().get(0).getReturnCode()));
                        } else if (data.getData().size() > 1) {
                            start(OrderRelationAfterSalesListFragment.newInstance(orderNo));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_order_detail_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the parent tears down the view. A reply that arrives afterwards
        // then skips the visibility change on ll_all.
        isDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // one of the newInstance methods.
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        codeList = getArguments().getStringArrayList(EXTRA_PACKAGE_CODE_LIST);
        // The adapter starts with no data. bindData fills it with setNewData once the detail has
        // arrived.
        orderDetailItemAdapter = new OrderDetailItemAdapter(null);
        tv_goods_list.setAdapter(orderDetailItemAdapter);
        // Tapping a goods row opens its goods detail, keyed by the item's seriesParentId converted
        // to a string.
        orderDetailItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            start(GoodsDetailFragment.newInstance(String.valueOf(orderDetailItemAdapter.getData().get(position).getSeriesParentId())));
        });
        // Runs the first load. Later loads come from the payment, cancel and confirm-receipt
        // flows.
        getGoodList();
    }

    /**
     * @describe  请求网络数据
     */
    private void getGoodList() {
        // Request body for the order detail: a fixed flag string, the order code and platform id
        // 3.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "fdpimcsr");
        params.put("orderCode", orderCode);
        params.put("platformId", 3);
        // The loading indicator is hidden in both the success and the error branch.
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .getOrderDetails(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    hideLoading();
                    // The ResultCodeTransformFunction step hands this subscriber the order data
                    // directly. The request is bound to DESTROY_VIEW, so it is dropped when the
                    // view goes away.
                    parentOrderCode = data.getOrderCode();
                    detailInfo = data;
                    bindData(data);
                    // The whole content container is shown only after binding succeeds. On failure
                    // it is hidden and a generic error toast appears.
                    if (!isDestroyed && ll_all != null) ll_all.setVisibility(View.VISIBLE);
                }, throwable -> {
                    hideLoading();
                    if (!isDestroyed && ll_all != null) ll_all.setVisibility(View.GONE);
                    ToastUtil.alert(getContext(), "系统异常！");
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Fills the whole screen from one detail reply. The first entry of data.getOrders() supplies
     * the delivery, invoice, pickup, item and button data, so the list must not be empty. The
     * method also refreshes the fields that the click handlers use.
     */
    private void bindData(OrderListBean.Data data) {
        // Wraps the fragment root so views that have no bound field can be found and set by id.
        // With this holder, setGone(id, true) shows a view and false removes it.
        BaseViewHolderExt viewHolder = new BaseViewHolderExt(getRootView());
        OrderListBean.Orders orders = data.getOrders().get(0);
        orderId = data.getOrderCode();
        operateType = data.getProductOperateType().getOperateType();
        storeId = data.getStoreId();
        tv_shop.setText(data.getStoreName());
        // The points row appears only when the order gives more than zero points.
        viewHolder.setGone(R.id.ly_integral, data.getOrderGivePoints() > 0);
        tv_integral.setText(data.getOrderGivePoints() + "");
        tv_order_code.setText(data.getOrderCode());
        tv_order_time.setText(data.getOrderCreateTimeStr());
        SpannableString deliveryFeeSpanned = StringUtil.changTVsize("￥" + orders.getOrderDeliveryFee(), 0.83f);
        tv_apple_peisong.setText(deliveryFeeSpanned);
        SpannableString spannedishu1 = StringUtil.changTVsize("-￥" + data.getOrderPromotionDiscount(), 0.83f);
        tv_cuxiao.setText(spannedishu1);
        SpannableString spannedishu;
        // The amount label depends on the status text. Pending payment, or cancelled while unpaid,
        // shows the amount still due. Cancelled after payment, and every other status, shows the
        // amount actually paid.
        if (data.getOrderStatusStr().contains("待付款")) {
            spannedishu = StringUtil.changTVsize("￥" + data.getNeedPaymentAmount(), 0.7f);
            viewHolder.setText(R.id.tv_sfje_tips, "剩余应付金额:");
        } else if (data.getOrderStatusStr().contains("已取消")) {//已经取消
            if (data.getOrderPaymentStatus() == 0) {//已经取消，未付款
                spannedishu = StringUtil.changTVsize("￥" + data.getNeedPaymentAmount(), 0.7f);
                viewHolder.setText(R.id.tv_sfje_tips, "剩余应付金额:");
            } else {//已经取消，并且已付款
                spannedishu = StringUtil.changTVsize("￥" + data.getPaymentAmount(), 0.7f);
                viewHolder.setText(R.id.tv_sfje_tips, "实付金额:");
            }
        } else {
            spannedishu = StringUtil.changTVsize("￥" + data.getPaymentAmount(), 0.7f);
            viewHolder.setText(R.id.tv_sfje_tips, "实付金额:");
        }
        tv_add_comment.setText(spannedishu);
        tv_pay_type.setText(data.getPaymentChannelStr());
        tv_invoice.setText(orders.getInvoiceTitleContent() + "\n" + orders.getTaxpayerIdentificationCode());
        viewHolder.setGone(R.id.ly_cuxiao, data.getOrderPromotionDiscount() != 0);
        // The phone list is cleared before refilling, so a reload replaces the numbers instead of
        // adding duplicates.
        shopPhone.clear();
        shopPhone.addAll(data.getTelPhones());
        shopKfId = data.getCsTekGroupId();
        // The invoice row is shown only when an invoice title exists. The text above puts the
        // taxpayer code on a second line.
        if (TextUtils.isEmpty(orders.getInvoiceTitleContent())) {
            ly_invoice.setVisibility(View.GONE);
        } else {
            ly_invoice.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(orders.getOrderRemarkUser())) {
            ly_remarks.setVisibility(View.GONE);
        } else {
            ly_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText(orders.getOrderRemarkUser());
        }
        //总额
        viewHolder.setText(R.id.tv_zonge, StringUtil.changTVsize("￥" + orders.getTotalProductAmount(), 0.83f));

        // For operate types labelled 到家 or 外卖 the delivery-time row is shown. For every other
        // label it is hidden and the delivery-fee row is shown.
        if (data.getProductOperateType().getIconText().equals("到家")
                || data.getProductOperateType().getIconText().equals("外卖")) {
            viewHolder.setGone(R.id.ll_sd_time, true);
            if (!TextUtils.isEmpty(data.getExpectArrivalStartTime())) {
                // The expected start time is parsed as yyyy-MM-dd HH:mm:ss into a timestamp that
                // is compared with the current clock.
                long endTime = DateUtil.timestampFromTime(data.getExpectArrivalStartTime(), "yyyy-MM-dd HH:mm:ss");
                long currentTime = System.currentTimeMillis();
                if (currentTime < endTime) {
                    // More than one hour ahead (3,600,000 ms) shows the stored time. Within the
                    // hour it shows 立即送达. A time already past also shows the stored time. Example:
                    // 30 minutes ahead gives 立即送达, and 2 hours ahead gives the time text.
                    if (endTime - currentTime > 1000 * 60 * 60) {
                        viewHolder.setText(R.id.tv_sd_time, data.getExpectArrivalStartTime());
                    } else {
                        viewHolder.setText(R.id.tv_sd_time, "立即送达");
                    }
                } else {
                    viewHolder.setText(R.id.tv_sd_time, data.getExpectArrivalStartTime());
                }

            }
            // The fee row stays only when the fee text is non-empty and is not "0", "0.0" or
            // "0.00". Example: "5.00" is shown and "0.0" is hidden.
            viewHolder.setGone(R.id.ll_peisong, !(TextUtils.isEmpty(orders.getOrderDeliveryFee()) || orders.getOrderDeliveryFee().equals("0.00") || orders.getOrderDeliveryFee().equals("0.0") || orders.getOrderDeliveryFee().equals("0")));
        } else {
            viewHolder.setGone(R.id.ll_sd_time, false);
            viewHolder.setGone(R.id.ll_peisong, true);//配送费
        }
        if (data.getOrderPaidByCoupon() != 0) {//店铺优惠券
            viewHolder.setText(R.id.tv_shop_coupons, StringUtil.changTVsize("-￥" + data.getOrderPaidByCoupon(), 0.83f));
            viewHolder.setGone(R.id.ly_shop_coupons, true);
        } else {
            viewHolder.setGone(R.id.ly_shop_coupons, false);
        }

        // The deduction row appears only when a deduct type is given, and shows that type together
        // with the deducted amount.
        if (!TextUtils.isEmpty(data.getDeductType())) {
            viewHolder.setText(R.id.tv_duct_type, data.getDeductType());
            viewHolder.setText(R.id.tv_duct_money, "￥" + data.getDeductAmount());
            viewHolder.getView(R.id.ll_duct).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.ll_duct).setVisibility(View.GONE);
        }
        // The packaging-fee row is shown only when the fee is non-zero.
        if (orders.getPackagingFee() != 0) {
            viewHolder.setText(R.id.tv_baozhuang, StringUtil.changTVsize("￥" + orders.getPackagingFee(), 0.83f));
            viewHolder.getView(R.id.ll_baozhuang).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.ll_baozhuang).setVisibility(View.GONE);
        }
        // When a payment channel name exists, its row shows the channel and its amount. Otherwise
        // both the row and the amount view are hidden.
        if (!TextUtils.isEmpty(data.getPaymentChannelStr())) {
            viewHolder.setText(R.id.tv_pay_type, data.getPaymentChannelStr());
            viewHolder.setText(R.id.tv_promotion1, "￥" + data.getPaymentChannelAmount());
            viewHolder.getView(R.id.ly_promotion1).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.ly_promotion1).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_promotion1).setVisibility(View.GONE);
        }

        // Delivery method "24" takes the pickup branch, which always hides the delivery fee. Every
        // other method shows the receiver's address block instead. The delivery method id must be
        // non-null here.
        if (orders.getOrderDeliveryMethodId().equals("24")) { //到店自提
            viewHolder.setGone(R.id.ll_peisong, false);
            // A null or empty verification-code list means there is no pickup code yet. Among
            // pending-payment, cancelled and other states, only the last shows the no-code tip.
            if (orders.getSoVerificationCodeList() == null || orders.getSoVerificationCodeList().isEmpty()) {
                if (data.getOrderStatusStr().contains("待付款")) {
                    viewHolder.setGone(R.id.ll_yes_code_tips, false);
                    viewHolder.setGone(R.id.ly_express, false);
                    viewHolder.setGone(R.id.ll_ziti_time, false);
                    viewHolder.setGone(R.id.ll_no_code_tips, false);
                } else if (data.getOrderStatusStr().contains("已取消")) {
                    viewHolder.setGone(R.id.ll_yes_code_tips, false);
                    viewHolder.setGone(R.id.ly_express, false);
                    viewHolder.setGone(R.id.ll_ziti_time, false);
                    viewHolder.setGone(R.id.ll_no_code_tips, false);
                } else {
                    viewHolder.setGone(R.id.ll_yes_code_tips, false);
                    viewHolder.setGone(R.id.ly_express, false);
                    viewHolder.setGone(R.id.ll_ziti_time, false);
                    viewHolder.setGone(R.id.ll_no_code_tips, true);
                }
                if (orders.getSoCommunityGroupon() != null) {
                    //社区自提点
                    if (orders.getSoCommunityGroupon().getSelfPositionName() != null) {
                        viewHolder.setText(R.id.tv_shop_name, orders.getSoCommunityGroupon().getSelfPositionName());
                    }
                    viewHolder.setText(R.id.tv_shop_address, orders.getSoCommunityGroupon().getDetailAddress());

                    //团长名字
                    viewHolder.setGone(R.id.ll_tz, !TextUtils.isEmpty(orders.getSoCommunityGroupon().getCaptainName()));
                    viewHolder.setText(R.id.tv_tz_name, orders.getSoCommunityGroupon().getCaptainName());
                    //自提提货时间
                    if (orders.getSoCommunityGroupon().getEndDeliverGoodTime() != null && orders.getSoCommunityGroupon().getStartDeliverGoodTime() != null) {
                        viewHolder.setGone(R.id.ll_thsj, true);
                        String endTime = DateUtil.formatTime(orders.getSoCommunityGroupon().getEndDeliverGoodTime(), "yyyy-MM-dd HH:mm");
                        viewHolder.setText(R.id.tv_thsj, DateUtil.formatTime(orders.getSoCommunityGroupon().getStartDeliverGoodTime(), "yyyy-MM-dd HH:mm") + " 至 " + endTime);
                    } else {
                        viewHolder.setGone(R.id.ll_thsj, false);
                    }
                } else {
                    viewHolder.setGone(R.id.ll_tz, false);
                    viewHolder.setGone(R.id.ll_shop, false);
                    viewHolder.setGone(R.id.ll_thsj, false);
                }
            } else {
                //有验证码
                SoVerificationCodeBean verificationCodeBean = orders.getSoVerificationCodeList().get(0);

                // With a code: a signed-for (已签收) or cancelled (已取消) order hides the code panels.
                // Any other status shows the code so it can be scanned.
                if (data.getOrderStatusStr().contains("已签收")) {
                    viewHolder.setGone(R.id.ll_yes_code_tips, false);
                    viewHolder.setGone(R.id.ll_yes_code_tips_tiao, false);
                    viewHolder.setGone(R.id.ll_ziti_time, data.getExpectArrivalStartTime() != null);
                } else if (data.getOrderStatusStr().contains("已取消")) {
                    viewHolder.setGone(R.id.ll_yes_code_tips, false);
                    viewHolder.setGone(R.id.ll_yes_code_tips_tiao, false);
                    viewHolder.setGone(R.id.ly_express, false);
                    viewHolder.setGone(R.id.ll_ziti_time, data.getExpectArrivalStartTime() != null);
                    viewHolder.setGone(R.id.ll_no_code_tips, false);

                } else {
                    // Source 17 shows a 140 dp square QR code under the pickup-point prompt. Other
                    // sources show a one-dimensional barcode under the store-clerk prompt. Both
                    // are built from the first verification code.
                    if (detailInfo.getOrderSource() == 17) {
                        viewHolder.setGone(R.id.ll_yes_code_tips_tiao, false);
                        viewHolder.setGone(R.id.ll_yes_code_tips, true);
                        viewHolder.setImageBitmap(R.id.im_oneCD_code, GetBitmapUtil.createQrCode(verificationCodeBean.getVerificationCode(), ScreenUtil.dp2px(140), ScreenUtil.dp2px(140)));
                        viewHolder.setText(R.id.im_oneCD_code_bar_message, "提货时，请向自提点出示此码");
                    } else {
                        viewHolder.setGone(R.id.ll_yes_code_tips_tiao, true);
                        viewHolder.setGone(R.id.ll_yes_code_tips, false);
                        viewHolder.setImageBitmap(R.id.im_oneCD_code_tiao, GetBitmapUtil.CreateOneDCode(verificationCodeBean.getVerificationCode()));

                        viewHolder.setText(R.id.im_oneCD_code_bar_message_tiao, "提货时，请向店员出示此码");
                    }
                    // Operate type 1 hides the pickup-time row. Other types show it only when an
                    // expected start time exists.
                    if (data.getProductOperateType().getOperateType() == 1) {
                        viewHolder.setGone(R.id.ll_ziti_time, false);
                    } else {
                        viewHolder.setGone(R.id.ll_ziti_time, data.getExpectArrivalStartTime() != null);
                    }
                }

                // These rows are set the same way for every status in the with-code branch: no
                // no-code tip, no delivery block, pickup block shown.
                viewHolder.setGone(R.id.ll_no_code_tips, false);
                viewHolder.setGone(R.id.ly_express, false);
                viewHolder.setGone(R.id.ly_pickup, true);

                // The code is also shown as text, so it can be read out if scanning fails.
                WrapTextView tvCodeNumber = viewHolder.getView(R.id.tv_code_number);
                tvCodeNumber.setText(verificationCodeBean.getVerificationCode());

                //社区自提点
                if (orders.getSoCommunityGroupon() != null) {
                    if (orders.getSoCommunityGroupon().getSelfPositionName() != null) {
                        viewHolder.setText(R.id.tv_shop_name, orders.getSoCommunityGroupon().getSelfPositionName());
                    }
                    viewHolder.setText(R.id.tv_shop_address, orders.getSoCommunityGroupon().getDetailAddress());

                    //团长名字
                    viewHolder.setGone(R.id.ll_tz, !TextUtils.isEmpty(orders.getSoCommunityGroupon().getCaptainName()));
                    viewHolder.setText(R.id.tv_tz_name, orders.getSoCommunityGroupon().getCaptainName());

                    if (orders.getSoCommunityGroupon().getEndDeliverGoodTime() != null && orders.getSoCommunityGroupon().getStartDeliverGoodTime() != null) {
                        viewHolder.setGone(R.id.ll_thsj, true);
                        String endTime = DateUtil.formatTime(orders.getSoCommunityGroupon().getEndDeliverGoodTime(), "yyyy-MM-dd HH:mm");
                        viewHolder.setText(R.id.tv_thsj, DateUtil.formatTime(orders.getSoCommunityGroupon().getStartDeliverGoodTime(), "yyyy-MM-dd HH:mm") + " 至 " + endTime);

                    } else {
                        viewHolder.setGone(R.id.ll_thsj, false);
                    }

                } else {
                    viewHolder.setGone(R.id.ll_tz, false);
                    viewHolder.setGone(R.id.ll_shop, false);
                    viewHolder.setGone(R.id.ll_thsj, false);
                }

                //团长电话
                if (orders.getSoCommunityGroupon() != null && orders.getSoCommunityGroupon().getCaptainMobile() != null) {
                    // Kept for btn_nav. It is assigned only on this path and is never cleared, so
                    // a reload without a captain phone keeps the old value.
                    captainMobile = orders.getSoCommunityGroupon().getCaptainMobile();

                }

            }


            // Applies to every pickup order, with or without a code. A null expected time is
            // passed through unchanged.
            viewHolder.setText(R.id.tv_ziti_time, data.getExpectArrivalStartTime());
        } else { //配送订单
            // The receiver's mobile must have at least 11 characters. It is masked to its first
            // three and last four digits, for example 12345678901 becomes 123****8901.
            String goodReceiverMobile = data.getGoodReceiverMobile();
            viewHolder.setGone(R.id.ly_pickup, false);
            viewHolder.setText(R.id.tv_express_title, data.getFullGoodReceiverAddress())
                    .setText(R.id.tv_username, data.getGoodReceiverName())
                    .setText(R.id.tv_phone, goodReceiverMobile.substring(0, 3) + "****" + goodReceiverMobile.substring(7, 11));
        }

        viewHolder.setText(R.id.status_title, data.getOrderStatusStr());
        // Status 1010 shows the remaining-time row with a live countdown. Any other status hides
        // it and enlarges the status title instead.
        if (data.getOrderStatus() == 1010) {
            TimerWidget timerWidget = viewHolder.getView(R.id.tw_active_timer);
            String countDownEndTimeStr = data.getCountDownEndTimeStr();
            if (!TextUtils.isEmpty(countDownEndTimeStr)) {
                long time = DateUtil.timestampFromTime(countDownEndTimeStr, "yyyy-MM-dd HH:mm:ss");
                // Counts down from the parsed end time minus the current time, in milliseconds.
                // For example, an end two minutes away starts at 120,000 ms.
                timerWidget.start(time - System.currentTimeMillis());
                // When the countdown ends, the order is cancelled after a 2000 ms delay, with no
                // confirmation popup and no success toast, and the detail is then reloaded.
                timerWidget.setOnCountdownEndListener(timerWidget1 -> new Handler().postDelayed(() -> cancelOrder(detailInfo.getOrderCode(), false), 2000));
            } else {
                timerWidget.stop();
                timerWidget.allShowZero();
            }
            viewHolder.setGone(R.id.ll_time_remaining, true);
        } else {
            viewHolder.setGone(R.id.ll_time_remaining, false);
            // Without the countdown, the status title is set to 42 dp tall and full width.
            ViewGroup.LayoutParams layoutParams = viewHolder.getView(R.id.status_title).getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px(42);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.getView(R.id.status_title).setLayoutParams(layoutParams);
        }
        List<OrderListBean.Items> items = orders.getItems();
        // With no items the method stops here, so the goods list, action buttons and discount
        // total are not updated on this pass.
        if (items == null || items.isEmpty()) return;
        //计算维权数目
        List<SoVerificationCodeBean> soVerificationCodeList = orders.getSoVerificationCodeList();
        // The after-sales counts per item are worked out only when verification codes exist.
        // Otherwise the items keep whatever counts the server sent.
        if (soVerificationCodeList != null && !soVerificationCodeList.isEmpty()) {
            for (OrderListBean.Items item : items) {
                int refundingNum = 0;
                int refundedNum = 0;
                // Codes are matched to an item by business id against soItemId. Refunding and
                // refunded counts add up over every matching code, while canVerifyNum is
                // overwritten by each match, so the last one wins.
                for (SoVerificationCodeBean verificationCodeBean : soVerificationCodeList) {
                    if (verificationCodeBean.getBusinessId() == item.getSoItemId()) {
                        // Example: one matching code with canVerifyNum 3 and refundingNum 1 gives
                        // the item 2 verifiable units and 1 unit in refund.
                        item.setCanVerifyNum(verificationCodeBean.getCanVerifyNum() - verificationCodeBean.getRefundingNum());
                        refundingNum += verificationCodeBean.getRefundingNum();
                        refundedNum += verificationCodeBean.getRefundedNum();
                        item.setRefundingNum(refundingNum);
                        item.setRefundedNum(refundedNum);
                    }
                }
            }
        }
        // setNewData replaces the adapter's list, so each reload redraws the goods rows from this
        // reply's items.
        orderDetailItemAdapter.setNewData(items);
        // Each action button is shown exactly when the server enables its operation code. The
        // codes used are 0 to 9, 11 and 12, one per button.
        viewHolder.setGone(R.id.btn_cancel_order, orders.isOperationEnable(1))//取消订单
                .setGone(R.id.btn_immediately_payment, orders.isOperationEnable(0))//立即支付
                .setGone(R.id.btn_delete_order, orders.isOperationEnable(11))//订单删除
                .setGone(R.id.btn_contract_service, orders.isOperationEnable(12))//联系客服
                .setGone(R.id.btn_apply_refund, orders.isOperationEnable(8))//申请退款
                .setGone(R.id.btn_apply_after_sales, orders.isOperationEnable(9))//申请售后
                .setGone(R.id.btn_refund_detail, orders.isOperationEnable(5))//退款详情
                .setGone(R.id.btn_immediately_rate, orders.isOperationEnable(3))
                .setGone(R.id.btn_add_rate, orders.isOperationEnable(4))
                .setGone(R.id.btn_delivery_check, orders.isOperationEnable(6))//物流跟踪
                .setGone(R.id.btn_logistics_track, orders.isOperationEnable(7))//查看物流
                .setGone(R.id.btn_confirm_order, orders.isOperationEnable(2));//确认到货
        // The button bar as a whole is shown only when extField1 is non-null.
        viewHolder.setGone(R.id.all_state_button, orders.getExtField1() != null);
        // Promotion discount and coupon amount are summed for the total-saved row, which is hidden
        // when the sum is zero. Example: 3.0 + 2.5 becomes "5.5" and is shown as ￥5.50.
        viewHolder.setGone(R.id.ll_yyhje, (data.getOrderPromotionDiscount() + data.getOrderPaidByCoupon()) != 0);
        viewHolder.setText(R.id.tv_yyhje, "￥" + zHuan(String.valueOf(data.getOrderPromotionDiscount() + data.getOrderPaidByCoupon())));
    }

    /**
     * @describe  删除订单
     */

    private void doDeleteOrder(String orderCode) {
        // Asks for confirmation before deleting. Only a reply with code 0 closes the screen and
        // shows the success toast. Other codes only hide the loading indicator.
        PromptPopup qp = new PromptPopup(getContext());
        qp.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        qp.withConfirmClick(view -> {
            showLoading();
            RetrofitClient.getInstance().getNewApiService().OrderDelete(orderCode, "3")
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        hideLoading();
                        if (result.getCode() == 0) {
                            pop();
                            showToast("删除订单成功");
                        }
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    });
        }, true);
        qp.showPopupWindow();
    }

    /**
     * @describe  取消订单
     */

    private void cancelOrder(String orderCode, boolean tips) {
        // With tips true, the user confirms first and a success toast follows. With tips false,
        // used when the countdown runs out, the cancel request is sent at once. Both paths send
        // the same parameters and reload the detail on success.
        if (tips) {
            new PromptPopup(getContext())
                    .setContent("取消订单后，本单享有的优惠将一并取消，请确认是否继续？")
                    .withConfirmClick(view -> {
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
                                    // This lambda runs only in the confirmed path, where tips is
                                    // true, so the toast always appears here.
                                    hideLoading();
                                    if (tips) showToast("取消订单成功");
                                    getGoodList();
                                }, throwable -> {
                                    hideLoading();
                                    Timber.e(throwable, throwable.getMessage());
                                });
                    }, true).showPopupWindow();
        } else {
            // The silent path: tips is false, so the toast check below never fires. Only the
            // reload shows the result.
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
                        if (tips) showToast("取消订单成功");
                        getGoodList();
                    }, throwable -> {
                        hideLoading();
                        Timber.e(throwable, throwable.getMessage());
                    });
        }
    }


    /**
     * @describe  客服联系方式
     */
    private void doContractService(String phone) {
        // An empty or null number stops here with a toast, before any popup or permission request.
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现商家联系方式");
            return;
        }
        PromptPopup qp = new PromptPopup(getContext());
        qp.setContent("是否拨打 " + phone);
        qp.setConfirmText("拨打");
        qp.withConfirmClick(view -> {
            // If the call permission is denied, a snackbar appears with a button that opens the
            // app settings.
            SnackbarOnDeniedPermissionListener snackbarPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening)
                    .build();
            // Dexter checks the call permission only after the user confirms. The call is placed
            // only from the granted callback.
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, snackbarPermissionListener))
                    .check();
        }, true);
        qp.showPopupWindow();
    }


    /**
     * @describe  确认收货
     */
    private void doConfirmOrder(String orderCode) {
        new PromptNewPopup(getContext()).setImg()
                .setContent("确定是否已收到货？").setLeftText("取消").setRightText("确定")
                .withRightClick(view -> {
                    showLoading();
                    // After receipt is confirmed, the detail reloads and an OrderEvent of update
                    // type is posted, so other subscribed screens can refresh that order.
                    RetrofitClient.getInstance().getNewApiService().confirmReceived(orderCode, "3")
                            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(result -> {
                                hideLoading();
                                showToast("确认收货成功");
                                getGoodList();
                                EventBus.getDefault().post(new OrderEvent(PlatformOrderDetailFragment.this, OrderEvent.TYPE_UPDATE_DATA, orderCode));
                            }, throwable -> {
                                hideLoading();
                                Timber.e(throwable, throwable.getMessage());
                            });
                }, true).showPopupWindow();
    }

    /**
     * Opens the shop screen that matches the operate type. Types 1, 2 and 4 share
     * GlobalShopFragment, 5 opens the group screen, and any other value does nothing.
     */
    private void goToShopDetail(int type, OrderListBean.Data data) {
        long storeId = data.getStoreId();
        // An in-store flag of 1 chooses the arrival-shop page for type 0. That page needs the
        // first order's merchant id, and with no orders nothing opens.
        boolean isOpen = data.getInStoreFlag() == 1;
        switch (type) {
            case 0:
                if (isOpen) {
                    //到店自提入驻
                    if (data.getOrders() != null && !data.getOrders().isEmpty()) {
                        start(ArrivalShopCmsFragment.getInstance(data.getOrders().get(0).getMerchantId(), storeId));
                    }
                } else {
                    start(HomeShopDetailsFragment.getInstance(String.valueOf(storeId)));
                }
                break;
            case 1:
            case 2:
                start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            case 3:
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
                break;
            case 4:
                start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            case 5://团购
                start(new GroupFragment());
                break;
        }
    }

    /**
     * @describe  申请售后
     */

    private void showApplyAfterSalesPopup(String orderCode) {
        // Bottom sheet with two choices: ly_return opens the after-sales form in mode 3 and
        // ly_refund opens it in mode 2. Each choice, and the close icon, dismiss the sheet.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_after_sales)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutSideTouch(true)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400))
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.ly_return, v -> {
                            start(ApplyAfterSaleFragment.newInstance(orderCode, 3));
                        }, true)
                        .withClick(R.id.ly_refund, v -> {
                            start(ApplyAfterSaleFragment.newInstance(orderCode, 2));
                        }, true))
                .show();
    }

    /**
     * @describe  查看物流
     */

    private void showLogisticsTrackPopup(OrderListBean.Data data) {
        // Uses the first sub-order's code together with the package codes from the arguments,
        // which may be null.
        String orderNo = data.getOrders().get(0).getOrderCode();
        LogisticsTracePopup qp = new LogisticsTracePopup(getContext(), this, orderNo, codeList);
        qp.showPopupWindow();
    }

    /**
     * Formats with pattern "#.00", which always gives two decimals but no leading zero for values
     * under one. For example, 12.5 gives "12.50" and 0.5 gives ".50".
     */
    public String zHuan(double amount) {
        DecimalFormat format = new DecimalFormat("#.00");
        return format.format(amount);
    }

    /**
     * Parses the text as a BigDecimal and formats it with "0.00". For example, "5.5" gives "5.50"
     * and "0.5" gives "0.50". Text that is not a number throws NumberFormatException.
     */
    public String zHuan(String amount) {
        BigDecimal decimal = new BigDecimal(amount);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(decimal);
    }

    /**
     * Binds one goods row per order item: picture, name, count, sale price, optional
     * struck-through original price, spec text, verified count and after-sales counts.
     */
    class OrderDetailItemAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {
        List<ExtFieldBean> tipsList = new ArrayList<>();
        private String tips;

        /**
         * The adapter is built with the row layout. Passing null data starts it empty.
         */
        public OrderDetailItemAdapter(List<OrderListBean.Items> data) {
            super(R.layout.platform_order_detail_goods_list_item, data);
        }

        /**
         * Fills one row. The refunding and refunded counts shown here are the ones bindData worked
         * out from the verification codes before calling setNewData.
         */
        @Override
        protected void convert(BaseViewHolderExt viewHolder, OrderListBean.Items item) {
            // The sale price gets the currency sign and a 0.73 size factor from
            // StringUtil.changTVsize.
            String priceOriginal = "￥" + item.getProductPriceSale();
            SpannableString spanned = StringUtil.changTVsize(priceOriginal, 0.73f);
            viewHolder.loadImage(R.id.iv_picture, PlatformOrderDetailFragment.this.getContext(), item.getProductPicPath(), 20)
                    .setText(R.id.tv_title, item.getProductCname())
                    .setText(R.id.tv_count, "x" + item.getProductItemNum());
            viewHolder.setText(R.id.tv_price, spanned);
            // The original price is struck through only when it is positive and above the sale
            // price. For example, 99 over 79 shows it, and 79 over 79 does not.
            if (item.getProductPriceOriginal() > 0 && item.getProductPriceOriginal() > item.getProductPriceSale()) {
                viewHolder.setTextFormatPriceStrickout(R.id.tv_price2, item.getProductPriceOriginal());
            }
            RecyclerView promiseListRV = viewHolder.getView(R.id.rv_consume_promise_list);
            // setVisible keeps the spec view's space when there is no spec, unlike setGone, which
            // removes the view.
            viewHolder.setVisible(R.id.tv_standards_desc,item.getStandard() != null);
            viewHolder.setText(R.id.tv_standards_desc, item.getStandard());
            // The verified-count row appears only for a non-zero verify count. Two leading spaces
            // pad the number.
            if (item.getVerifyNum() == 0) {
                viewHolder.setGone(R.id.ly_ziti, false);
            } else {
                viewHolder.setGone(R.id.ly_ziti, true);
                viewHolder.setText(R.id.tv_ziti_num, "  " + item.getVerifyNum());
            }
            //维权相关
            if (item.getRefundingNum() > 0) {
                // The refunding and refunded labels each appear only when their count is above
                // zero.
                viewHolder.setText(R.id.tv_refunding, "售后中：" + item.getRefundingNum()).setGone(R.id.tv_refunding, true);
            } else {
                viewHolder.setGone(R.id.tv_refunding, false);
            }
            if (item.getRefundedNum() > 0) {
                viewHolder.setText(R.id.tv_refunded, "已售后：" + item.getRefundedNum()).setGone(R.id.tv_refunded, true);
            } else {
                viewHolder.setGone(R.id.tv_refunded, false);
            }
            // The promise list is hidden on every row, whatever the item data.
            promiseListRV.setVisibility(View.GONE);
        }
    }

}
