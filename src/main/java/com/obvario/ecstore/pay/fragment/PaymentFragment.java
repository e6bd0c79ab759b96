/*
 * Runs the payment screen for one order, identified by the order code passed in the arguments. On
 * first display it builds four in-app deduction rows and loads the external gateways and the order
 * details. The order details fill in the amount and countdown, then trigger a query that splits
 * the amount into an internal share and an external share. Choosing an in-app row needs a verified
 * payment password; after that, each change re-queries the split for the chosen deduction type.
 * The pay button submits the order with the chosen deductions and gateway, and the outcome of
 * external payments returns as an EventBus PayEvent handled here.
 */
package com.obvario.ecstore.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.sobot.chat.utils.FastClickUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean;
import com.obvario.ecstore.depositcard.dialog.DepositCardSelectPopup;
import com.obvario.ecstore.event.MainTabSelectEvent;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.bean2.PayGatewayListBean;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.bean.DeductInfo;
import com.obvario.ecstore.pay.bean.InternalAmountInfo;
import com.obvario.ecstore.pay.bean.PayFailResult;
import com.obvario.ecstore.pay.bean.PayResultBean;
import com.obvario.ecstore.pay.dialog.PayPassDialog;
import com.obvario.ecstore.pay.dialog.PayPassView;
import com.obvario.ecstore.pay.model.LiansPaymentChannelVO;
import com.obvario.ecstore.pay.model.PayGatewayInfo;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.platform.usercenter.bean.CheckPwdBean;
import com.obvario.ecstore.platform.usercenter.bean.HasPayPassWordBean;
import com.obvario.ecstore.platform.usercenter.fragment.paymentsetting.SettingPayPasswordCodeFragment;
import com.obvario.ecstore.popup.PromptNew2Popup;
import com.obvario.ecstore.popup.RechargePopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 订单支付页面
 */
public class PaymentFragment extends BaseFragment {

    //订单号
    public static final String EXTRA_ORDER_CODE_INFO = "orderCode";
    //商家信息
    public static final String EXTRA_ORDER_MERCHANTLIST_INFO = "merchantList";

    /**
     * Countdown for the order's payment window, started in bindInfo; when it ends, the listener
     * set there flips isTimeEnd and cancels the order.
     */
    @BindView(R.id.ly_payment_timeout)
    TimerWidget mPaymentTimeoutLy;
    @BindView(R.id.tv_amount_money)
    TextView mAmountMoneyTV;
    @BindView(R.id.btn_payment)
    StateButton mPaymentBtn;
    @BindView(R.id.rv_payment_channel_inner)
    RecyclerView mPaymentChannelInnerRV;
    @BindView(R.id.rv_payment_channel_outer)
    RecyclerView mPaymentChannelOuterRV;
    @BindView(R.id.ly_container)
    View mContainerLy;
    /**
     * Password entry view taken from the dialog built in payDialog; checkPayPassword clears its
     * digits after any failed check, so it stays null until payDialog has run.
     */
    private PayPassView payViewPass;//密码View
    /**
     * Inner rows are the four in-app deduction channels and outer rows are external gateways;
     * createOrder and getPaymentInfoByChannel read the selection from both adapters.
     */
    PaymentChannelInnerItemAdapter mPaymentChannelInnerAdapter;
    PaymentChannelOuterItemAdapter mPaymentChannelOuterAdapter;
    /**
     * These four objects are the same instances placed in the inner adapter's list, so setting
     * balance, choice or disable on them and then calling notifyDataSetChanged updates the rows on
     * screen.
     */
    LiansPaymentChannelVO rebateBalanceChannelVO;//返利券
    LiansPaymentChannelVO electronicCardChannelVO;//电子卡
    LiansPaymentChannelVO depositCardChannelVO;//通用卡
    LiansPaymentChannelVO pointChannelVO;//积分
    /**
     * Row tapped while no password has been verified yet; it is remembered here and only marked
     * chosen in checkPayPassword after the password passes.
     */
    LiansPaymentChannelVO selectLiansPaymentChannelVO;
    DepositCardSelectPopup depositCardSelectPopup;
    /**
     * Amount reported by the deposit-card popup when the user confirms a card selection.
     */
    double interTykAmount;

