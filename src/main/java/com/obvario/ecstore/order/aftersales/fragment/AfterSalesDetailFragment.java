/*
 * Shows one after-sales request, identified by a return code. onLazyInitView reads the code from
 * the arguments and sets up the goods list, then getGoodList fetches the record, keeps it in
 * detailInfo and hands it to bindData. bindData fills in the amounts, the status text, the action
 * buttons and the contact data. The click handlers then read the shared detailInfo, shopPhone and
 * shopKfId, so they rely on a finished load. A pending request with a countdown, or a successful
 * cancel, triggers a reload through getGoodList. The two inner adapters draw the returned goods
 * and, for service goods, their promise tags parsed from JSON.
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

import androidx.annotation.Nullable;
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

public class AfterSalesDetailFragment extends BaseFragment {

    /**
     * Argument key under which both factories store the return code; onLazyInitView reads it back.
     */
    public static final String EXTRA_RETURN_CODE = "returnCode";

    @BindView(R.id.ll_all)
    LinearLayout ll_all;


    /**
     * Filled from the arguments in onLazyInitView, not by the factories, and sent as the only
     * request parameter in getGoodList.
     */
    String returnCode;
    @BindView(R.id.tv_goods_list)
    RecyclerView tv_goods_list;
    @BindView(R.id.tv_shop)
    TextView tv_shop;

    RefundDetailItemAdapter refundDetailItemAdapter;
    /**
     * Last loaded record; null until the first successful response. The click handlers and
     * RefundDetailItemAdapter.convert both read it.
     */
    AfterSalesBean.Data detailInfo;
    /**
     * longEndTime is the countdown start in seconds, parsed from the server; miao is the remaining
     * count, which each tick in startCount lowers by one.
     */
    private int longEndTime;
    private int miao;

    /**
     * Only the seven-argument factory sets these logistics values. They go unchanged to the
     * logistics trace popup. With the one-argument factory they stay null and inStoreFlag stays 0.
     */
    String logisticsCompany;
    String courierNumber;
    String sendBackStatusStr;
    String url;
    int inStoreFlag;
    String logisticsCompanyId;

    /**
     * Only returnCode goes into the arguments bundle; the other values are written straight into
     * fields on the new instance.
     */
    public static AfterSalesDetailFragment newInstance(String returnCode, String courierNumber, String logisticsCompany, String logisticsCompanyId, String url,String sendBackStatusStr,int inStoreFlag) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RETURN_CODE, returnCode);
        AfterSalesDetailFragment fragment = new AfterSalesDetailFragment();
        fragment.setArguments(bundle);
        fragment.logisticsCompany=logisticsCompany;
        fragment.logisticsCompanyId=logisticsCompanyId;
        fragment.courierNumber=courierNumber;
        fragment.sendBackStatusStr=sendBackStatusStr;
        fragment.url=url;
        fragment.inStoreFlag=inStoreFlag;
        return fragment;
    }

    /**
     * Used when only the return code is known; inStoreFlag keeps its default 0, so a local shop of
     * operate type 0 opens the home shop details page.
     */
    public static AfterSalesDetailFragment newInstance(String returnCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RETURN_CODE, returnCode);
        AfterSalesDetailFragment fragment = new AfterSalesDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.ll_right,
            R.id.tv_shop,
            R.id.iv_goback,
            R.id.btn_logistics_track,
            R.id.btn_to_complain,
            R.id.btn_apply_cancel,
            R.id.btn_delivery,
            R.id.btn_contract_service})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.btn_contract_service:
            case R.id.btn_to_complain:
            case R.id.ll_right:
                // With no customer-service group id and exactly one phone number, the call prompt
                // opens at once, for example shopPhone holding one number and shopKfId empty.
                // Otherwise ContactPopup receives the group id, or an empty string, together with
                // the phone list that bindData filled.
                if (TextUtils.isEmpty(shopKfId) && shopPhone.size() == 1) {
                    doContractService(shopPhone.get(0));
                    break;
                }
                if (!TextUtils.isEmpty(shopKfId))
                    new ContactPopup(getContext(), this, shopKfId, shopPhone).showPopupWindow();
                else
                    new ContactPopup(getContext(), this, "", shopPhone).showPopupWindow();
                break;
            case R.id.btn_apply_cancel:
                showCancelPrompt(detailInfo);

                break;

            case R.id.btn_delivery:
                // Starts the logistics form as an activity with the merchant id and return code;
                // no result is awaited and the detail is not reloaded here.
                Intent iv=new Intent(getActivity(), LogisticsFillPopup.class);
                iv.putExtra("merchantId",detailInfo.getMerchantId());
                iv.putExtra("returnCode", detailInfo.getReturnCode());
                startActivity(iv);
                break;
            case R.id.tv_shop:
                goToShopDetail(detailInfo);

                break;
            case R.id.btn_logistics_track:
               // Uses the logistics values passed to the factory, not fields of detailInfo.
               new AfterSalesLogisticsTracePopup(getContext(), this,courierNumber,logisticsCompany,logisticsCompanyId,url,sendBackStatusStr).showPopupWindow();
                break;
        }
    }

    /**
     * Picks the shop page by operate type. Type 0 opens ArrivalShopCmsFragment with merchant and
     * store id when inStoreFlag is 1, else HomeShopDetailsFragment. Types 1, 2 and 4 open the
     * global shop, 3 the service shop, and 5 a GroupFragment with no store id. Any other type
     * navigates nowhere.
     */
    private void goToShopDetail(AfterSalesBean.Data detailInfo) {
        int type = detailInfo.getProductOperateType().getOperateType();
        long storeId = detailInfo.getStoreId();
        boolean isInStore = inStoreFlag == 1;
        switch (type) {
            case 0:
                //本地店铺
                if (isInStore)
                    start(ArrivalShopCmsFragment.getInstance(detailInfo.getMerchantId(), storeId));
                else
                    start(HomeShopDetailsFragment.getInstance(String.valueOf(detailInfo.getStoreId())));
                break;
            case 4:
            case 1:
            case 2:
                //全球购店铺
                start(GlobalShopFragment.newInstance(String.valueOf(detailInfo.getStoreId())));
                break;
            case 3:
                //服务
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(detailInfo.getStoreId())));
                break;
            case 5:
                //拼团
                start(new GroupFragment());
                break;
        }


    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, so the title bar keeps its immersive
        // layout after returning from pushed pages.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.after_sales_detail_fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The adapter is created empty before the load starts, so bindData can call setNewData on
        // it. A tapped row opens the goods detail for that row's mpId.
        returnCode = getArguments().getString(EXTRA_RETURN_CODE);

        refundDetailItemAdapter = new RefundDetailItemAdapter(null);
        tv_goods_list.setAdapter(refundDetailItemAdapter);
        refundDetailItemAdapter.setOnItemClickListener((adapter, view, position) -> start(GoodsDetailFragment.newInstance(String.valueOf(refundDetailItemAdapter.getData().get(position).getMpId()))));

        getGoodList();
    }

    /**
     * Formats with pattern 0.00, always two fraction digits, for example 3 gives "3.00" and 12.5
     * gives "12.50".
     */
    public String zHuan(double sr) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(sr);
    }

    /**
     * Parses through BigDecimal before formatting, so "7.1" gives "7.10"; text that is not a
     * number throws NumberFormatException.
     */
    public String zHuan(String sr) {
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(sr);
        return df.format(bigDecimal);
    }

    private void getGoodList() {
        Map<String, Object> params = new HashMap<>();
        params.put("returnCode", returnCode);

        showLoading();
        // The subscription is bound to DESTROY_VIEW, so a late response never reaches views that
        // are already gone. The network call runs on the io scheduler and the result arrives on
        // the main thread.
        RetrofitClient.getInstance()
                .getNewApiService()
                .returnDetail(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // detailInfo is assigned before bindData because setNewData leads to convert
                    // calls that read detailInfo's operate type.
                    detailInfo = result;
                    bindData(result);
                    ll_all.setVisibility(View.VISIBLE);
                }, throwable -> {
                    hideLoading();
                    // On failure the whole content area is hidden and the error is only logged;
                    // nothing retries.
                    ll_all.setVisibility(View.GONE);
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * Phone numbers from the last bind; onClick reads it to choose between a direct call and
     * ContactPopup.
     */
    private final List<String> shopPhone = new ArrayList<>();

    /**
     * Fills the screen from one record in this order: amounts and fee rows by operate type, action
     * buttons, status title and icon with its countdown, request fields, contact data, goods list,
     * then the two refund-channel rows.
     */
    private void bindData(AfterSalesBean.Data data) {
        tv_shop.setText(data.getStoreName());
        Log.v("sdasda", "result==" + data.getStrButton());
        BaseViewHolderExt baseViewHolderExt = new BaseViewHolderExt(getRootView());
        baseViewHolderExt.setText(R.id.tv_add_comment, "￥" + zHuan(data.getApplyReturnAmount()))
                .setText(R.id.tv_add_comment1, "￥" + zHuan(data.getReturnTotalAmount()))
                .setText(R.id.tv_packing_fee, "￥" + zHuan(data.getPackagingFee()))
        .setText(R.id.tv_spzer, "￥" + zHuan(data.getApplyReturnAmount()));
        // A missing freight shows as "￥0.00" rather than being formatted.
        if (data.getFreight() != null) {
            baseViewHolderExt.setText(R.id.tv_psf, "￥" + zHuan(data.getFreight()));
        } else {
            baseViewHolderExt.setText(R.id.tv_psf, "￥0.00");
        }
        // Operate type 0 uses the delivery-fee label, and its packaging-fee row flag is false only
        // when the fee is 0. Every other type uses the freight label and sets the detail, fee and
        // packaging rows to false.
        if (data.getProductOperateType().getOperateType() == 0) {
            baseViewHolderExt.setGone(R.id.ll_bzf, data.getPackagingFee() == 0 ? false : true);
            baseViewHolderExt.setText(R.id.tv_psf_tips, "配送费");
            baseViewHolderExt.setGone(R.id.ll_spzer,  false);
        } else {
            baseViewHolderExt.setText(R.id.tv_psf_tips, "运费");
            baseViewHolderExt.setGone(R.id.ll_tkmx, false);
            baseViewHolderExt.setGone(R.id.ll_spzer, false);
            baseViewHolderExt.setGone(R.id.ll_psf, false);
            baseViewHolderExt.setGone(R.id.ll_bzf, false);
            baseViewHolderExt.setGone(R.id.cv_packing_fee, false);
        }

        // Each button follows isOperationEnable with a fixed code: 2 contact, 1 cancel, 5
        // logistics trace, 4 delivery, 3 complain. These are the same buttons that onClick
        // handles.
        findViewById(R.id.btn_contract_service).setVisibility(data.isOperationEnable(2) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_apply_cancel).setVisibility(data.isOperationEnable(1) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_logistics_track).setVisibility(data.isOperationEnable(5) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_delivery).setVisibility(data.isOperationEnable(4) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_to_complain).setVisibility(data.isOperationEnable(3) ? View.VISIBLE : View.GONE);

        // 售后关键的标题和图标区域
        baseViewHolderExt.setText(R.id.status_title, data.getReturnStatusStr());
        TextView timeRemaining = (TextView) baseViewHolderExt.getView(R.id.time_remaining);
        TimerWidget timerWidget = (TimerWidget) baseViewHolderExt.getView(R.id.tw_active_timer);
        // Hidden up front; no branch below shows it again, and the countdown is drawn in
        // timeRemaining instead.
        timerWidget.setVisibility(View.GONE);
        //已驳回
        if (data.getReturnStatusStr().equals("已驳回")) {
            timeRemaining.setText("驳回原因：" + data.getAuditReason());
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_ybh);
        } else if (data.getReturnStatusStr().equals("已申请")) {
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_ysq);
            // Given a countdown, for example "3600", miao starts at 3600 and startCount takes over
            // the text. Without one, the apply time is shown instead. Integer.parseInt throws on
            // text that is not an integer.
            if (!TextUtils.isEmpty(data.getTriggerAfterCountDownSeconds())) {
                timerWidget.setVisibility(View.GONE);
                longEndTime = Integer.parseInt(data.getTriggerAfterCountDownSeconds());
                miao = longEndTime;
                timeRemaining.setText("超过" + TimeUtils.getDurationInString(miao) + "未处理，售后申请将自动审核");
                startCount(timeRemaining);
            } else {
                timeRemaining.setText("申请时间：" + data.getApplyTime());
            }

        } else if (data.getReturnStatusStr().equals("已取消")) {
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_yqx);
            timeRemaining.setText("取消时间：" + data.getUpdateTime());
        } else if (TextUtils.equals("退款成功", data.getReturnStatusStr())) {
            timeRemaining.setText("已退款至您的账户，请注意查收");
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_orther);
        } else if (TextUtils.equals("已同意退款", data.getReturnStatusStr())) {
            timeRemaining.setText("退货商品请尽快回寄，收到您的退货后，我们会尽快处理");
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_orther);
        }else if (TextUtils.equals("商品已寄回", data.getReturnStatusStr())) {
            timeRemaining.setText("5天0时0分0秒后系统将自动确认收货，并将退款退至您的账户中");
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_orther);
        }else if (TextUtils.equals("已同意退货", data.getReturnStatusStr())) {
            timeRemaining.setText("退货商品请尽快寄回，收到您的退货后，我们会尽快处理");
            ImageView iv = (ImageView) baseViewHolderExt.getView(R.id.left_icon);
            iv.setImageResource(R.mipmap.icon_orther);
            // 显示退货地址和收件人信息
            baseViewHolderExt.setGone(R.id.cv_layout,true);
            baseViewHolderExt.setText(R.id.tv_thdz,data.getConsigneeAddress());
            baseViewHolderExt.setText(R.id.tv_sjdh,data.getConsigneeName()+"（收）"+data.getConsigneeMobile());
            baseViewHolderExt.setGone(R.id.cv_packing_fee,true);
            baseViewHolderExt.setGone(R.id.ll_tkmx,true);
            baseViewHolderExt.setGone(R.id.ll_psf,true);

        }

        // These request fields are set for every status after the branches, including the
        // packaging fee a second time.
        baseViewHolderExt.setText(R.id.tv_packing_fee, "￥" + zHuan(data.getPackagingFee()))
                .setText(R.id.tv_refund_cause, data.getReturnReasonIdStr())
                .setText(R.id.tv_refund_desc, data.getReturnRemark())
                .setText(R.id.tv_refund_no, data.getReturnCode())
                .setText(R.id.tv_apple_time, data.getApplyTime());

        // Remark and reason rows get true only when their text is non-empty.
        baseViewHolderExt.setGone(R.id.ll_desc, !TextUtils.isEmpty(data.getReturnRemark()));
        baseViewHolderExt.setGone(R.id.ll_cause, !TextUtils.isEmpty(data.getReturnReasonIdStr()));

        // Cleared before refilling, so reloads after a countdown or a cancel don't pile up
        // duplicate numbers.
        shopPhone.clear();
        shopPhone.addAll(data.getTelPhones());
        shopKfId = data.getCsTekGroupId();

        List<AfterSalesBean.ReturnProduct> product = data.getReturnProduct();

        // Replaces the whole goods list and redraws it; each row's convert reads the detailInfo
        // set just before.
        refundDetailItemAdapter.setNewData(product);
        // The deduction label gets the return prefix unless it already contains it, so a bare type
        // name gains it and one already containing it stays the same. The row flag is true only
        // when the type text is non-empty and the amount is not 0.0.
        if (data.getDeductTypeStr() != null && !(data.getDeductTypeStr().isEmpty())) {
            if (data.getDeductTypeStr().contains("退回")) {
                baseViewHolderExt.setText(R.id.tv_thgwk, data.getDeductTypeStr());
            } else {
                baseViewHolderExt.setText(R.id.tv_thgwk, "退回" + data.getDeductTypeStr());

            }
            baseViewHolderExt.setText(R.id.tv_gouwuka_amount, "￥" + zHuan(data.getDeductAmount()));
            baseViewHolderExt.setGone(R.id.ll_gwk, TextUtils.isEmpty(data.getDeductTypeStr()) ? false : data.getDeductAmount() == 0.0 ? false : true);
        } else {
            // Here the type text is null or empty, so this expression always yields false.
            baseViewHolderExt.setGone(R.id.ll_gwk, TextUtils.isEmpty(data.getDeductTypeStr()) ? false : data.getDeductAmount() == 0.0 ? false : true);
        }

        // Same rules for the payment channel, using the actual refunded total: a prefix is added
        // when absent, and the flag is true only for non-empty text with a non-zero amount.
        if (data.getPaymentChannelStr() != null && !(data.getPaymentChannelStr().isEmpty())) {
            if (data.getPaymentChannelStr().contains("退回")) {
                baseViewHolderExt.setText(R.id.tv_thwx, data.getPaymentChannelStr());
            } else {
                baseViewHolderExt.setText(R.id.tv_thwx, "退回" + data.getPaymentChannelStr());
            }
            baseViewHolderExt.setText(R.id.tv_winxin_amount, "￥" + zHuan(data.getActualReturnTotalAmount()));
            baseViewHolderExt.setGone(R.id.ll_wxzf, TextUtils.isEmpty(data.getPaymentChannelStr()) ? false : data.getActualReturnTotalAmount() == 0.0 ? false : true);
        } else {
            baseViewHolderExt.setGone(R.id.ll_wxzf, TextUtils.isEmpty(data.getPaymentChannelStr()) ? false : data.getActualReturnTotalAmount() == 0.0 ? false : true);
        }
        // True for operate types 1, 2 and 4, the same types goToShopDetail sends to the global
        // shop.
        baseViewHolderExt.setGone(R.id.cv_refund_type, data.getProductOperateType().getOperateType() == 1 || data.getProductOperateType().getOperateType() == 2 || data.getProductOperateType().getOperateType() == 4 ? true : false);
        baseViewHolderExt.setText(R.id.tv_thfs_text, data.getTypeStr());
        baseViewHolderExt.setText(R.id.tv_zonger, "商品总额:");
    }

    /**
     * Holds the countdown subscription, so both the final tick and a successful cancel can stop
     * it.
     */
    private Disposable mDisposable;

    private void startCount(TextView timeRemaining) {
        // interval emits at once and then every second, so the first tick lowers miao right away:
        // 3600 shows 3599 at once. The binding to DESTROY_VIEW also ends the ticks when the view
        // goes.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)//延时0秒，间隔1秒
                .observeOn(AndroidSchedulers.mainThread()) //在主线程执行
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aLong -> {
                    // At zero the pending-review text is shown, miao is held at 0 and the ticks
                    // are disposed. A reload two seconds later fetches the status the server now
                    // holds.
                    if (miao < 1) {
                        //暂停时间
                        timeRemaining.setText("售后申请正在审核");
                        miao = 0;
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        // The Handler is created on the main thread, because the ticks are
                        // observed there. The reload is skipped if the view has been destroyed
                        // by then.
                        new Handler().postDelayed(() -> {
                            if (getView() != null) {
                                getGoodList();
                            }
                        }, 2000);
                    } else {
                        // Each remaining tick lowers miao by one and redraws the duration through
                        // TimeUtils.
                        miao = miao - 1;
                        timeRemaining.setText("超过" + TimeUtils.getDurationInString(miao) + "未处理，售后申请将自动审核");
                    }
                });
    }

    /**
     * After confirmation, cancelReturn is called with the record id and "0". On success the
     * countdown is stopped before reloading, so no leftover tick can overwrite the new status. On
     * failure the error message is shown as a toast. An unsuccessful result only hides the loading
     * indicator.
     */
    private void showCancelPrompt(AfterSalesBean.Data data) {

        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("确定要取消申请吗？");
        promptPopup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .cancelReturn(data.getId(), "0")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        hideLoading();
                        if (result.isSuccessful()) {
                            if (mDisposable != null) {
                                mDisposable.dispose();//主动调用，执行关闭
                            }
                            getGoodList();

                        }
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                    });
        }, true);
        promptPopup.showPopupWindow();
    }

    private String shopKfId;

    /**
     * An empty phone shows a toast and stops. Otherwise a confirm prompt asks first, and only on
     * confirm is the CALL_PHONE permission checked through Dexter.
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
                    SnackbarOnDeniedPermissionListener deniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                            .with(getView(), "权限被拒绝，请授权后使用")
                            .withOpenSettingsButton(R.string.str_opening)
                            .build();
                    // CompositePermissionListener forwards the result to both listeners: a grant
                    // places the call through AppUtil, and a denial shows a snackbar with a button
                    // that opens the settings.
                    Dexter.withActivity(getActivity())
                            .withPermission(Manifest.permission.CALL_PHONE)
                            .withListener(new CompositePermissionListener(
                                    new BasePermissionListener() {
                                        @Override
                                        public void onPermissionGranted(PermissionGrantedResponse response) {
                                            super.onPermissionGranted(response);
                                            AppUtil.makeSafePhoneCall(getContext(), phone);
                                        }
                                    },
                                    deniedPermissionListener
                            ))
                            .check();
                }
                , true);
        promptPopup.showPopupWindow();
    }

    /**
     * Draws one returned product per row: picture, title, two-decimal price, attributes and return
     * count, plus a nested list of promise tags.
     */
    class RefundDetailItemAdapter extends BaseQuickAdapter<AfterSalesBean.ReturnProduct, BaseViewHolderExt> {
        List<ExtFieldBean> tipsList = new ArrayList<>();

        public RefundDetailItemAdapter(@Nullable List<AfterSalesBean.ReturnProduct> data) {
            super(R.layout.platform_order_detail_goods_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, AfterSalesBean.ReturnProduct item) {

            holder.loadImage(R.id.iv_picture, getContext(), item.getProductPicPath(), 20)
                    .setText(R.id.tv_title, item.getProductCname())
                    .setText(R.id.tv_price, "￥" + zHuan(item.getProductPriceSale()))
                    .setText(R.id.tv_standards_desc, item.getAttributes())
                    .setText(R.id.tv_count, "x" + item.getReturnProductItemNum());
            RecyclerView tipsRecyclerView = (RecyclerView) holder.getView(R.id.rv_consume_promise_list);
            try {
                // extField2 is parsed as a JSON list of ExtFieldBean; any parse exception falls
                // back to an empty list. tipsList is reassigned on every row.
                tipsList = new Gson().fromJson(item.getExtField2(), new TypeToken<List<ExtFieldBean>>() {
                }.getType());
            } catch (Exception ex) {
                tipsList = new ArrayList<>();
            }

            tipsRecyclerView.setVisibility(View.VISIBLE);
            tipsRecyclerView.setAdapter(new TipsItemAdapter(tipsList));
            // Only service goods, operate type 3, show the tag list; the standards text flag is
            // true for every other type and false for type 3.
            if (detailInfo.getProductOperateType().getOperateType() != 3) {
                tipsRecyclerView.setVisibility(View.GONE);
                holder.setGone(R.id.tv_standards_desc, true);
            } else {
                tipsRecyclerView.setVisibility(View.VISIBLE);
                holder.setGone(R.id.tv_standards_desc, false);
            }
        }
    }

    /**
     * Draws each promise tag as its title text and an icon loaded from its url.
     */
    class TipsItemAdapter extends BaseQuickAdapter<ExtFieldBean, BaseViewHolderExt> {
        public TipsItemAdapter(@Nullable List<ExtFieldBean> data) {
            super(R.layout.service_order_detail_goods_promise_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, ExtFieldBean item) {
            holder.setText(R.id.tv_promise_desc, item.title);
            holder.loadImage(R.id.iv_promise_logo, getContext(), item.url);
        }
    }
}
