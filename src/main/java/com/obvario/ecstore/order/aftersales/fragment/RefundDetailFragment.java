/*
 * Shows one after-sales refund request, loaded by its return code, and lets the user act on it. On
 * first lazy initialisation the fragment sends the return code to the returnDetail endpoint, keeps
 * the reply in detailInfo and draws it through bindData: amounts, status text and icon, which
 * action buttons show, and the list of returned products. For an application still in the "已申请"
 * status with a countdown, startCount ticks once a second and reloads the detail when it runs out;
 * a successful cancel also stops the ticker and reloads. The click handler, the product row
 * adapter and the shop jump all read detailInfo, so they depend on a load having succeeded first.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.order.myorder.bean.ExtFieldBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.popup.AfterSalesLogisticsTracePopup;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.LogisticsFillPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 详情
 */
public class RefundDetailFragment extends BaseFragment {

    /**
     * Read from the arguments bundle in onLazyInitView and sent as the only request parameter of
     * each load.
     */
    String returnCode;
    @BindView(R.id.tv_goods_list)
    RecyclerView tv_goods_list;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_add_comment)
    TextView tv_add_comment;
    @BindView(R.id.tv_add_comment1)
    TextView tv_add_comment1;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    /**
     * Store phone numbers, cleared and refilled on every bind; together with shopKfId it decides
     * which contact flow onClick opens.
     */
    private final List<String> shopPhone = new ArrayList<>();
    private String shopKfId;

    private long storeId;

    RefundDetailItemAdapter refundDetailItemAdapter;

    public static final String EXTRA_RETURN_CODE = "returnCode";
    /**
     * These logistics fields are set only by the six-argument factory and passed unchanged to the
     * logistics trace popup; the one-argument factory leaves them null.
     */
    String logisticsCompany;
    String logisticsCompanyId;
    String courierNumber;
    String sendBackStatusStr;
    String url;
    /**
     * Product operate type of the loaded request, used by the shop name click to pick which shop
     * page to open.
     */
    private int operateType;

    /**
     * Only the return code goes into the arguments bundle; the logistics values are assigned
     * straight to fields on the new instance.
     */
    public static RefundDetailFragment newInstance(String returnCode, String courierNumber, String logisticsCompany, String logisticsCompanyId, String url, String sendBackStatusStr) {
        RefundDetailFragment refundDetailFragment = new RefundDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RETURN_CODE, returnCode);
        refundDetailFragment.setArguments(bundle);
        refundDetailFragment.logisticsCompany = logisticsCompany;
        refundDetailFragment.logisticsCompanyId = logisticsCompanyId;
        refundDetailFragment.courierNumber = courierNumber;
        refundDetailFragment.sendBackStatusStr = sendBackStatusStr;
        refundDetailFragment.url = url;
        return refundDetailFragment;
    }

    public static RefundDetailFragment newInstance(String returnCode) {
        RefundDetailFragment refundDetailFragment = new RefundDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RETURN_CODE, returnCode);
        refundDetailFragment.setArguments(bundle);
        return refundDetailFragment;
    }

    /**
     * Re-applies the immersive status bar to the title bar every time this fragment becomes
     * visible, not only on first display.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both factories put the return code into the arguments, so getArguments is non-null here.
        returnCode = getArguments().getString(EXTRA_RETURN_CODE);
        refundDetailItemAdapter = new RefundDetailItemAdapter(null);
        tv_goods_list.setAdapter(refundDetailItemAdapter);
        // A product row tap opens the goods detail for that row's mpId, taken from the adapter's
        // current data at the tapped position.
        refundDetailItemAdapter.setOnItemClickListener((adapter,view,position)->{
            start(GoodsDetailFragment.newInstance(String.valueOf(refundDetailItemAdapter.getData().get(position).getMpId())));

        });
        getGoodList();
    }

    /**
     * Loads the refund detail on the io scheduler and handles the result on the main thread; the
     * subscription is disposed when the view is destroyed, so no callback touches views that are
     * gone.
     */
    private void getGoodList() {
        Map<String, Object> map = new HashMap<>();
        map.put("returnCode", returnCode);
        showLoading();
        RetrofitClient.getInstance().getNewApiService().returnDetail(map)
                .map(new ResultCodeTransformFunction<AfterSalesBean.Data>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                        hideLoading();
                        // detailInfo must be assigned before bindData, because bindData hands the
                        // products to the adapter, whose convert reads detailInfo's operate type
                        // for every row.
                        detailInfo = o;
                        bindData(o);
                        ll_all.setVisibility(View.VISIBLE);
                }, throwable -> {
                    // On failure the whole content container is hidden. Because RxJava 2 routes an
                    // exception thrown inside the success lambda to this consumer, a failure in
                    // bindData also ends up here.
                    hideLoading();
                    ll_all.setVisibility(View.GONE);
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private int longEndTime;
    private Disposable mDisposable;
    /**
     * Seconds left in the auto-review countdown; set from the server value in bindData and
     * decremented once per tick in startCount.
     */
    private int miao;

    /**
     * Fills every part of the page from one detail object; it runs again after each reload, so
     * every view it touches is set on each call and does not carry state from the previous bind.
     */
    private void bindData(AfterSalesBean.Data data) {
        tv_shop.setText(data.getStoreName());
        tv_add_comment.setText("￥" + zHuan(data.getApplyReturnAmount()));
        tv_add_comment1.setText("￥" + zHuan(data.getReturnTotalAmount()));
        operateType = data.getProductOperateType().getOperateType();
        storeId = data.getStoreId();
        Log.v("sdasda", "result==" + data.getStrButton());
        BaseViewHolderExt baseViewHolderExt = new BaseViewHolderExt(getRootView());
        // Each button is shown only when the server enables its operation code: 1 cancel, 2
        // contact, 3 complain, 4 fill in delivery, 5 logistics tracking.
        findViewById(R.id.btn_contract_service).setVisibility(data.isOperationEnable(2) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_apply_cancel).setVisibility(data.isOperationEnable(1) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_logistics_track).setVisibility(data.isOperationEnable(5) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_delivery).setVisibility(data.isOperationEnable(4) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_to_complain).setVisibility(data.isOperationEnable(3) ? View.VISIBLE : View.GONE);
        baseViewHolderExt.setText(R.id.status_title, data.getReturnStatusStr());
        // The status icon is chosen by exact match on the status text; any status other than the
        // three listed gets the generic icon.
        if (data.getReturnStatusStr().equals("已驳回")) {
            ((ImageView) baseViewHolderExt.getView(R.id.left_icon)).setImageResource(R.mipmap.icon_ybh);
        } else if (data.getReturnStatusStr().equals("已申请")) {
            ((ImageView) baseViewHolderExt.getView(R.id.left_icon)).setImageResource(R.mipmap.icon_tkxq_ysq);
        } else if (data.getReturnStatusStr().equals("已取消")) {
            ((ImageView) baseViewHolderExt.getView(R.id.left_icon)).setImageResource(R.mipmap.icon_yqx);
        } else {
            ((ImageView) baseViewHolderExt.getView(R.id.left_icon)).setImageResource(R.mipmap.icon_orther);
        }
        TextView time_remaining = (TextView) baseViewHolderExt.getView(R.id.time_remaining);
        TimerWidget timerWidget = baseViewHolderExt.getView(R.id.tw_active_timer);
        // The timer widget is always hidden; the countdown is drawn as text in time_remaining
        // instead.
        timerWidget.setVisibility(View.GONE);
        // Only the "已申请" status can start a countdown, and only when the server sends the seconds
        // value; parseInt throws on a non-numeric value, which ends in the load error path.
        // Without the value the apply time is shown.
        if (TextUtils.equals("已申请", data.getReturnStatusStr())) {
            if (!TextUtils.isEmpty(data.getTriggerAfterCountDownSeconds())) {
                miao = Integer.parseInt(data.getTriggerAfterCountDownSeconds());
                longEndTime = Integer.parseInt(data.getTriggerAfterCountDownSeconds());
                time_remaining.setText("超过" + TimeUtils.getDurationInString(miao) + "分钟未处理，售后申请将自动审核");
                startCount(time_remaining);
            } else {
                time_remaining.setText("申请时间：" + data.getApplyTime());
            }
        } else if (TextUtils.equals("退款成功", data.getReturnStatusStr())) {
            time_remaining.setText("已退款至您的账户，请注意查收");
        } else if (TextUtils.equals("已同意退款", data.getReturnStatusStr())) {
            time_remaining.setText("退货商品请尽快回寄，收到您的退货后，我们会尽快处理");
        } else if (TextUtils.equals("已取消", data.getReturnStatusStr())) {
            time_remaining.setText("取消时间：" + data.getUpdateTime());
        } else if (TextUtils.equals("已驳回", data.getReturnStatusStr())) {
            time_remaining.setText("驳回原因：" + data.getAuditReason());
        } else if (TextUtils.equals("商品已寄回", data.getReturnStatusStr())) {
            time_remaining.setText("5天0时0分0秒后系统将自动确认收货，并将退款退至您的账户中");
        } else if (TextUtils.equals("已同意退货", data.getReturnStatusStr())) {
            time_remaining.setText("退货商品请尽快寄回，收到您的退货后，我们会尽快处理");
        }
        baseViewHolderExt.setText(R.id.tv_packing_fee, "￥" + zHuan(data.getPackagingFee()));


        // An absent freight value is shown as a zero amount instead of being formatted.
        if (data.getFreight() != null) {
            baseViewHolderExt.setText(R.id.tv_psf, "￥" + zHuan(data.getFreight()));
        } else {
            baseViewHolderExt.setText(R.id.tv_psf, "￥0.00");
        }
        // The packing fee row's flag is true only when the fee is non-zero.
        baseViewHolderExt.setGone(R.id.ll_bzf, data.getPackagingFee() != 0.0);
        baseViewHolderExt.setText(R.id.tv_refund_cause, data.getReturnReasonIdStr())
                .setText(R.id.tv_refund_desc, data.getReturnRemark())
                .setText(R.id.tv_refund_no, data.getReturnCode())
                .setText(R.id.tv_apple_time, data.getApplyTime());

        baseViewHolderExt.setGone(R.id.ll_desc, !TextUtils.isEmpty(data.getReturnRemark()));
        baseViewHolderExt.setGone(R.id.ll_cause, !TextUtils.isEmpty(data.getReturnReasonIdStr()));
        // Clearing first keeps numbers from an earlier load from piling up after a reload.
        shopPhone.clear();
        shopPhone.addAll(data.getTelPhones());
        shopKfId = data.getCsTekGroupId();
        List<AfterSalesBean.ReturnProduct> l = data.getReturnProduct();
        refundDetailItemAdapter.setNewData(l);

        // The "退回" prefix is added only when the label lacks it, so it never doubles: "购物卡"
        // becomes "退回购物卡", while "退回购物卡" is used as is.
        if (data.getDeductTypeStr() != null && !data.getDeductTypeStr().isEmpty()) {
            if (data.getDeductTypeStr().contains("退回")) {
                baseViewHolderExt.setText(R.id.tv_thgwk, data.getDeductTypeStr());
            } else {
                baseViewHolderExt.setText(R.id.tv_thgwk, "退回" + data.getDeductTypeStr());
            }
            baseViewHolderExt.setText(R.id.tv_gouwuka_amount, "￥" + zHuan(data.getDeductAmount()));
            // Both branches pass the same flag; in the else branch the label is null or empty, so
            // the flag is always false there.
            baseViewHolderExt.setGone(R.id.ll_gwk, !TextUtils.isEmpty(data.getDeductTypeStr()) && data.getDeductAmount() != 0.0);
        } else {
            baseViewHolderExt.setGone(R.id.ll_gwk, !TextUtils.isEmpty(data.getDeductTypeStr()) && data.getDeductAmount() != 0.0);
        }

        // Same prefix rule as the deduction label, applied to the payment channel with the actual
        // returned total.
        if (data.getPaymentChannelStr() != null && !data.getPaymentChannelStr().isEmpty()) {
            if (data.getPaymentChannelStr().contains("退回")) {
                baseViewHolderExt.setText(R.id.tv_thwx, data.getPaymentChannelStr());
            } else {
                baseViewHolderExt.setText(R.id.tv_thwx, "退回" + data.getPaymentChannelStr());
            }
            baseViewHolderExt.setText(R.id.tv_winxin_amount, "￥" + zHuan(data.getActualReturnTotalAmount()));
            baseViewHolderExt.setGone(R.id.ll_wxzf, !TextUtils.isEmpty(data.getPaymentChannelStr()) && data.getActualReturnTotalAmount() != 0.0);
        } else {
            baseViewHolderExt.setGone(R.id.ll_wxzf, !TextUtils.isEmpty(data.getPaymentChannelStr()) && data.getActualReturnTotalAmount() != 0.0);
        }


        // The refund type card gets a false flag on every bind, whatever the operate type.
        baseViewHolderExt.setGone(R.id.cv_refund_type, false);
        baseViewHolderExt.setText(R.id.tv_thfs_text, data.getTypeStr());
        baseViewHolderExt.setText(R.id.tv_spzer, "￥" + zHuan(data.getApplyReturnAmount()));
        // Operate type 3 gets false for the packing fee card; type 0 gets true for it and false
        // for the goods total and refund detail rows; all other types get true for the packing fee
        // card only.
        if (data.getProductOperateType().getOperateType() == 3 || data.getProductOperateType().getOperateType() == 0) {
            if (data.getProductOperateType().getOperateType() == 3) {
                baseViewHolderExt.setGone(R.id.cv_packing_fee, false);
            } else {
                baseViewHolderExt.setGone(R.id.cv_packing_fee, true);
                baseViewHolderExt.setGone(R.id.ll_spzer, false);
                baseViewHolderExt.setGone(R.id.ll_tkmx, false);
            }
        } else {
            baseViewHolderExt.setGone(R.id.cv_packing_fee, true);
        }
        baseViewHolderExt.setText(R.id.tv_zonger, "商品总额");
        // Operate types 1, 2 and 4 label the shipping charge "运费"; every other type, including 0,
        // 3 and 5, uses "配送费".
        switch (data.getProductOperateType().getOperateType()) {
            case 1:
                baseViewHolderExt.setText(R.id.tv_psf_tips, "运费");
                break;
            case 2:
                baseViewHolderExt.setText(R.id.tv_psf_tips, "运费");
                break;
            case 4:
                baseViewHolderExt.setText(R.id.tv_psf_tips, "运费");
                break;
            default:
                baseViewHolderExt.setText(R.id.tv_psf_tips, "配送费");
                break;
        }
    }

    /**
     * Last loaded detail, shared by the button handlers, the shop jump and the product row
     * adapter; null until the first load succeeds.
     */
    AfterSalesBean.Data detailInfo;

    /**
     * interval emits its first tick at once, so with miao = 3 the text shows 2, 1 and 0 at 0, 1
     * and 2 seconds. At 3 seconds miao is below 1, the review text appears, the ticker stops and
     * the detail reloads at 5 seconds.
     */
    private void startCount(TextView textView) {
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (miao < 1) {
                textView.setText("售后申请正在审核");
                // stop ticking so the detail is reloaded only once
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                // The delayed reload is bound to the view lifecycle, so it is dropped once the
                // view is gone.
                Observable.timer(2000, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(t -> getGoodList());
            } else {
                miao--;
                // Each tick redraws the remaining time from the decremented miao, so the text
                // tracks the seconds left.
                textView.setText("超过" + TimeUtils.getDurationInString(miao) + "未处理，售后申请将自动审核");
            }
        });
    }

    /**
     * Asks for confirmation before cancelling; the request runs only when the confirm button is
     * pressed.
     */
    private void showCancelPrompt(final AfterSalesBean.Data info) {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("确定要取消申请吗？");
        popup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance().getNewApiService().cancelReturn(info.getId(), "0")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        hideLoading();
                        // On success the countdown is stopped before reloading, so the fresh bind
                        // can start its own timer from the new data. An unsuccessful result only
                        // hides the loading view.
                        if (result.isSuccessful()) {
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            getGoodList();
                        }
                    }, throwable -> {
                        hideLoading();
                        // A network error is shown as a toast with the exception message; the page
                        // keeps its current data.
                        showToast(throwable.getMessage());
                    });
        }, true);
        popup.showPopupWindow();
    }

    /**
     * An empty or null number stops here with a toast, before any popup or permission request.
     */
    private void doContractService(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现商家联系方式");
            return;
        }
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打 " + phone);
        popup.setConfirmText("拨打");
        popup.withConfirmClick(v -> {
            SnackbarOnDeniedPermissionListener deniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                    .with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening)
                    .build();
            // The call is placed only after the CALL_PHONE permission is granted; on denial the
            // composite listener shows a snackbar on the fragment's root view with a button that
            // opens the app settings.
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, deniedPermissionListener)).check();
        }, true);
        popup.showPopupWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refund_detail_fragment;
    }

    /**
     * 保留两位小数
     */
    public String zHuan(double d) {
        // The pattern "0.00" always yields two decimals and a leading zero: 0.5 gives "0.50" and 3
        // gives "3.00". Rounding uses DecimalFormat's default half-even mode, and the separator
        // follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(d);//format 返回的是字符串
    }

    /**
     * 保留两位小数
     */
    public String zHuan(String d) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The string is parsed exactly as a BigDecimal, so "0.125" rounds half-even to "0.12". A
        // null or non-numeric string makes the constructor throw.
        BigDecimal bigDecimal = new BigDecimal(d);
        return decimalFormat.format(bigDecimal);//format 返回的是字符串
    }

    /**
     * Butter Knife routes every listed view to this one handler; ll_right, the contact button and
     * the complain button share the same contact flow.
     */
    @OnClick({R.id.iv_goback, R.id.ll_right, R.id.btn_apply_cancel, R.id.btn_to_complain, R.id.btn_delivery, R.id.btn_contract_service, R.id.btn_logistics_track, R.id.tv_shop})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.btn_apply_cancel:
                showCancelPrompt(detailInfo);
                break;
            case R.id.btn_contract_service:
            case R.id.btn_to_complain:
            case R.id.ll_right:
                // With no customer-service group id and exactly one phone number, the dial prompt
                // opens directly; with a group id, the contact popup gets it together with all
                // numbers.
                if (TextUtils.isEmpty(shopKfId) && shopPhone.size() == 1) {
                    doContractService(shopPhone.get(0));
                    break;
                }
                if (!TextUtils.isEmpty(shopKfId)) {
                    new ContactPopup(getContext(), this, shopKfId, shopPhone).showPopupWindow();
                    break;
                }
                // With no customer-service group and not exactly one phone number, the contact
                // popup opens with the numbers there are.
                new ContactPopup(getContext(), this, "", shopPhone).showPopupWindow();
                break;
            case R.id.btn_delivery:
                // LogisticsFillPopup is started as an activity, given the merchant id and return
                // code of the loaded request.
                Intent intent = new Intent(getActivity(), LogisticsFillPopup.class);
                intent.putExtra("merchantId", detailInfo.getMerchantId());
                intent.putExtra("returnCode", detailInfo.getReturnCode());
                startActivity(intent);
                break;
            case R.id.btn_logistics_track:
                // The trace popup gets the logistics values given to the six-argument factory, not
                // values from the loaded detail.
                new AfterSalesLogisticsTracePopup(getContext(), this, courierNumber, logisticsCompany, logisticsCompanyId, url, sendBackStatusStr).showPopupWindow();
                break;
            case R.id.tv_shop:
                goToShopDetail(operateType, detailInfo);
                break;
        }
    }

    /**
     * 跳转店铺详情
     *
     * @param operateType
     */
    private void goToShopDetail(int operateType, AfterSalesBean.Data data) {
        // The target page depends on the operate type: 1, 2 and 4 open the global shop page by
        // store id; 5 opens the group page with no id; 3 opens the service shop page; 0 opens the
        // arrival shop page when inStoreFlag is 1 and the home shop page otherwise. Any other type
        // does nothing.
        long id = data.getStoreId();
        boolean isArrivalShop = (data.getInStoreFlag() == 1);
        switch (operateType) {
            case 1:
                start(GlobalShopFragment.newInstance(String.valueOf(id)));
                break;
            case 4:
                start(GlobalShopFragment.newInstance(String.valueOf(id)));
                break;
            case 2:
                start(GlobalShopFragment.newInstance(String.valueOf(id)));
                break;
            case 5:
                start(new GroupFragment());
                break;
            case 0:
                if (isArrivalShop) {
                    start(ArrivalShopCmsFragment.getInstance(data.getMerchantId(), id));
                } else {
                    start(HomeShopDetailsFragment.getInstance(String.valueOf(id)));
                }
                break;
            case 3:
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(id)));
                break;
        }
    }


    /**
     * Binds the returned products. tipsList is reassigned on each bind, and every row gets its own
     * tips adapter built from that row's data.
     */
    class RefundDetailItemAdapter extends BaseQuickAdapter<AfterSalesBean.ReturnProduct, BaseViewHolderExt> {
        List<ExtFieldBean> tipsList = new ArrayList<>();

        public RefundDetailItemAdapter(List<AfterSalesBean.ReturnProduct> data) {
            super(R.layout.platform_order_detail_goods_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolderExt, AfterSalesBean.ReturnProduct itemBean) {
            // The price goes through the formatting helper, so it always shows two decimals; the
            // count is prefixed with "x".
            baseViewHolderExt.loadImage(R.id.iv_picture, RefundDetailFragment.this.getContext(), itemBean.getProductPicPath(), 20)
                    .setText(R.id.tv_title, itemBean.getProductCname())
                    .setText(R.id.tv_standards_desc, itemBean.getAttributes())
                    .setText(R.id.tv_price, "￥" + zHuan(itemBean.getProductPriceSale()))
                    .setText(R.id.tv_count, "x" + itemBean.getReturnProductItemNum());
            RecyclerView recyclerView = baseViewHolderExt.getView(R.id.rv_consume_promise_list);
            // extField2 holds a JSON array of tip entries; a string Gson cannot parse falls back
            // to an empty list, so a bad value empties the tips for that row only.
            try {
                tipsList = new Gson().fromJson(itemBean.getExtField2(), new TypeToken<List<ExtFieldBean>>() {
                }.getType());
            } catch (Exception e) {
                tipsList = new ArrayList<>();
            }
            TipsItemAdapter tipsItemAdapter = new TipsItemAdapter(tipsList);
            recyclerView.setAdapter(tipsItemAdapter);

            // Reads the operate type from detailInfo, which is set before the adapter gets its
            // data. Only type 3 shows the tips list; for every other type the list is invisible
            // but keeps its space, and the spec text gets the opposite flag.
            if (detailInfo.getProductOperateType().getOperateType() != 3) {
                recyclerView.setVisibility(View.INVISIBLE);
                baseViewHolderExt.setGone(R.id.tv_standards_desc, true);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                baseViewHolderExt.setGone(R.id.tv_standards_desc, false);
            }

        }
    }

    /**
     * Draws the tip entries of one product row, each with its title text and the image loaded from
     * its url.
     */
    class TipsItemAdapter extends BaseQuickAdapter<ExtFieldBean, BaseViewHolderExt> {

        public TipsItemAdapter(List<ExtFieldBean> data) {
            super(R.layout.service_order_detail_goods_promise_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolderExt, ExtFieldBean data) {
            baseViewHolderExt.setText(R.id.tv_promise_desc, data.title);
            baseViewHolderExt.loadImage(R.id.iv_promise_logo, RefundDetailFragment.this.getContext(), data.url);
        }
    }
}