    RechargePopup mRechargePopup;
    /**
     * Order total and the still-unpaid amount from bindInfo; both are sent with every
     * internal-payment query, so they must be set before getInnerInfo or getInnerInfoIsChecked
     * runs.
     */
    double amount;
    double needPayAmount;
    /**
     * Formatted unpaid amount handed to the result page when a PayEvent reports success;
     * needPayResultShowAmount holds the same text for the in-app-only success path.
     */
    private String payAmount;
    String orderCode;
    /**
     * Latest split returned by the internal-payment endpoint: getOutPay is the part left for an
     * external gateway and getInterPay the part taken in-app; it is null until the first query
     * returns.
     */
    InternalAmountInfo amountInfo;
    PayGatewayListBean payGatewayListBean;
    /**
     * Once true, the pay button no longer pays and instead navigates to the order list.
     */
    boolean isTimeEnd = false;          //订单是否超时
    private CheckoutBean.MerchantList mMerchantList;
    /**
     * 卡列表已选择的卡
     */
    ArrayList<DepositCardItemBean.TykList> mSelectNumbersArr = new ArrayList<>();
    /**
     * Per-card deduction list returned by getInnerInfoIsChecked; it is sent as the deduct list
     * only when the deposit card is the chosen in-app channel.
     */
    List<DeductInfo> TYKDeductInfo;//通用卡的扣款列表

    private String needPayResultShowAmount;
    /**
     * True only after a successful password check; while false, tapping an in-app row first asks
     * for the password instead of selecting the row.
     */
    boolean isSetPwd = false;
    /**
     * Set by changeInnerInfo: true when the external share is above zero, which makes createOrder
     * require a chosen gateway even when an in-app channel is selected.
     */
    private boolean isNeedOutPay = false;

    private PayPassDialog dialog;

