/*
 * Shows one service order's details and the actions allowed on it. The order code comes from the
 * fragment's arguments. onLazyInitView reads that code, attaches the verification-code adapter,
 * starts a single location fix and calls getDetailInfo. getDetailInfo stores the response in
 * detailInfo and hands it to bindData, then getShopInfo fills in the shop name and address and
 * makes the content visible. Most click handlers read detailInfo, storeId, shopKfId or shopPhone,
 * so they need a detail load to have finished. Cancel, payment and confirm-receipt reload the
 * detail when they succeed, while delete closes the page.
 */
package com.obvario.ecstore.order.service.fragment;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.obvario.ecstore.order.myorder.bean.ExtFieldBean;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.bean.SoVerificationCodeBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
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
import com.obvario.ecstore.widget.recyclerView.NoRecyclerView;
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

public class ServiceOrderDetailFragment extends BaseFragment {

    /**
     * Argument key: newInstance stores the order code under it and onLazyInitView reads it back.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";
    @BindView(R.id.tv_ali_pay_amount)
    TextView tv_ali_pay_amount;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.tv_order_code)
    TextView tv_order_code;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_promotion)
    TextView tv_promotion;
    @BindView(R.id.tv_add_comment)
    TextView tv_add_comment;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_ticket_validity)
    TextView tv_ticket_validity;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_yxq)
    TextView tv_yxq;
    @BindView(R.id.tv_refund_no)
    TextView tv_refund_no;
    @BindView(R.id.tv_html)
    TextView tv_html;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_shop_coupons)
    TextView tv_shop_coupons;
    @BindView(R.id.rv_ticket_list)
    RecyclerView rv_ticket_list;
    @BindView(R.id.rv_consume_promise_list)
    NoRecyclerView rv_consume_promise_list;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ly_invoice)
    LinearLayout ly_invoice;
    @BindView(R.id.ly_remarks)
    LinearLayout ly_remarks;
    @BindView(R.id.ll_html)
    LinearLayout ll_html;
    /**
     * Order code taken from the arguments. The detail request, the refund lookup and the comment
     * screens use it, while most other actions use the code carried in detailInfo.
     */
    String orderCode;
    /**
     * Latest detail response. It stays null until the first getDetailInfo succeeds, so handlers
     * that dereference it rely on a completed load.
     */
    OrderListBean.Data detailInfo;
    /**
     * Customer-service group id copied from the detail by bindData. Whether it is empty decides
     * between a direct call and the contact popup.
     */
    private String shopKfId;
    /**
     * Shop phone numbers. bindData clears and refills the list on every load, so reloads replace
     * the entries instead of appending to them.
     */
    private final List<String> shopPhone = new ArrayList<>();
    /**
     * Adapter for the verification codes. It is created empty in onLazyInitView and given data by
     * bindData when the first sub-order has codes.
     */
    CodeListAdapter codeListAdapter;
    /**
     * Promise entries parsed from the first item's extField2. The list is replaced by an empty one
     * when parsing throws.
     */
    List<ExtFieldBean> tipsList = new ArrayList<>();
    /**
     * Store id copied from the detail. It is 0 until bindData runs, and shop navigation, the
     * comment screens and the shop and map lookup all use it.
     */
    private long storeId;
    /**
     * Location client and options built in startLocaion. The fix arrives later through
     * mLocationListener.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the last successful fix. They stay 0.0 if no fix has arrived when a route is
     * opened.
     */
    private double mylong;
    private double mylat;
    /**
     * Receiver city from the detail, passed to the map together with the shop name.
     */
    private String city;