    /**
     * Creates the page with only an order code; the merchant list argument is then absent, and
     * null is what gets passed on to the result page.
     */
    public static ISupportFragment newInstance(String orderCode) {

        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE_INFO, orderCode);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 带商家信息创建支付页面
     */
    public static ISupportFragment newInstance(String orderCode, CheckoutBean.MerchantList mMerchantList) {

        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE_INFO, orderCode);
        // The merchant list is not used on this page; it is only forwarded to
        // PaymentResultFragment on success.
        args.putParcelable(EXTRA_ORDER_MERCHANTLIST_INFO, mMerchantList);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment;
    }

    /**
     * Runs every time the page becomes visible, including on return from an external payment app,
     * so the pay result is re-queried at that point.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white).init();

        // Skipped while orderCode is still empty, because it is read from the arguments in
        // onLazyInitView.
        if (!StringUtil.isEmpty(orderCode)) {
            getOrderInfoForResult(orderCode);
        }
    }

    /**
     * One-time setup: the EventBus registration made here is paired with the unregister in
     * onDestroy.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        orderCode = getArguments().getString(EXTRA_ORDER_CODE_INFO);
        mMerchantList = getArguments().getParcelable(EXTRA_ORDER_MERCHANTLIST_INFO);

        // Both adapters start with no data; initInnerPaymentChannel and the gateway response fill
        // them. The only child click handled is the recharge tip, which convert shows only on the
        // electronic-card row.
        mPaymentChannelInnerAdapter = new PaymentChannelInnerItemAdapter(null);
        mPaymentChannelInnerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ly_recharge_tips:
                    showRechargePopup();
                    break;
            }
        });

        mPaymentChannelOuterAdapter = new PaymentChannelOuterItemAdapter(null);

        mPaymentChannelInnerRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_1_half)
                .colorResId(R.color.color_e8e8e8)
                .showFirstDivider()
                .build());
        mPaymentChannelInnerRV.setAdapter(mPaymentChannelInnerAdapter);

        mPaymentChannelOuterRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_1_half)
                .colorResId(R.color.color_e8e8e8)
                .showFirstDivider()
                .build());
        mPaymentChannelOuterRV.setAdapter(mPaymentChannelOuterAdapter);

        // The inner channel objects must exist before getOrderInfo returns, because bindInfo calls
        // setDisable on each of them.
        initInnerPaymentChannel();
        initOuterPaymentChannel();
        getOrderInfo(orderCode);
    }

    @OnClick({R.id.btn_payment, R.id.iv_goback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_payment:
                // After the countdown ends, the same button only leads to the order list instead
                // of starting a payment.
                if (isTimeEnd)
                    startWithPop(new OrderFragment());
                else
                    doPayment();
                break;
            case R.id.iv_goback:
                startWithPop(OrderFragment.newInstance(1, false));
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Pay events raised by a recharge started from the recharge popup are ignored here, so a
        // top-up does not count as paying the order.
        if (PaymentHelper.getInstance().isRecharge()) {
            return;
        }
        // Type 0 means success, 1 failure and 2 cancellation; getOrderInfoForResult posts types 0
        // and 1 from the queried pay status.
        switch (event.getType()) {
            case 0:
                showToast("支付成功");
                startWithPop(PaymentResultFragment.newInstance(orderCode, mMerchantList, payAmount));
                break;
            case 1:
                // A failed payment also cancels the order on the server before the toast is shown.
                cancelOrder();
                showToast("支付失败");
                break;
            case 2:
                EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_MINE));
                // Selects the "mine" tab through EventBus, then pops back to MainFragment and
                // opens the order list on top of it.
                startWithPopTo(OrderFragment.newInstance(1, false), MainFragment.class, false);
                showToast("支付取消");
                break;
        }
    }

    private void doPayment() {
        createOrder();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void createOrder() {
        // True if any of the four in-app channels is chosen.
        boolean flag = rebateBalanceChannelVO.isChoice() || depositCardChannelVO.isChoice()
                || electronicCardChannelVO.isChoice() || pointChannelVO.isChoice();
        if (flag) {//如果选择了内部渠道
            if (isNeedOutPay) {//需要外部支付金额，则必须选择外部支付渠道
                PaymentChannelVO paymentChannelVO = mPaymentChannelOuterAdapter.getChoiceOuterChannel();
                if (paymentChannelVO != null) {
                    getPaymentInfoByChannel();
                } else {
                    showToast("请选择支付方式");
                }
            } else {//如果全部使用内部支付就可以完成支付
                getPaymentInfoByChannel();
            }
        } else {//如果没有选内部支付渠道则必须选择外部支付渠道
            PaymentChannelVO paymentChannelVO = mPaymentChannelOuterAdapter.getChoiceOuterChannel();
            if (paymentChannelVO != null) {
                getPaymentInfoByChannel();
            } else {
                showToast("请选择支付方式");
            }
        }

    }

    /**
     * Builds the pay request. The gateway config id is added only when an external gateway is
     * chosen, and payAmount carries the external share from the last split.
     */
    private void getPaymentInfoByChannel() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        List<DeductInfo> deductInfoList = new ArrayList<>();
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        PaymentChannelVO paymentChannelVO = mPaymentChannelOuterAdapter.getChoiceOuterChannel();
        if (paymentChannelVO != null) {
            param.put("paymentConfigId", paymentChannelVO.getPaymentConfigId());
        }
        param.put("orderCode", orderCode);
        param.put("platformId", 0);
        param.put("lang", "zh_CN");
        param.put("platform", "1");
        param.put("promotionId", "");
        param.put("needOrder", 0);

        if (amountInfo != null) {
            param.put("payAmount", amountInfo.getOutPay());
        }

        //平台内支付扣款类型：返利券 98，电子卡 93，通用卡 3，积分 92
        if (rebateBalanceChannelVO.isChoice()) {
            // The checks run in the order rebate, electronic card, deposit card, points, and only
            // the first chosen channel is sent. The three non-card branches read amountInfo, so
            // the split must have been loaded.
            param.put("frontDeductType", 98);
            deductInfoList.add(new DeductInfo("", amountInfo.getInterPay()));
        } else if (electronicCardChannelVO.isChoice()) {
            param.put("frontDeductType", 93);
            deductInfoList.add(new DeductInfo("", amountInfo.getInterPay()));
        } else if (depositCardChannelVO.isChoice()) {
            param.put("frontDeductType", 3);
            // The deposit card uses the per-card list from the last checked query instead of a
            // single entry.
            deductInfoList = TYKDeductInfo;
        } else if (pointChannelVO.isChoice()) {
            param.put("frontDeductType", 92);
            deductInfoList.add(new DeductInfo("", amountInfo.getInterPay()));
        }
        // With no in-app channel chosen, the list is sent empty.
        param.put("deductInfoList", deductInfoList);

        RetrofitClient.getInstance().getNewApiService().createPay(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    //判断返回的是否是错误信息
                    if (result != null && result.contains("errorMessage")) {
                        PayFailResult failResult = JsonHelper.parseJson2Obj(result, PayFailResult.class);
                        if (failResult != null && failResult.getErrorMessage() != null)
                            showToast(failResult.getErrorMessage());
                    } else {//支付
                        // With a gateway chosen, the raw response is handed to PaymentHelper under
                        // the gateway's app id; the outcome later returns through onPayEvent.
                        if (paymentChannelVO != null) {
                            String payMentName = paymentChannelVO.getApp_id();
                            PaymentHelper.getInstance().paymentByChannel(payMentName, result, getActivity(), false);
                        } else {
                            // With no gateway chosen, the payment was in-app only, and success is
                            // recognised by the text containing "成功".
                            if (result.contains("成功")) {
                                showToast("支付成功");
                                //支付成功
                                startWithPop(PaymentResultFragment.newInstance(orderCode, mMerchantList, needPayResultShowAmount));
                            }
                        }
                    }
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    showToast(error.getMessage());

        });
    }

    private void getOrderInfoForResult(String orderSn){
        // Runs only when PaymentHelper's current channel equals one specific channel name and its
        // payment is not yet marked finished; in every other case it returns at once.
        if (!"cmbpayApp".equalsIgnoreCase(PaymentHelper.getInstance().getPaymentChannel()) || PaymentHelper.getInstance().isPaymentFinish()) {
            return;
        }
        RetrofitClient.getInstance().getNewApiService().queryPayOrder(orderSn)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultBeans -> {
                    if (payResultBeans != null && !payResultBeans.isEmpty()) {
                        PayResultBean payResultBean = payResultBeans.get(0);
                        // Pay status 2 posts a success event and 3 a failure event. This fragment
                        // is registered, so onPayEvent receives them; any other status posts
                        // nothing.
                        if (payResultBean.getPayStatus() == 2) {
                            EventBus.getDefault().post(new PayEvent(this, 0));
                        } else if (payResultBean.getPayStatus() == 3) {
                            EventBus.getDefault().post(new PayEvent(this, 1));
                        }
                    }
                }, error -> {
                    showToast(error.getMessage());
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * 通过订单号获取订单信息
     */
    private void getOrderInfo(String orderCode) {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        param.put("flag", "fpsc");
        param.put("orderCode", orderCode);
        param.put("platformId", 3);
        RetrofitClient.getInstance().getNewApiService()
                .getOrderDetails(param)
                .map(new ResultCodeTransformFunction<OrderListBean.Data>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // Every successful fetch re-binds the whole page, including restarting the
                    // countdown and re-querying the split.
                    bindInfo(orderInfo);
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    showToast(error.getMessage());
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * 绑定数据
     */
    private void bindInfo(OrderListBean.Data orderInfo) {
        // The local copy is written back into the field, which getInnerInfo then sends.
        double needPayAmount = orderInfo.getNeedPaymentAmount();
        this.needPayAmount = needPayAmount;
        this.amount = orderInfo.getOrderAmount();
        this.needPayResultShowAmount = PriceUtils.formatPrice(needPayAmount).toString();
        mAmountMoneyTV.setText(PriceUtils.formatPrice(needPayAmount));
        //支付剩余时间
        mPaymentTimeoutLy.start(orderInfo.getCountDownSeconds() * 1000);
        mPaymentTimeoutLy.setOnCountdownEndListener(new TimerWidget.OnCountdownEndListener() {
            @Override
            public void onEnd(TimerWidget timerWidget) {
                isTimeEnd = true;
                mPaymentBtn.setText("跳转订单列表");
                cancelOrder();
                startWithPop(new OrderFragment());
            }
        });

        mPaymentBtn.setText("支付剩余金额" + PriceUtils.formatPrice(needPayAmount) + "元");

        this.payAmount = PriceUtils.formatPrice(needPayAmount).toString();
        // A flag value of 0 disables the matching in-app row; any other value enables it.
        rebateBalanceChannelVO.setDisable(orderInfo.getIsFlqPay() == 0);
        electronicCardChannelVO.setDisable(orderInfo.getIsCardPay() == 0);
        depositCardChannelVO.setDisable(orderInfo.getIsTykPay() == 0);
        pointChannelVO.setDisable(orderInfo.getIsPointPay() == 0);

        // Must run after the amount fields above are set, since it sends them.
        getInnerInfo();
    }

    /**
     * Sends no type, so the response gives balances and a split without any chosen deduction; the
     * result becomes amountInfo.
     */
    private void getInnerInfo() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        param.put("tid", orderCode);
        param.put("amount", amount);
        param.put("needPayAmount", needPayAmount);
        RetrofitClient.getInstance().getNewApiService().getInternalPayment(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    amountInfo = result;
                    changeInnerInfo(amountInfo);
                }, error -> {
                    showToast(error.getMessage());
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }

    /**
     * Same query as getInnerInfo, but it adds a type code for the first chosen in-app channel, in
     * the same order as getPaymentInfoByChannel.
     */
    void getInnerInfoIsChecked() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        param.put("tid", orderCode);
        param.put("amount", amount);
        param.put("needPayAmount", needPayAmount);
        if (rebateBalanceChannelVO.isChoice()) {
            param.put("type", "FLQ");
        } else if (electronicCardChannelVO.isChoice()) {
            param.put("type", "YE");
        } else if (depositCardChannelVO.isChoice()) {
            param.put("type", "TYK");
            List<String> cardNo = new ArrayList<>();
            // For the deposit card, the track value of each selected card is sent as the card
            // number list.
            for (int i = 0; i < mSelectNumbersArr.size(); i++) {
                cardNo.add(mSelectNumbersArr.get(i).getTrack());
            }
            param.put("cardNo", cardNo);
        } else if (pointChannelVO.isChoice()) {
            param.put("type", "JF");
        }
        RetrofitClient.getInstance().getNewApiService().getInternalPayment(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    amountInfo = result;
                    // The per-card deductions are kept so that getPaymentInfoByChannel can send
                    // them unchanged.
                    TYKDeductInfo = amountInfo.getDeductInfoList();
                    changeInnerInfo(amountInfo);
                }, error -> {
                    showToast(error.getMessage());
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }


    /**
     * Cancels the order with fixed reason values. A successful response is ignored and failures
     * are only logged.
     */
    private void cancelOrder() {
        Map<String, Object> param = new HashMap<>();
        param.put("orderCanceOperateType", "0");
        param.put("orderCancelReasonId", "4");
        param.put("orderCsCancelReason", "");
        param.put("platformId", 3);
        // The order code is added only when it is not empty, so an empty code sends the request
        // without it.
        if (!TextUtils.isEmpty(orderCode)) {
            param.put("orderCode", orderCode);
        }
        RetrofitClient.getInstance().getNewApiService().cancelOrder(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultBean -> {
                }, error -> {
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * Copies each channel's total balance and usable amount from the split, refreshes the inner
     * rows, and switches the gateways on or off depending on the external share.
     */
    public void changeInnerInfo(InternalAmountInfo result) {

        rebateBalanceChannelVO.setBalance(result.getTotalFlq());
        rebateBalanceChannelVO.setAvailableAmount(result.getCanUseFlq());
        rebateBalanceChannelVO.setChoice(rebateBalanceChannelVO.isChoice());

        electronicCardChannelVO.setBalance(result.getTotalYe());
        electronicCardChannelVO.setAvailableAmount(result.getCanUseYe());
        electronicCardChannelVO.setChoice(electronicCardChannelVO.isChoice());

        depositCardChannelVO.setBalance(result.getTotalTyk());
        depositCardChannelVO.setAvailableAmount(result.getCanUseTyk());
        depositCardChannelVO.setChoice(depositCardChannelVO.isChoice());

        pointChannelVO.setBalance(result.getTotalJf());
        pointChannelVO.setAvailableAmount(result.getCanUseJf());
        // Points rows show the number of points usable and the money they offset, which comes from
        // getCanUseJfAmount.
        pointChannelVO.setPoint(result.getCanUseJfAmount());
        pointChannelVO.setChoice(pointChannelVO.isChoice());

        double outAmount = result.getOutPay();
        // The raw double is concatenated here, unlike the formatted price in bindInfo; for
        // example, an outPay of 12.5 shows "支付剩余金额￥12.5元".
        mPaymentBtn.setText("支付剩余金额￥" + outAmount + "元");
        mPaymentChannelInnerAdapter.notifyDataSetChanged();

        // With nothing left to pay externally, every gateway is unchosen and disabled, and the
        // adapter's selection is cleared, so getPaymentInfoByChannel sends no paymentConfigId.
        if (result.getOutPay() <= 0) {
            List<PaymentChannelVO> data = mPaymentChannelOuterAdapter.getData();
            for (PaymentChannelVO datum : data) {
                datum.setChoice(false);
                datum.setDisable(true);
            }
            mPaymentChannelOuterAdapter.setChoiceOuterChannelCancel();
            mPaymentChannelOuterAdapter.setNewData(data);
            isNeedOutPay = false;
        } else {
            // Gateways are re-enabled, and any earlier choice is kept.
            List<PaymentChannelVO> data = mPaymentChannelOuterAdapter.getData();
            for (PaymentChannelVO datum : data) {
                datum.setDisable(false);
            }
            mPaymentChannelOuterAdapter.setNewData(data);

            isNeedOutPay = true;
        }
        //如果内部已经足够支付，则直接发起支付，不需要选择外部渠道。
        if ( outAmount == 0  ||  outAmount == 0.0) {
            doPayment();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the recharge popup is showing, back only dismisses it; otherwise back leaves the
        // page.
        if (mRechargePopup != null && mRechargePopup.isShowing()) {
            mRechargePopup.dismiss();
            return true;
        } else {
            startWithPop(OrderFragment.newInstance(1, false));
        }
        return true;
    }

    /**
     * Rows for the four in-app channels; tapping the check icon drives the password,
     * card-selection and split-query flow.
     */
    class PaymentChannelInnerItemAdapter extends BaseQuickAdapter<LiansPaymentChannelVO, BaseViewHolderExt> {

        public PaymentChannelInnerItemAdapter(List<LiansPaymentChannelVO> data) {
            super(R.layout.fragment_payment_list_inner_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, final LiansPaymentChannelVO channel) {

            String status;
            // Disabled rows always show zero usable, whatever the balance is.
            if (channel.isDisable()) {
                if ("point".equals(channel.getApp_pay_type())) {//积分
                    status = "可使用0积分，抵扣" + PriceUtils.formatPrice(0.00);
                } else {
                    status = "可使用" + PriceUtils.formatPrice(0.00);
                }
            } else {
                if ("point".equals(channel.getApp_pay_type())) {//积分
                    // The usable points are cast to int, which truncates; for example, 120.7 shows
                    // as 120.
                    status = "可使用" + (int) channel.getAvailableAmount() +
                            "积分，抵扣" + PriceUtils.formatPrice(channel.point);
                } else {
                    status = "可使用" + PriceUtils.formatPrice(channel.getAvailableAmount());
                }
            }
            // The balance shows as a whole number of points for the points row and as a price for
            // the others. The recharge tip is shown only for the "card" type.
            helper.setImageResource(R.id.iv_logo, channel.getIconRes())
                    .setText(R.id.tv_channel_name, channel.getApp_display_name())
                    .setText(R.id.tv_balance, "余额" + ("point".equals(channel.getApp_pay_type())
                            ? ((int) (channel.getBalance()) + "积分") : PriceUtils.formatPrice(channel.getBalance())))
                    .setText(R.id.tv_available_money, status)
                    .setGone(R.id.ly_recharge_tips, "card".equals(channel.getApp_pay_type()))
                    .setImageDrawable(R.id.cb_item_choice, mContext.getResources().getDrawable(channel.isDisable() ? R.mipmap.disable_check : (channel.isChoice() ? R.mipmap.checked_icon : R.mipmap.uncheck_icon)))
                    .addOnClickListener(R.id.ly_recharge_tips)
                    .setOnClickListener(R.id.cb_item_choice, view -> {
                        // Rapid repeated taps are dropped before any state changes.
                        if (!FastClickUtils.isCanClick()) {//快速点击拦截
                            return;
                        }
                        if (channel.isDisable()) {//如果设置禁止点击
                            return;
                        }

                        // The deposit card becomes chosen only through the popup callback or the
                        // pending selection it sets, so the popup already exists when the unchoose
                        // branch uses it.
                        if (channel.getApp_pay_type().equals("deposit_card")) {
                            if (channel.isChoice()) {
                                mSelectNumbersArr.clear();
                                depositCardSelectPopup.cancelAllSelect();
                            } else {
                                //显示选择卡窗口
                                depositCardSelectPopup = new DepositCardSelectPopup(PaymentFragment.this, getContext(), amount);
                                depositCardSelectPopup.mCallBack = new DepositCardSelectPopup.CardCallBack() {
                                    @Override
                                    public void cardConfirmCallBack(ArrayList<DepositCardItemBean.TykList> lists, double interTykAmount) {
                                        //确认选卡后的回调
                                        mSelectNumbersArr = lists;
                                        PaymentFragment.this.interTykAmount = interTykAmount;
                                        // A non-empty selection marks the card chosen immediately
                                        // if the password is verified; otherwise it is held as the
                                        // pending selection. An empty selection unchooses it.
                                        if (lists.size() != 0) {
                                            if (isSetPwd) {
                                                depositCardChannelVO.setChoice(true);
                                            } else {
                                                selectLiansPaymentChannelVO = channel;
                                            }
                                        } else {
                                            depositCardChannelVO.setChoice(false);
                                        }
                                        // Once verified, the split is re-queried at once;
                                        // otherwise the password status is checked first, and the
                                        // query runs later from checkPayPassword.
                                        if (isSetPwd) {
                                            getInnerInfoIsChecked();
                                        } else {
                                            savePrescriptionInfo();
                                        }
                                    }
                                };
                                if (!depositCardSelectPopup.isShowing()) {
                                    depositCardSelectPopup.showPopupWindow();
                                }
                            }
                        } else {
                            // Other rows toggle off directly, but toggling on needs the password,
                            // as with the deposit card.
                            if (channel.isChoice()) {
                                channel.setChoice(false);
                            } else {
                                if (isSetPwd) {
                                    channel.setChoice(true);
                                } else {
                                    selectLiansPaymentChannelVO = channel;
                                }
                            }
                            if (isSetPwd) {
                                getInnerInfoIsChecked();
                            } else {
                                savePrescriptionInfo();
                            }
                        }


                    });
        }
    }

    /**
     * Asks whether the user has a payment password. If so, the password dialog opens; if not, a
     * prompt leads to the password-setting screen. Errors are ignored.
     */
    void savePrescriptionInfo() {
        RetrofitClient.getInstance().getNewApiService().payInfo()
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((HasPayPassWordBean bean) -> {
                    if (bean.getHasPayPassword()) {
                        payDialog();
                    } else {
                        isSetPwd = false;
                        new PromptNew2Popup(getContext())
                                .setImg()
                                .setContent("为了您的账户安全，" + '\n' + "请设置支付密码后使用。")
                                .setRightText("去设置")
                                .withRightClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), SettingPayPasswordCodeFragment.class);
                                        // Stores 1 under "setType" before opening the setting
                                        // screen; the forgot-password path stores 2 instead.
                                        CacheUtil.saveObject(getContext(), "setType", 1);
                                        getActivity().startActivity(intent);
                                    }
                                })
                                .showPopupWindow();
                    }


                }, (e) -> {

                });

    }

    /**
     * Verifies the entered password on the server. Only a check of true sets isSetPwd. A false
     * check, a missing data body or a network error all reset isSetPwd, clear the input and alert.
     */
    private void checkPayPassword(String password) {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        param.put("payPassword", password);
        RetrofitClient.getInstance().getNewApiService().checkPayPassword(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((CheckPwdBean bean) -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    if (bean.getData() != null) {
                        if (bean.getData().getCheck()) {
                            isSetPwd = true;
                            dialog.dismiss();
                            // Applies the pending row selection that was postponed until
                            // verification, then re-queries the split with it.
                            if (selectLiansPaymentChannelVO != null) {
                                selectLiansPaymentChannelVO.setChoice(true);
                            }
                            getInnerInfoIsChecked();
                        } else {
                            isSetPwd = false;
                            if (payViewPass != null) {
                                payViewPass.cleanAllTv();
                            }
                            ToastUtil.alert(getContext(), "密码输入错误");
                        }
                    } else {
                        isSetPwd = false;
                        if (payViewPass != null) {
                            payViewPass.cleanAllTv();
                        }
                        ToastUtil.alert(getContext(), bean.getMessage());
                    }
                }, (error) -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    isSetPwd = false;
                    if (payViewPass != null) {
                        payViewPass.cleanAllTv();
                    }
                    ToastUtil.alert(getContext(), "密码输入错误");
                });
    }

    //支付密码输入框
    private void payDialog() {
        // Each call builds a new dialog and password view, replacing the earlier references that
        // checkPayPassword uses.
        dialog = new PayPassDialog(getContext());
        payViewPass = dialog.getPayViewPass();
        if (payViewPass != null) {
            payViewPass.setPayClickListener(new PayPassView.OnPayClickListener() {
                @Override
                public void onPassFinish(String passContent) {
                    // A completed password entry goes straight to server verification.
                    checkPayPassword(passContent);
                }

                @Override
                public void onPayClose() {
                    dialog.dismiss();
                }

                @Override
                public void onPayForget() {
                    dialog.dismiss();
                    Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), SettingPayPasswordCodeFragment.class);
                    CacheUtil.saveObject(getContext(), "setType", 2);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /**
     * Single-choice list of external gateways; choiceOuterChannel is the selection that
     * createOrder and getPaymentInfoByChannel read.
     */
    class PaymentChannelOuterItemAdapter extends BaseQuickAdapter<PaymentChannelVO, BaseViewHolderExt> {

        private PaymentChannelVO choiceOuterChannel;

        public PaymentChannelVO getChoiceOuterChannel() {
            return choiceOuterChannel;
        }

        public void setChoiceOuterChannelCancel() {
            choiceOuterChannel = null;
        }

        public PaymentChannelOuterItemAdapter(List<PaymentChannelVO> data) {
            super(R.layout.fragment_payment_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, final PaymentChannelVO channel) {
            helper.loadImage(R.id.iv_logo, PaymentFragment.this.getContext(), channel.getImg())
                    .setText(R.id.tv_channel_name, channel.getApp_display_name())
                    .setText(R.id.tv_tips, channel.getApp_des())
                    .setGone(R.id.tv_tips, !TextUtils.isEmpty(channel.getApp_des()))
                    .setImageDrawable(R.id.cb_item_choice, mContext.getResources().getDrawable(channel.isDisable() ?
                            R.mipmap.disable_check
                            : (channel.isChoice() ? R.mipmap.checked_icon : R.mipmap.uncheck_icon)))
                    .setOnClickListener(R.id.ly_item, view -> {
                        // Disabled rows, set when the external share is zero or below, ignore
                        // taps.
                        if (channel.isDisable())
                            return;

                        // Tapping the already chosen gateway keeps it chosen, so a tap never
                        // clears the selection; a different gateway clears all others and
                        // refreshes the list.
                        if (channel.equals(choiceOuterChannel)) {
                            channel.setChoice(true);
                        } else {
                            for (PaymentChannelVO item : getData()) {
                                item.setChoice(false);
                            }
                            channel.setChoice(true);
                            choiceOuterChannel = channel;
                            notifyDataSetChanged();
                        }

                    });
        }
    }

    /**
     * Builds the four in-app channels, and the order they are added below is their row order.
     * Their pay type strings are what convert and the click handler compare against.
     */
    private void initInnerPaymentChannel() {

        //返利券
        rebateBalanceChannelVO = new LiansPaymentChannelVO();
        rebateBalanceChannelVO.setApp_pay_type("rebate");
        rebateBalanceChannelVO.setIconRes(R.mipmap.rebate_icon);
        rebateBalanceChannelVO.setApp_display_name("返利券");

        //电子卡
        electronicCardChannelVO = new LiansPaymentChannelVO();
        electronicCardChannelVO.setApp_pay_type("card");
        electronicCardChannelVO.setIconRes(R.mipmap.card_icon);
        electronicCardChannelVO.setApp_display_name("电子购物卡");

        //通用卡
        depositCardChannelVO = new LiansPaymentChannelVO();
        depositCardChannelVO.setApp_pay_type("deposit_card");
        depositCardChannelVO.setIconRes(R.mipmap.deposit_card_icon);
        depositCardChannelVO.setApp_display_name("通用卡");


        //积分
        pointChannelVO = new LiansPaymentChannelVO();
        pointChannelVO.setApp_pay_type("point");
        pointChannelVO.setIconRes(R.mipmap.point_pay);
        pointChannelVO.setApp_display_name("积分");

        List<LiansPaymentChannelVO> liansInnerList = new ArrayList<>();
        liansInnerList.add(rebateBalanceChannelVO);
        liansInnerList.add(electronicCardChannelVO);
        liansInnerList.add(depositCardChannelVO);
        liansInnerList.add(pointChannelVO);
        mPaymentChannelInnerAdapter.setNewData(liansInnerList);

    }

    private void initOuterPaymentChannel() {
        getPayGateway();
    }

    /**
     * Fetches the gateway list with an empty order code. The response is kept in
     * payGatewayListBean for the recharge popup.
     */
    private void getPayGateway() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        param.put("flag", "fpsc");
        param.put("orderCode", "");
        param.put("platformId", 0);
        RetrofitClient.getInstance().getNewApiService().getPayGateway(param)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    payGatewayListBean = result;

                    // Passing false here and true in showRechargePopup builds two different lists
                    // from the same response.
                    mPaymentChannelOuterAdapter.setNewData(PayGatewayInfo.getInstance()
                            .getPayGatewayList(result, false));
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(error);
                    ToastUtil.alert(getContext(), error.getMessage());
                });
    }

    /**
     * The popup is created once and reused, so its gateway list is the one built from
     * payGatewayListBean at first creation.
     */
    private void showRechargePopup() {
        if (mRechargePopup == null) {
            mRechargePopup = new RechargePopup(getContext());
            mRechargePopup.setPaymentChannelVOList(PayGatewayInfo.getInstance()
                    .getPayGatewayList(payGatewayListBean, true));

            mRechargePopup.setOnRechargeListener(() -> {
                // After a successful recharge the order is fetched again, which re-runs bindInfo
                // and getInnerInfo and so refreshes the balances.
                getOrderInfo(orderCode);
                //充值成功之后关闭弹窗
                mRechargePopup.dismiss();
            });
        }
        mRechargePopup.showPopupWindow();
    }

    /**
     * Formats with two fixed decimals, for example 2 gives "2.00" and 3.5 gives "3.50", using
     * DecimalFormat's default half-even rounding.
     */
    public String zHuan(double f) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }
}