    /**
     * Puts the order code in the fragment's arguments Bundle, where onLazyInitView reads it back.
     */
    public static ServiceOrderDetailFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);
        ServiceOrderDetailFragment fragment = new ServiceOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Routes every click listed in the annotation by view id. The contact case reads shopKfId and
     * shopPhone, the shop and call rows read storeId, and most other cases dereference detailInfo,
     * so they expect bindData to have run.
     */
    @OnClick({R.id.iv_goback, R.id.btn_cancel_order, R.id.btn_contract_service,
            R.id.ll_shop_name, R.id.btn_immediately_payment, R.id.ly_consume_goods, R.id.call_phone,
            R.id.btn_delete_order, R.id.btn_apply_after_sales, R.id.btn_refund_detail, R.id.btn_confirm_order, R.id.btn_apply_refund,
            R.id.btn_immediately_rate, R.id.ll_right, R.id.btn_add_rate, R.id.btn_delivery_check, R.id.btn_logistics_track})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // Closes this page by popping it off the fragment stack.
                pop();
                break;
            case R.id.ll_shop_name:
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
                break;
            case R.id.ly_consume_goods:
                // Opens the goods page of the first item in the first sub-order, the same item
                // that bindData displays.
                start(GoodsDetailFragment.newInstance(String.valueOf(detailInfo.getOrders().get(0).getItems().get(0).getMpId())));
                break;
            case R.id.btn_cancel_order:
                // Passing true makes cancelOrder ask for confirmation first and show a success
                // toast.
                cancelOrder(detailInfo.getOrderCode(), true);
                break;
            case R.id.ll_right:
            case R.id.btn_contract_service:
                // With no group id and exactly one phone, it prompts and calls that number. With a
                // group id, or with several phones, it opens the contact popup with both. With no
                // group id and no phones nothing happens.
                if (TextUtils.isEmpty(shopKfId) && shopPhone.size() == 1) {
                    String phone = shopPhone.get(0);
                    doContractService(phone);
                } else if (!TextUtils.isEmpty(shopKfId)) {
                    new ContactPopup(getContext(), ServiceOrderDetailFragment.this, shopKfId, shopPhone)
                            .showPopupWindow();
                } else if (shopPhone.size() > 1) {
                    new ContactPopup(getContext(), ServiceOrderDetailFragment.this, shopKfId, shopPhone)
                            .showPopupWindow();
                }
                break;

            case R.id.call_phone:
                // Fetches the shop again with isMap set to true, so the response opens a map route
                // from the current fix to the shop.
                getShopInfo(storeId, true);
                break;
            case R.id.btn_immediately_payment:
                // Pays the outstanding amount. The popup's listener reloads the detail afterwards.
                showPaymentPopup(detailInfo.getOrderCode(), detailInfo.getNeedPaymentAmount());
                break;
            case R.id.btn_delete_order:
                doDeleteOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_apply_after_sales:
                // Order type 104 goes straight to the after-sale form with argument 3, before any
                // operate-type check.
                if (detailInfo.getOrderType() == 104) {
                    start(ApplyAfterSaleFragment.newInstance(detailInfo.getOrderCode(), 3));
                    break;
                }
                // A non-zero operate type opens the return-or-refund popup. The exception is order
                // source 17 with delivery method 24, which, like operate type 0, opens the form
                // with argument 1.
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

            case R.id.btn_refund_detail:
                // Looks up the after-sale records first, because the screen to open depends on how
                // many there are.
                checkRefundNum(orderCode);

                break;
            case R.id.btn_confirm_order:
                doConfirmOrder(detailInfo.getOrderCode());
                break;
            case R.id.btn_apply_refund:
                start(ApplyRefundFragment.newInstance(detailInfo.getOrderCode()));
                break;
            case R.id.btn_immediately_rate:
                // Operate type 0 opens the standard comment screen with the sub-order's delivery
                // method. Types 1 to 4 open the platform comment screen with that type, and any
                // other value does nothing. Both screens are started on the parent fragment, which
                // must be a SupportFragment for the cast to succeed.
                int operateType = detailInfo.getProductOperateType().getOperateType();
                switch (operateType) {
                    case 0:
                        ((SupportFragment) getParentFragment()).start(CommentFragment.newInstance(orderCode, storeId, detailInfo.getOrders().get(0).getOrderDeliveryMethodId()));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        ((SupportFragment) getParentFragment()).start(PlatformCommentFragment.newInstance(orderCode, storeId, operateType));
                        break;
                }

                break;
        }
    }

    /**
     * Cancels the order with fixed reason fields and platform id 3, then reloads the detail so the
     * status and buttons refresh. With isBX true the request waits for a confirm prompt and ends
     * with a success toast. With false, as the countdown expiry passes it, the request goes out at
     * once with no prompt and no toast. Errors only hide the loading dialog and are logged.
     */
    private void cancelOrder(String orderCode, boolean isBX) {

        if (isBX) {
            new PromptPopup(getContext())
                    .setContent("取消订单后，本单享有的优惠将一并取消，请确认是否继续？")
                    .withConfirmClick(v -> {
                        showLoading();
                        Map<String, Object> map = new HashMap<>();
                        map.put("orderCanceOperateType", "0");
                        map.put("orderCancelReasonId", "4");
                        map.put("orderCsCancelReason", "");
                        map.put("platformId", 3);
                        map.put("orderCode", orderCode);
                        // The subscription is bound to DESTROY_VIEW, so a response that arrives
                        // after the view is destroyed is dropped instead of touching released
                        // views.
                        RetrofitClient.getInstance().getNewApiService().cancelOrder(map)
                                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(orderCommentListBean -> {
                                    hideLoading();
                                    if (isBX) {
                                        showToast("取消订单成功");
                                    }
                                    // Reloads so the cancelled status and its button set replace
                                    // the old ones.
                                    getDetailInfo();
                                }, throwable -> {
                                    hideLoading();
                                    Timber.e(throwable, throwable.getMessage());
                                });


                    }, true)
                    .showPopupWindow();
        } else {
            // Sends the same request as the prompted branch, immediately.
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("orderCanceOperateType", "0");
            map.put("orderCancelReasonId", "4");
            map.put("orderCsCancelReason", "");
            map.put("platformId", 3);
            map.put("orderCode", orderCode);
            RetrofitClient.getInstance().getNewApiService().cancelOrder(map)
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderCommentListBean -> {
                        hideLoading();
                        if (isBX) {
                            showToast("取消订单成功");
                        }
                        getDetailInfo();
                    }, throwable -> {
                        hideLoading();
                        Timber.e(throwable, throwable.getMessage());
                    });

        }
    }


    /**
     * Requests up to 99 after-sale records on page 1, filtered by this order code. Exactly one
     * record opens its refund detail by return code. More than one opens the order's list of
     * after-sale records. An empty list leaves the page unchanged. Errors show the throwable's
     * message as a toast.
     */
    private void checkRefundNum(String orderCode) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> filters = new HashMap<>();
        filters.put("orderCode", orderCode);
        map.put("limit", "99");
        map.put("page", 1);
        map.put("filters", filters);
        map.put("platformId", "3");
        RetrofitClient.getInstance()
                .getNewApiService()
                .soReturnList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(afterSalesBeanList -> {
                    hideLoading();
                    if (afterSalesBeanList.getData().size() == 1) {
                        start(RefundDetailFragment.newInstance(afterSalesBeanList.getData().get(0).getReturnCode()));
                    } else if (afterSalesBeanList.getData().size() > 1) {
                        start(OrderRelationAfterSalesListFragment.newInstance(orderCode));
                    }
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }


    /**
     * Applies the immersive status bar to the title bar every time the page becomes visible, not
     * only the first time.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    /**
     * Runs on first display. The adapter starts with null data and is filled later by bindData.
     * Location starts before the detail request, so a fix may already be stored when the user asks
     * for a route.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // getArguments() must be non-null, which holds when the fragment is created through
        // newInstance.
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        codeListAdapter = new CodeListAdapter(null);
        rv_ticket_list.setAdapter(codeListAdapter);
        startLocaion();
        getDetailInfo();
    }

    /**
     * Shows the payment popup for the given order and amount. Its payment listener calls
     * getDetailInfo so the page picks up the new status.
     */
    private void showPaymentPopup(String orderNo, double payAmount) {
        PaymentPopup paymentPopup = new PaymentPopup(getContext());
        paymentPopup.setOnPaymentListener(this::getDetailInfo);
        paymentPopup.setOrderNoWithPaymentAmount(orderNo, payAmount);
        paymentPopup.showPopupWindow();
    }

    /**
     * Fetches the full detail for orderCode with platform id 3. The mapped result is stored and
     * then bound, and the shop request follows. On error the whole content block is hidden and a
     * system-error toast is shown.
     */
    private void getDetailInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "fdpimcsr");
        map.put("orderCode", orderCode);
        map.put("platformId", 3);
        showLoading();
        RetrofitClient.getInstance().getNewApiService().getOrderDetails(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderDetailInfo -> {
                    hideLoading();
                    // Stored before bindData, so click handlers and the countdown callback see the
                    // fresh order.
                    detailInfo = orderDetailInfo;
                    bindData(orderDetailInfo);
                    // Only getShopInfo's success sets ll_all visible. Passing isMap as false keeps
                    // this call from opening the map.
                    getShopInfo(orderDetailInfo.getStoreId(), false);
                }, throwable -> {
                    hideLoading();
                    ll_all.setVisibility(View.GONE);
                    ToastUtil.alert(getContext(), "系统异常！");
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Fetches the shop by id, writes its name and address, and makes the content visible. When
     * isMap is true it also opens a route from the last fix (mylat, mylong) to the shop's
     * coordinates, which are parsed from strings. The route is labelled with the shop name and
     * city. Failures are only logged, so ll_all keeps its previous visibility.
     */
    private void getShopInfo(long storeId, boolean isMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("platformId", 3);
        RetrofitClient.getInstance().getNewApiService().getShopInfo(map)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopInfo -> {
                    hideLoading();
                    tv_shop_name.setText(shopInfo.data.storeName);
                    tv_shop_address.setText(shopInfo.data.detailAddress);
                    ll_all.setVisibility(View.VISIBLE);
                    if (isMap) {
                        AppUtil.openGaoDeMap(getContext(), mylat, mylong,
                                Double.parseDouble(shopInfo.data.latitude),
                                Double.parseDouble(shopInfo.data.longitude),
                                shopInfo.data.storeName, city);
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    public void startLocaion() {
        // 初始化client
        mLocationClient = new AMapLocationClient(getContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // Options are collected in a separate object and applied to the client before it starts.
        mLocationOption = new AMapLocationClientOption();
        // 设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 单次定位是否需要返回地址描述
        mLocationOption.setNeedAddress(true);

        // Single fix only: the position is taken once while the page opens and is not updated
        // afterwards.
        mLocationOption.setOnceLocation(true);

        // 设置是否开启模拟定位，默认为false：不开启
        mLocationOption.setMockEnable(false);
        // The options are set before startLocation, so the first request already uses them.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Stores the coordinates only when the error code is 0. A failed fix is logged and leaves the
     * previous values in place, which are 0.0 if no fix has succeeded. A null fix is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    mylat = aMapLocation.getLatitude();
                    mylong = aMapLocation.getLongitude();

                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode()
                            + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * Asks for confirmation, then cancels the after-sale request by its id, sending "0" as the
     * second argument. A response only hides the loading dialog, and a thrown error also shows its
     * message as a toast.
     */
    private void showCancelPrompt(AfterSalesBean.Data returnCode) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("确定要取消申请吗？")
                .withConfirmClick(v -> {
                    showLoading();
                    RetrofitClient.getInstance()
                            .getNewApiService()
                            .cancelReturn(returnCode.getId(), "0")
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                hideLoading();
                                result.isSuccessful();
                            }, throwable -> {
                                hideLoading();
                                showToast(throwable.getMessage());
                            });
                }, true)
                .showPopupWindow();


    }

    /**
     * An empty phone shows a toast and stops. Otherwise a prompt offers the number, and on confirm
     * the CALL_PHONE permission is checked. If it is granted the call is placed; if it is denied a
     * snackbar appears with a button that opens settings.
     */
    private void doContractService(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现商家联系方式");
            return;
        }
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("是否拨打 " + phone);
        promptPopup.setConfirmText("拨打");
        promptPopup.withConfirmClick(v -> {
                    // The snackbar listener is combined with the granting listener, so a single
                    // check covers both outcomes.
                    SnackbarOnDeniedPermissionListener snackbarDeniedListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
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
                            }, snackbarDeniedListener)).check();
                }, true);
        promptPopup.showPopupWindow();
    }


    /**
     * Fills every section from the detail. Only the first sub-order and its first item are shown,
     * so the response must contain at least one of each. Besides the views, it updates storeId,
     * city, shopPhone and shopKfId, which the click handlers read later.
     */
    private void bindData(OrderListBean.Data data) {
        BaseViewHolderExt helper = new BaseViewHolderExt(getRootView());
        OrderListBean.Orders orderItem = data.getOrders().get(0);
        OrderListBean.Items items = orderItem.getItems().get(0);
        // extField2 is read as a JSON list of promise entries. If parsing throws, the list is
        // emptied and the section is hidden.
        try {
            tipsList = new Gson().fromJson(items.getExtField2(), new TypeToken<List<ExtFieldBean>>() {
            }.getType());
            rv_consume_promise_list.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            tipsList = new ArrayList<>();
            rv_consume_promise_list.setVisibility(View.GONE);
        }

        TipsItemAdapter adapter = new TipsItemAdapter(tipsList);
        rv_consume_promise_list.setAdapter(adapter);
        // Saved here for later shop navigation, comment screens and the map route.
        storeId = data.getStoreId();
        city = data.getGoodReceiverCity();
        // With setGone, true shows the view and false removes it, as in the countdown and ticket
        // rows below. Here the points row appears only when points are positive.
        helper.setGone(R.id.ly_integral, data.getOrderGivePoints() > 0);
        tv_integral.setText(data.getOrderGivePoints() + "");

        tv_order_code.setText(data.getOrderCode());
        tv_order_time.setText(data.getOrderCreateTimeStr());
        tv_promotion.setText("-￥" + data.getOrderPromotionDiscount());

        // Amount label: an awaiting-payment status, or a cancelled order whose payment status is
        // 0, shows the outstanding amount labelled as still due. Every other case shows the paid
        // amount. In both cases the text goes through changTVsize with 0.7f.
        SpannableString amount;
        if (data.getOrderStatusStr().contains("待付款")) {
            amount = StringUtil.changTVsize("￥" + data.getNeedPaymentAmount(), 0.7f);
            helper.setText(R.id.tv_tips_sfje, "剩余应付金额:");
        } else if (data.getOrderStatusStr().contains("已取消")) {
            if (data.getOrderPaymentStatus() == 0) {
                amount = StringUtil.changTVsize("￥" + data.getNeedPaymentAmount(), 0.7f);
                helper.setText(R.id.tv_tips_sfje, "剩余应付金额:");
            } else {
                amount = StringUtil.changTVsize("￥" + data.getPaymentAmount(), 0.7f);
                helper.setText(R.id.tv_tips_sfje, "实付金额:");
            }

        } else {
            amount = StringUtil.changTVsize("￥" + data.getPaymentAmount(), 0.7f);
            helper.setText(R.id.tv_tips_sfje, "实付金额:");
        }
        tv_add_comment.setText(amount);

        tv_pay_type.setText(data.getPaymentChannelStr());
        // Joins the invoice title and the taxpayer code on two lines. The invoice row is hidden
        // further down when the title is empty.
        tv_invoice.setText(orderItem.getInvoiceTitleContent() + "\n" + orderItem.getTaxpayerIdentificationCode());
        // Keeps only the text before the first space of the expiry time, so a value shaped
        // "yyyy-MM-dd HH:mm:ss" yields the "yyyy-MM-dd" part. The validity text is replaced only
        // when that part is non-empty.
        if (!TextUtils.isEmpty(items.getExpiryTimeStr().split(" ")[0])) {
            tv_ticket_validity.setText("有效期至：" + items.getExpiryTimeStr().split(" ")[0]);
        }
        // extField3 is rendered as HTML, and its section is hidden when the field is empty.
        if (TextUtils.isEmpty(items.getExtField3())) {
            ll_html.setVisibility(View.GONE);

        } else {
            ll_html.setVisibility(View.VISIBLE);
            tv_html.setText(Html.fromHtml(items.getExtField3()));
        }
        // Clears the list before adding, so each reload replaces the numbers instead of adding
        // duplicates.
        shopPhone.clear();
        shopPhone.addAll(data.getTelPhones());
        shopKfId = data.getCsTekGroupId();

        if (TextUtils.isEmpty(orderItem.getInvoiceTitleContent())) {
            ly_invoice.setVisibility(View.GONE);
        } else {
            ly_invoice.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(orderItem.getOrderRemarkUser())) {
            ly_remarks.setVisibility(View.GONE);
        } else {
            ly_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText(orderItem.getOrderRemarkUser());
        }

        // The payment-channel row and its amount appear only when channel text is present.
        helper.setGone(R.id.ly_ali_pay_amount, !TextUtils.isEmpty(data.getPaymentChannelStr()));
        if (!TextUtils.isEmpty(data.getPaymentChannelStr())) {
            helper.setText(R.id.tv_pay_type, data.getPaymentChannelStr());
            helper.setText(R.id.tv_ali_pay_amount, "￥" + data.getPaymentChannelAmount());
        }

        tv_yxq.setText(items.getExpiryTimeStr().split(" ")[0]);

        // The coupon text is set here and set again below when the coupon amount is non-zero. That
        // is also the only case in which its row is shown.
        tv_shop_coupons.setText("-￥" + data.getOrderPaidByCoupon());
        helper.setGone(R.id.ll_duct_layout, !TextUtils.isEmpty(data.getDeductType()));
        if (!TextUtils.isEmpty(data.getDeductType())) {
            helper.setText(R.id.tv_duct_type1, data.getDeductType());
            helper.setText(R.id.tv_point_deduction, "￥" + data.getDeductAmount());
        }


        helper.setText(R.id.status_title, data.getOrderStatusStr());
        helper.setText(R.id.tv_consume_price, "￥ " + items.getProductPriceOriginal());
        //待付款（无提货码） 判断倒计时是否走完：
        if (data.getOrderStatus() == 1010) {
            TimerWidget timerWidget = (TimerWidget) helper.getView(R.id.tw_active_timer);
            String countDownEndTimeStr = data.getCountDownEndTimeStr();
            if (!TextUtils.isEmpty(countDownEndTimeStr)) {
                long countDownEndTime = DateUtil.timestampFromTime(countDownEndTimeStr, "yyyy-MM-dd HH:mm:ss");
                timerWidget.start(countDownEndTime - System.currentTimeMillis());
                timerWidget.setOnCountdownEndListener(timer -> new Handler().postDelayed(() -> {
                    // Reads detailInfo when the delay fires, so it cancels whichever order was
                    // last loaded.
                    cancelOrder(detailInfo.getOrderCode(), false);
                }, 2000));
            } else {
                timerWidget.stop();
                timerWidget.allShowZero();
            }

            helper.setGone(R.id.ll_time_remaining, true);
        } else {
            // Other statuses hide the countdown and force the status title to 42dp high and full
            // width.
            helper.setGone(R.id.ll_time_remaining, false);
            ViewGroup.LayoutParams linearParams = helper.getView(R.id.status_title).getLayoutParams(); //取控件当前的布局参数
            linearParams.height = ScreenUtil.dp2px(42);// 控件的高强制设成42dp
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;// 控件的宽设成MATCH_PARENT
            helper.getView(R.id.status_title).setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
        helper.loadImage(R.id.iv_consume_picture, getContext(), items.getProductPicPath(), 20)
                .setText(R.id.tv_consume_order_desc, items.getProductCname());
        // The ticket section is shown and the adapter refreshed only when codes exist. Otherwise
        // both are left as they were.
        if (orderItem.getSoVerificationCodeList() != null && orderItem.getSoVerificationCodeList().size() > 0) {
            helper.setGone(R.id.ly_tickets, true);
            List<SoVerificationCodeBean> codeList = orderItem.getSoVerificationCodeList();
            codeListAdapter.setNewData(codeList);
        }
        // Each action button is shown only when the first sub-order reports its operation code as
        // enabled. The number passed to isOperationEnable selects the operation.
        helper.setGone(R.id.btn_cancel_order, orderItem.isOperationEnable(1))
                .setGone(R.id.btn_immediately_payment, orderItem.isOperationEnable(0))
                .setGone(R.id.btn_delete_order, orderItem.isOperationEnable(11))
                .setGone(R.id.btn_contract_service, orderItem.isOperationEnable(12))
                .setGone(R.id.btn_apply_refund, orderItem.isOperationEnable(8))
                .setGone(R.id.btn_apply_after_sales, orderItem.isOperationEnable(9))
                .setGone(R.id.btn_refund_detail, orderItem.isOperationEnable(5))
                .setGone(R.id.btn_immediately_rate, orderItem.isOperationEnable(3))
                .setGone(R.id.btn_add_rate, orderItem.isOperationEnable(4))
                .setGone(R.id.btn_delivery_check, orderItem.isOperationEnable(6))
                .setGone(R.id.btn_logistics_track, orderItem.isOperationEnable(7))
                .setGone(R.id.btn_confirm_order, orderItem.isOperationEnable(2));
        // The button bar is shown only when extField1 is non-null.
        helper.setGone(R.id.all_state_button, orderItem.getExtField1() != null);

        if (data.getOrderPaidByCoupon() != 0) {
            helper.setText(R.id.tv_shop_coupons, "-￥" + (data.getOrderPaidByCoupon()));
            helper.setGone(R.id.ly_shop_coupons, true);
        } else {
            helper.setGone(R.id.ly_shop_coupons, false);
        }
        helper.setGone(R.id.ly_promotion_cuxioa, data.getOrderPromotionDiscount() != 0);
        helper.setText(R.id.tv_spze, "￥" + orderItem.getTotalProductAmount());

        // Masks the receiver's phone as the first three characters, four stars, then characters 7
        // to 10. For example, 12345678901 becomes 123****8901. The number must have at least 11
        // characters.
        if (TextUtils.isEmpty(data.getGoodReceiverMobile())) {
            helper.setGone(R.id.ly_order_phone, false);
        } else {
            String phone = data.getGoodReceiverMobile();
            helper.setGone(R.id.ly_order_phone, true);
            helper.setText(R.id.tv_order_phone, phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        // Total savings are the promotion discount plus the coupon amount. The row shows when the
        // sum is non-zero, and zHuan prints it with two decimals, so 5.5 plus 10.0 gives "15.50".
        helper.setGone(R.id.ll_yyhje, data.getOrderPromotionDiscount() + data.getOrderPaidByCoupon() != 0);
        helper.setText(R.id.tv_yyhje, "￥" + zHuan(String.valueOf(data.getOrderPromotionDiscount() + data.getOrderPaidByCoupon())));
        // The displayed quantity is the items still counted after returns, e.g. 3 bought with 1
        // refunded shows "x2".
        helper.setText(R.id.tv_consume_count, "x" + (items.getProductItemNum() - items.getRefundedNum()));


    }

    /**
     * Parses the string as a BigDecimal and formats it with exactly two decimals: "3" gives "3.00"
     * and "2.5" gives "2.50". Extra digits are rounded half-even, DecimalFormat's default, so
     * "1.125" becomes "1.12". A string BigDecimal cannot parse throws NumberFormatException.
     */
    public String zHuan(String str) {
        BigDecimal number = new BigDecimal(str);    //传入的数字
        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        return df.format(number);//格式化
    }


    /**
     * 显示消费码大图
     *
     * @param mCode 消费码
     */
    private void showTicketQrCodePopup(String mCode) {
        // The popup is shown first, and its code label and a 120dp square QR bitmap of the code
        // are filled in afterwards. Tapping the close icon dismisses the popup.
        QuickPopup pop = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_ticket_qrcode)
                .config(QuickPopupConfig.generateDefault().withClick(R.id.iv_close, null, true))
                .show();
        TextView tv_ticket_code = (TextView) pop.findViewById(R.id.tv_ticket_code);
        ImageView iv_ticket_qrcode = (ImageView) pop.findViewById(R.id.tv_ticket_qrcode);
        tv_ticket_code.setText(String.format("消费码：%s", mCode));
        int imgSize = ScreenUtil.dp2px(120);
        iv_ticket_qrcode.setImageBitmap(GetBitmapUtil.createQrCode(mCode, imgSize, imgSize));
    }

    /**
     * After confirmation, deletes the order with platform id "3". A response code of 0 closes the
     * page and shows a success toast. Other codes only hide the loading dialog. Errors show a
     * toast and are logged.
     */
    private void doDeleteOrder(String orderNum) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("订单删除之后，将无法恢复\n确认删除订单？")
                .withConfirmClick(v -> {
                    showLoading();
                    // subscribeOn affects the source wherever it sits in the chain, so placing it
                    // after observeOn still runs the request on the io scheduler.
                    RetrofitClient.getInstance().getNewApiService().OrderDelete(orderNum, "3")
                            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(paymentModeBeanResult -> {
                                hideLoading();
                                if (paymentModeBeanResult.getCode() == 0) {
                                    pop();
                                    showToast("删除订单成功");
                                }
                            }, (Throwable throwable) -> {
                                hideLoading();
                                showToast(throwable.getMessage());
                                Timber.e(throwable, throwable.getMessage());
                            });

                }, true)
                .showPopupWindow();
    }
//确定收货

    private void doConfirmOrder(final String mOrdNum) {
        new PromptNewPopup(getContext())
                .setImg()
                .setContent("确定是否已收到货？")
                .setLeftText("取消")
                .setRightText("确定")
                .withRightClick(v -> {
                    showLoading();

                    RetrofitClient.getInstance().getNewApiService().confirmReceived(mOrdNum, "3")
                            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(paymentModeBeanResult -> {
                                DialogUtil.dismissLoadingDialog();
                                getDetailInfo();
                                EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, mOrdNum));
                            }, (Throwable throwable) -> {
                                DialogUtil.dismissLoadingDialog();
                                Timber.e(throwable, throwable.getMessage());
                            });
                }, true)
                .showPopupWindow();
    }


    /**
     * Opens a bottom popup that slides in and out over 400 ms. The return option opens the
     * after-sale form with argument 3 and the refund option opens it with argument 2. Each option,
     * like the close icon, dismisses the popup when tapped.
     */
    private void showApplyAfterSalesPopup(String mOrdNum) {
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

    @Override
    protected int getLayoutId() {
        // Layout inflated for this page, holding every view bound above.
        return R.layout.service_order_detail_fragment;
    }

    /**
     * Renders each verification code with its state. Three checks run in order, and each later
     * match overrides the colours and text of an earlier one. First comes used (verifiedNum "1",
     * "1.0" or "1.00"), then refunded (refundedNum 1), then usable when canVerifyNum minus
     * refundingNum is above 0. For example, 1 minus 0 shows the code as unused with a QR icon,
     * while 1 minus 1 does not.
     */
    class CodeListAdapter extends BaseQuickAdapter<SoVerificationCodeBean, BaseViewHolderExt> {
        public CodeListAdapter(List<SoVerificationCodeBean> data) {
            super(R.layout.platform_order_detail_consume_header_ticket_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SoVerificationCodeBean item) {

            helper.setText(R.id.tv_ticket_code, item.getVerificationCode());
            // verifiedNum is a string, so three spellings of one are compared literally.
            if (item.getVerifiedNum().equals("1") || item.getVerifiedNum().equals("1.0") || item.getVerifiedNum().equals("1.00")) {
                helper.setTextColor(R.id.tv_ticket_code, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_ticket_state, Color.parseColor("#999999"));
                ((TextView) helper.getView(R.id.tv_ticket_code)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setGone(R.id.view_fg, false);
                helper.setGone(R.id.iv_ticket_qr_code, false);
                helper.setText(R.id.tv_ticket_state, "已使用");
            }
            if (item.getRefundedNum() == 1) {
                helper.setTextColor(R.id.tv_ticket_code, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_ticket_state, Color.parseColor("#999999"));
                ((TextView) helper.getView(R.id.tv_ticket_code)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setGone(R.id.view_fg, false);
                helper.setGone(R.id.iv_ticket_qr_code, false);
                helper.setText(R.id.tv_ticket_state, "已取消");
            }
            if (item.getCanVerifyNum() - item.getRefundingNum() > 0) {
                helper.setTextColor(R.id.tv_ticket_code, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_ticket_state, Color.parseColor("#FF4050"));
                helper.setGone(R.id.view_fg, true);
                helper.setGone(R.id.iv_ticket_qr_code, true);
                helper.setText(R.id.tv_ticket_state, "未使用");
                // Only usable codes get the row click that opens the enlarged QR popup for that
                // code.
                helper.setOnClickListener(R.id.ly_item, v -> {
                    showTicketQrCodePopup(item.getVerificationCode());
                });
            }


        }
    }

    /**
     * Shows each promise entry as its title text next to an image loaded from its url.
     */
    class TipsItemAdapter extends BaseQuickAdapter<ExtFieldBean, BaseViewHolderExt> {

        public TipsItemAdapter(List<ExtFieldBean> data) {
            super(R.layout.service_order_detail_goods_promise_item, data);
        }

        @Override
        protected void convert(final BaseViewHolderExt baseViewHolderExt, final ExtFieldBean item) {
            baseViewHolderExt.setText(R.id.tv_promise_desc, item.title);
            baseViewHolderExt.loadImage(R.id.iv_promise_logo, ServiceOrderDetailFragment.this.getContext(), item.url);
        }
    }
}
