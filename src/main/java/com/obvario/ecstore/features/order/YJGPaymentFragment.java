/*
 * Runs the checkout payment page for one Trade passed in the fragment arguments, from loading the
 * amounts to starting a payment. The page first loads an order summary (trade types 0, 1, 2, 4) or
 * a payment bill (type 3), builds four balance channels from it, and then fetches the third-party
 * channel list. Both kinds are shown in one sectioned list. Ticking or unticking a balance channel
 * recalculates the amount still owed, which enables or disables the third-party rows. The pay
 * button creates the order for the trade type, then requests channel payment data and hands it to
 * PaymentHelper. Outcomes come back as PayEvent on EventBus, and the page navigates from there.
 */
package com.obvario.ecstore.features.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.depositcard.dialog.DepositCardSelectDialog;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.pay.model.LiansPaymentChannelVO;
import com.obvario.ecstore.pay.bean.PaymentChannelItem;
import com.obvario.ecstore.features.bean.model.Total;
import com.obvario.ecstore.order.platform.model.Trade;
import com.obvario.ecstore.features.bean.vo.HuhuibaoVO;
import com.obvario.ecstore.features.bean.vo.OrderDepositCardInfo;
import com.obvario.ecstore.features.bean.vo.OrderSumVO;
import com.obvario.ecstore.order.platform.bean.PaymentBillVO;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.order.platform.bean.SmallDepositVO;
import com.obvario.ecstore.features.bean.vo.StatusVO;
import com.obvario.ecstore.features.bean.vo.TotalCartVO;
import com.obvario.ecstore.features.bean.vo.UserPointVO;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.exception.GoodsStoreNotEnoughException;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.popup.RechargePopup;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.api.CheckPriceTask;
import com.obvario.ecstore.pay.api.PayResultCheckTask;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Shared state is mutated on the main thread by request callbacks and adapter click listeners.
 * This includes the four balance channel objects, the selected card numbers and password, and the
 * loaded summary or bill. Recalculation and order creation read that state, so they depend on the
 * first load having succeeded.
 */
public class YJGPaymentFragment extends BaseFragment {

    /**
     * Bundle key: newInstance stores the Trade under it, and onLazyInitView reads it back.
     */
    public static final String EXTRA_TRADE_INFO = "tradeInfo";
    @BindView(R.id.ly_container)
    View mContainerLy;
    @BindView(R.id.rv_payment_channel)
    RecyclerView mPaymentChannelRV;
    @BindView(R.id.tv_amount_money)
    TextView mAmountMoneyTV;
    @BindView(R.id.ly_payment_timeout)
    TimerWidget mPaymentTimeoutLy;
    @BindView(R.id.tv_payment_money)
    TextView mPaymentMoneyTV;
    @BindView(R.id.tv_create_trade_tips)
    TextView mCreateTradeTipsTV;
    @BindView(R.id.btn_payment)
    StateButton mPaymentBtn;

    /**
     * The trade being paid, read from the arguments in onLazyInitView. Its type selects the load,
     * recalculation and order-creation paths. This fragment writes its payment id, unpaid total
     * amount and payment bill into it as the flow proceeds.
     */
    Trade mTrade;

    /**
     * Created with no data in onLazyInitView and filled by setNewData once both load requests
     * succeed.
     */
    PaymentChannelItemAdapter mPaymentChannelAdapter;
    /**
     * Created lazily on the first tick of the deposit card row. Its confirm callback feeds
     * mSelectNumbersArr and mPayPassword.
     */
    DepositCardSelectDialog mSelectDialog;
    /**
     * Built once by showRechargePopup and reused afterwards. onBackPressedSupport dismisses it
     * when it exists.
     */
    RechargePopup mRechargePopup;
    /**
     * Deposit card numbers confirmed in the dialog. They are joined with commas into the numbers
     * parameter of every summary request. The dialog callback replaces the whole list rather than
     * adding to it.
     */
    ArrayList<String> mSelectNumbersArr = new ArrayList<>();
    /**
     * Latest third-party channel list from getPaymentList. It is handed to RechargePopup only when
     * that popup is first created.
     */
    List<PaymentChannelVO> mPaymentChannelVOList;
    /**
     * Bill for type 3 trades, set by the full load and by each recalculation. getPaymentBillSum
     * reads its exception amount, and createConsumeOrder sends its amounts.
     */
    PaymentBillVO mPaymentBillVO;
    /**
     * Summary for the other trade types, set by the full load and by getNormalSum.
     * getSerTotalParams builds the service order totals from it.
     */
    OrderSumVO mOrderSumVO;

    /**
     * The four balance channels are recreated on every full load, which also clears their choice
     * flags. The recalculation methods read their choice flags and overwrite their available
     * amounts, so those methods need a completed load first.
     */
    LiansPaymentChannelVO rebateBalanceChannelVO;
    LiansPaymentChannelVO electronicCardChannelVO;
    LiansPaymentChannelVO depositCardChannelVO;
    LiansPaymentChannelVO pointChannelVO;

    /**
     * Password from the deposit card dialog. Every request sends an empty string instead whenever
     * no card number is selected.
     */
    String mPayPassword;

    /**
     * Wraps the trade in a Bundle so the fragment can be recreated with its arguments.
     */
    public static ISupportFragment newInstance(Trade tradeInfo) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_TRADE_INFO, tradeInfo);
        YJGPaymentFragment fragment = new YJGPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Back arrow pops this fragment. The pay button runs doPayment.
     */
    @OnClick({R.id.iv_goback, R.id.btn_payment})
    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.btn_payment:
                doPayment();
                break;
            default:
                break;
        }
    }

    /**
     * Receives payment outcomes on the main thread, whether they were posted by PaymentHelper's
     * channel flow or by verifyPaymentResult. Events are ignored while PaymentHelper reports a
     * recharge, so paying inside the recharge popup does not navigate this page away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (PaymentHelper.getInstance().isRecharge()) {
            return;
        }
        switch (event.getType()) {
            case PayEvent.TYPE_PAY_SUCCESS:
                showToast("支付成功");
                // Success replaces this page with the result page for the same trade.
                startWithPop(YJGPaymentResultFragment.newInstance(mTrade));
                break;
            case PayEvent.TYPE_PAY_FAIL:
                showToast("支付失败");
                // Failure and cancellation both land on the waiting-for-payment order list that
                // matches the trade type.
                startOrderPageByTradeType();
                break;
            case PayEvent.TYPE_PAY_CANCEL:
                showToast("支付取消");
                startOrderPageByTradeType();
                break;
            default:
                break;
        }
    }

    /**
     * Runs every time the page becomes visible again, for example on return from an external
     * payment app, so that a pending result can be checked.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        // Must follow the status bar setup. It may immediately show a loading dialog and start a
        // server query.
        verifyPaymentResult();
    }

    /**
     * Handles the three channel ids compared below, whose result may not reach the app directly.
     * While PaymentHelper reports the payment unfinished, it asks the server by payment id and
     * re-posts the answer as a PayEvent, so onPayEvent treats it like any other outcome. Nothing
     * happens without a payment id, because no order has been created yet. The first id is
     * compared case-sensitively, and the other two ignore case.
     */
    private void verifyPaymentResult() {
        String payChannel = PaymentHelper.getInstance().getPaymentChannel();
        if (("ccbpayApp".equals(payChannel) || "cmbpayApp".equalsIgnoreCase(payChannel) || "icbcpayApp".equalsIgnoreCase(payChannel))
                && !PaymentHelper.getInstance().isPaymentFinish()) {
            if (mTrade != null && !TextUtils.isEmpty(mTrade.getPaymentId())) {
                showLoading();
                PayResultCheckTask task = new PayResultCheckTask() {

                    @Override
                    public void onComplete(boolean isPaySuccess) {
                        hideLoading();
                        // Inside the anonymous task, this is the task itself, and it becomes the
                        // event source.
                        EventBus.getDefault().post(new PayEvent(this, isPaySuccess ? PayEvent.TYPE_PAY_SUCCESS : PayEvent.TYPE_PAY_FAIL));
                    }

                    @Override
                    public void onFail(HttpJsonAsyncTask task) {
                        // Any request failure counts as a failed payment, which sends the user to
                        // the pending order list.
                        super.onFail(task);
                        hideLoading();
                        EventBus.getDefault().post(new PayEvent(this, PayEvent.TYPE_PAY_FAIL));
                    }
                };
                task.setShouldShowLoadingDialog(true);
                task.setPaymentId(mTrade.getPaymentId());
                task.start();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment;
    }

    /**
     * Runs once when the view is first shown. Registers for PayEvent, reads the trade and wires
     * the list. It then starts the full load that fills the list and reveals the container.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        mTrade = bundle.getParcelable(EXTRA_TRADE_INFO);
        // Null data gives an empty list until getPaymentInfoByTradeType's callbacks supply the
        // items.
        mPaymentChannelAdapter = new PaymentChannelItemAdapter(null);
        // The only child view with a click listener is the recharge tip, which is shown only on
        // the electronic card row. Tapping it refreshes the online id and then opens the recharge
        // popup.
        mPaymentChannelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.ly_recharge_tips) {
                updateOnlineCid();
            }
        });

        mPaymentChannelRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_1_half)
                .colorResId(R.color.color_e8e8e8)
                .showFirstDivider()
                .build());
        mPaymentChannelRV.setAdapter(mPaymentChannelAdapter);
        // Store-pay trades show payAmount and the others show totalAmount. For example, a
        // store-pay trade with payAmount 80 and totalAmount 100 shows 80 in both labels until a
        // recalculation overwrites the payment label.
        mAmountMoneyTV.setText(PriceUtils.formatPrice(mTrade.getIsStorePay() ? mTrade.getPayAmount() : mTrade.getTotalAmount()));
        mPaymentMoneyTV.setText(PriceUtils.formatPrice(mTrade.getIsStorePay() ? mTrade.getPayAmount() : mTrade.getTotalAmount()));

        // Must run after the adapter is attached, because the load callbacks call setNewData on
        // it.
        getPaymentInfoByTradeType();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mRechargePopup != null) {
            mRechargePopup.dismiss();
        }
        return super.onBackPressedSupport();
    }

    /**
     * Full load that rebuilds the whole channel list. It is also re-run after a recharge so that
     * balances are refreshed. Types outside 0 to 4 start no request, so the container never
     * becomes visible.
     */
    private void getPaymentInfoByTradeType() {
        switch (mTrade.getType()) {
            case 0:
            case 1:
            case 2://服务费支付
                getTradeSumInfoWithPaymentChannel(mTrade);
                break;
            case 3://一键买单支付
                getPaymentBillWithPaymentChannel(mTrade);
                break;
            case 4:// 新的商城支付
                getTradeSumInfoWithPaymentChannel(mTrade);
                break;
            default:
                break;
        }
    }

    /**
     * Reports the user id to one of two endpoints chosen by the host prefix, then reloads. The id
     * stays 0 when no user is logged in. Success and error run the same steps: the balances are
     * reloaded without the page loading indicator and the recharge popup opens. A failed report
     * therefore never blocks recharging.
     */
    private void updateOnlineCid() {
        DialogUtil.showLoadingDialog(getContext());
        int userId = 0;

        if (AccountHelper.getInstance().isLogin())
            userId = StringUtil.parseInt(CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", ""));
        String requestUrl = "";
        if (Constant.getHost().startsWith("https://www")) {//线上
            requestUrl = "https://ids.shop.example/api/user/updateOnlineCid" + "?userId=" + userId;
        } else {
            requestUrl = "http://203.0.113.10:8020" + "/user/updateOnlineCid" + "?userId=" + userId;
        }
        RetrofitClient.getInstance().getApiService()
                .updateOnlineCid(requestUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    DialogUtil.dismissLoadingDialog();
                    // Suppresses showLoading in both full-load methods. Nothing in this class sets
                    // it back to false.
                    noShowLoading = true;
                    getPaymentInfoByTradeType();
                    showRechargePopup();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    noShowLoading = true;
                    getPaymentInfoByTradeType();
                    showRechargePopup();
                });
    }

    /**
     * Builds the popup only once, with whatever channel list was loaded at that moment. After a
     * recharge its listener runs the full load again, which refreshes balances but also clears
     * every balance channel choice.
     */
    private void showRechargePopup() {
        if (mRechargePopup == null) {
            mRechargePopup = new RechargePopup(getContext());
            mRechargePopup.setPaymentChannelVOList(mPaymentChannelVOList);
            mRechargePopup.setOnRechargeListener(() -> {
                getPaymentInfoByTradeType();
            });
        }

        mRechargePopup.showPopupWindow();
    }

    /**
     * Full load for trade types 0, 1, 2 and 4, run as two chained requests. The first request asks
     * for the summary with zero voucher, deposit and point amounts and the current card selection,
     * then builds the four balance channels. The second fetches the third-party channels. The
     * local list is filled across both stages, and the adapter receives it only at the end. On
     * error the user sees a toast and the container stays hidden.
     */
    private void getTradeSumInfoWithPaymentChannel(Trade trade) {
        if (trade == null) {
            showToast("无效的交易信息");
            return;
        }
        String addressId = trade.getAddressId();
        String shippingParams = trade.getShippingParams();
        List<PaymentChannelItem> paymentChannelItemList = new ArrayList<>();
        // Skipped after updateOnlineCid, which already showed and dismissed its own dialog.
        if (!noShowLoading) {
            showLoading();
        }
        // Joins the selected card numbers with commas without a trailing comma. For example, A, B,
        // C gives "A,B,C", and an empty selection gives "". The same loop appears in the other
        // summary requests.
        String numbers = new String();
        for (int i = 0; i < mSelectNumbersArr.size(); i++) {
            if (i == mSelectNumbersArr.size() - 1) {
                numbers = numbers + mSelectNumbersArr.get(i);
            } else {
                numbers = numbers + mSelectNumbersArr.get(i) + ",";
            }
        }

        Observable<OrderSumVO> orderSumVOObservable = RetrofitClient.getInstance()
                .getApiService()
                .getOrderSum(trade.getMode(), addressId, shippingParams, 0, 0, trade.isService(), trade.isMarkets(), trade.getIsPickup(), trade.getDeliveryTime(),
                        numbers, mSelectNumbersArr.size() == 0 ? "" : mPayPassword, 0)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        orderSumVOObservable.flatMap((Function<OrderSumVO, ObservableSource<List<PaymentChannelVO>>>) orderSumVO -> {
            // Kept for getSerTotalParams and for recalculation.
            mOrderSumVO = orderSumVO;
            // The summary may nest its figures under total. When total is null, each channel falls
            // back to the same-named top-level field.
            TotalCartVO total = orderSumVO.getTotal();
            UserPointVO userPoint = orderSumVO.getUserPoint();

            rebateBalanceChannelVO = new LiansPaymentChannelVO();
            rebateBalanceChannelVO.setApp_pay_type("rebate");
            rebateBalanceChannelVO.setIconRes(R.drawable.rebate_icon);
            rebateBalanceChannelVO.setApp_display_name("返利券");
            if (total != null) {
                rebateBalanceChannelVO.setAvailableAmount(total.getTotal_voucher_allPayment());
            } else {
                rebateBalanceChannelVO.setAvailableAmount(orderSumVO.getTotal_voucher_allPayment());
            }
            // The rebate balance always comes from userPoint, whatever shape the summary has.
            rebateBalanceChannelVO.setBalance(userPoint.getHuhuibao().getVoucher());

            electronicCardChannelVO = new LiansPaymentChannelVO();
            electronicCardChannelVO.setApp_pay_type("card");
            electronicCardChannelVO.setIconRes(R.drawable.card_icon);
            electronicCardChannelVO.setApp_display_name("电子购物卡");
            if (total != null) {
                electronicCardChannelVO.setAvailableAmount(total.getSmalldeposit_value());
            } else {
                electronicCardChannelVO.setAvailableAmount(orderSumVO.getSmalldeposit_value());
            }
            electronicCardChannelVO.setBalance(userPoint.getSmalldeposit());

            depositCardChannelVO = new LiansPaymentChannelVO();
            depositCardChannelVO.setApp_pay_type("deposit_card");
            depositCardChannelVO.setIconRes(R.drawable.deposit_card_icon);
            depositCardChannelVO.setApp_display_name("通用卡");
            if (total != null) {
                depositCardChannelVO.setAvailableAmount(total.getUsable_generalcard());
                depositCardChannelVO.setBalance(total.getGeneralcard_blance());
            } else {
                depositCardChannelVO.setAvailableAmount(orderSumVO.getUsable_generalcard());
                depositCardChannelVO.setBalance(orderSumVO.getGeneralcard_blance());
            }

            // For points, availableAmount is a point count, balance is the user's total points and
            // point is the money value those points deduct. The adapter formats the first two as
            // integers and the third as a price.
            pointChannelVO = new LiansPaymentChannelVO();
            pointChannelVO.setApp_pay_type("point");
            pointChannelVO.setIconRes(R.drawable.point_pay);
            pointChannelVO.setApp_display_name("积分");
            if (total != null) {
                pointChannelVO.setAvailableAmount(total.usable_point_number);
                pointChannelVO.setBalance(total.point_total);
                pointChannelVO.point = total.usable_point;
            } else {
                pointChannelVO.setAvailableAmount(orderSumVO.getUsable_point_number());
                pointChannelVO.setBalance(orderSumVO.getPoint_total());
                pointChannelVO.point = orderSumVO.getUsable_point();

            }

            // Order here is display order: the balance section header, then rebate, electronic
            // card, deposit card and points. The third-party header and rows are appended in the
            // subscriber.
            paymentChannelItemList.add(new PaymentChannelItem(true, "联盛支付"));
            paymentChannelItemList.add(new PaymentChannelItem(rebateBalanceChannelVO));
            paymentChannelItemList.add(new PaymentChannelItem(electronicCardChannelVO));
            paymentChannelItemList.add(new PaymentChannelItem(depositCardChannelVO));
            paymentChannelItemList.add(new PaymentChannelItem(pointChannelVO));

            // Switches the stream to the channel list. Its result is the only value that reaches
            // the subscriber below.
            return RetrofitClient.getInstance()
                    .getApiService()
                    .getPaymentList()
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        }).subscribe((List<PaymentChannelVO> payments) -> {
            // The container is revealed only here, so the pay button cannot be used before the
            // channels exist.
            hideLoading();
            mContainerLy.setVisibility(View.VISIBLE);
            mPaymentChannelVOList = payments;
            // Each successful full load calls start again with the trade timeout. When the
            // countdown ends, the page locks into the timeout state.
            mPaymentTimeoutLy.start(trade.getTimeout());
            mPaymentTimeoutLy.setOnCountdownEndListener(widget -> showPaymentTimeout());
            paymentChannelItemList.add(new PaymentChannelItem(true, "第三方支付"));

            // Appends the channels that getPaymentChannelItems keeps for this trade type.
            paymentChannelItemList.addAll(getPaymentChannelItems(payments));
            mPaymentChannelAdapter.setNewData(paymentChannelItemList);
        }, throwable -> {
            hideLoading();
            showToast(throwable.getMessage());
            Timber.e(throwable, throwable.getMessage());
        });
    }

    /**
     * 根据不同的交易类型返回不同的支付方式列表
     */
    private Collection getPaymentChannelItems(List<PaymentChannelVO> payments) {
        List<PaymentChannelItem> items = new ArrayList<>();
        for (PaymentChannelVO paymentChannelVO : payments) {
            if (mTrade.getType() == 4) {
                if ("alipayApp".equals(paymentChannelVO.getApp_id())) {
                    items.add(new PaymentChannelItem(paymentChannelVO));
                }
                if ("wxpayApp".equals(paymentChannelVO.getApp_id())) {
                    items.add(new PaymentChannelItem(paymentChannelVO));
                }
                if ("deposit".equals(paymentChannelVO.getApp_id())) {
                    items.add(new PaymentChannelItem(paymentChannelVO));
                }
            } else {
                items.add(new PaymentChannelItem(paymentChannelVO));
            }
        }
        return items;
    }

    /**
     * Recalculation after a balance channel is toggled or deposit cards are confirmed. Unlike
     * getPaymentInfoByTradeType it keeps the existing list and only updates amounts and disabled
     * flags. Types 0, 1, 2 and 4 use getNormalSum and type 3 uses getPaymentBillSum.
     */
    final void getTradeSumByType() {
        switch (mTrade.getType()) {
            case 0:
            case 4://新的商城支付
            case 2://服务商品支付
            case 1:
                getNormalSum();
                break;
            case 3: //一键买单支付
                getPaymentBillSum();
                break;
            default:
                break;
        }
    }

    /**
     * Full load for type 3 trades, run as three chained requests. The account info supplies the
     * voucher and change balances, the bill is priced with them, and the third-party channel list
     * is fetched last. The account is also stored in AccountHelper before the bill request is
     * made.
     */
    private void getPaymentBillWithPaymentChannel(Trade trade) {
        if (!noShowLoading) {
            showLoading();
        }
        List<PaymentChannelItem> paymentChannelItemList = new ArrayList<>();
        RetrofitClient.getInstance()
                .getApiService()
                .getAccountInfo()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(account -> {
                    // The user info is read back through AccountHelper, so it reflects the account
                    // just stored.
                    AccountHelper.getInstance().setAccount(account);
                    Account.UserInfoBean userInfo = AccountHelper.getInstance().getAccount().getUserInfo();
                    double change_balance = userInfo.getChange_balance();
                    double r_voucher = userInfo.getR_voucher();
                    String numbers = new String();
                    for (int i = 0; i < mSelectNumbersArr.size(); i++) {
                        if (i == mSelectNumbersArr.size() - 1) {
                            numbers = numbers + mSelectNumbersArr.get(i);
                        } else {
                            numbers = numbers + mSelectNumbersArr.get(i) + ",";
                        }
                    }
                    return RetrofitClient.getInstance()
                            .getApiService()
                            .getPaymentBillInfo(
                                    mTrade.getShopId(),
                                    (mTrade.getTotalAmount() + mTrade.getDiscountFree()),
                                    0,
                                    0,
                                    r_voucher,
                                    0,
                                    change_balance,
                                    mTrade.getCouponId(),
                                    mTrade.getCouponCode(),
                                    numbers, mSelectNumbersArr.size() == 0 ? "" : mPayPassword, 0)
                            .map(new ResultTransformFunction<>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }).flatMap((PaymentBillVO paymentBillVO) -> {
            // The bill is kept on both the fragment and the trade, for createConsumeOrder and for
            // later pages that receive the trade.
            mPaymentBillVO = paymentBillVO;
            mTrade.setPaymentBillVO(paymentBillVO);
            HuhuibaoVO huhuibao = paymentBillVO.getHuhuibao();
            SmallDepositVO smalldeposit = paymentBillVO.getSmalldeposit();

            rebateBalanceChannelVO = new LiansPaymentChannelVO();
            rebateBalanceChannelVO.setApp_pay_type("rebate");
            rebateBalanceChannelVO.setIconRes(R.drawable.rebate_icon);
            rebateBalanceChannelVO.setApp_display_name("返利券");
            rebateBalanceChannelVO.setAvailableAmount(huhuibao.getUseable());
            rebateBalanceChannelVO.setBalance(huhuibao.getR_voucher());

            electronicCardChannelVO = new LiansPaymentChannelVO();
            electronicCardChannelVO.setApp_pay_type("card");
            electronicCardChannelVO.setIconRes(R.drawable.card_icon);
            electronicCardChannelVO.setApp_display_name("电子购物卡");
            electronicCardChannelVO.setAvailableAmount(smalldeposit.getUseable());
            electronicCardChannelVO.setBalance(smalldeposit.getChange_balance());

            depositCardChannelVO = new LiansPaymentChannelVO();
            depositCardChannelVO.setApp_pay_type("deposit_card");
            depositCardChannelVO.setIconRes(R.drawable.deposit_card_icon);
            depositCardChannelVO.setApp_display_name("通用卡");
            // The general card figures come from a nested object, unlike the rebate and electronic
            // card figures, which come from their own sub-objects.
            depositCardChannelVO.setAvailableAmount(paymentBillVO.getGeneralcard().getUsable_generalcard());
            depositCardChannelVO.setBalance(paymentBillVO.getGeneralcard().getGeneralcard_blance());

            pointChannelVO = new LiansPaymentChannelVO();
            pointChannelVO.setApp_pay_type("point");
            pointChannelVO.setIconRes(R.drawable.point_pay);
            pointChannelVO.setApp_display_name("积分");
            // The point figures are converted with Double.valueOf before being stored in the point
            // channel.
            pointChannelVO.setAvailableAmount(Double.valueOf(paymentBillVO.getPoints_usable_point_number()));
            pointChannelVO.setBalance(Double.valueOf(paymentBillVO.getPoints_point_total()));
            pointChannelVO.point = Double.valueOf(paymentBillVO.getPoints_usable_point());

            paymentChannelItemList.add(new PaymentChannelItem(true, "联盛支付"));
            paymentChannelItemList.add(new PaymentChannelItem(rebateBalanceChannelVO));
            paymentChannelItemList.add(new PaymentChannelItem(electronicCardChannelVO));
            paymentChannelItemList.add(new PaymentChannelItem(depositCardChannelVO));
            paymentChannelItemList.add(new PaymentChannelItem(pointChannelVO));

            return RetrofitClient.getInstance()
                    .getApiService()
                    .getPaymentList()
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }).subscribe((List<PaymentChannelVO> payments) -> {
            hideLoading();
            mContainerLy.setVisibility(View.VISIBLE);
            mPaymentChannelVOList = payments;
            mPaymentTimeoutLy.start(trade.getTimeout());
            mPaymentTimeoutLy.setOnCountdownEndListener(widget -> showPaymentTimeout());
            // The third-party section header goes after the four balance rows that the previous
            // stage added.
            paymentChannelItemList.add(new PaymentChannelItem(true, "第三方支付"));
            for (PaymentChannelVO paymentChannelVO : payments) {
                //对门店买单额度进行处理
                if (mTrade.getIsStorePay()) {
                    // For store-pay trades every third-party channel carries the trade's
                    // payAmount, which the adapter pairs with isStorePayDisable.
                    paymentChannelVO.setPayAmount(mTrade.getPayAmount());
                }
                paymentChannelItemList.add(new PaymentChannelItem(paymentChannelVO));
            }
            mPaymentChannelAdapter.setNewData(paymentChannelItemList);
        }, throwable -> {
            hideLoading();
            showToast(throwable.getMessage());
            Timber.e(throwable, throwable.getMessage());
        });
    }

    /**
     * Recalculation for type 3, done through CheckPriceTask instead of the Retrofit service. It
     * sends the amounts of the chosen rebate, electronic card and point channels only. Unchosen
     * channels leave the task's own field values in place. It reads the exception amount from the
     * previously loaded bill, so a bill must already exist.
     */
    private void getPaymentBillSum() {
        showLoading();

        String numbers = new String();
        for (int i = 0; i < mSelectNumbersArr.size(); i++) {
            if (i == mSelectNumbersArr.size() - 1) {
                numbers = numbers + mSelectNumbersArr.get(i);
            } else {
                numbers = numbers + mSelectNumbersArr.get(i) + ",";
            }
        }

        CheckPriceTask task = new CheckPriceTask() {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject result) {
                hideLoading();
                PaymentBillVO paymentBillVO = PaymentBillVO.parseJsonObject(result);
                mPaymentBillVO = paymentBillVO;
                HuhuibaoVO huhuibao = paymentBillVO.getHuhuibao();
                SmallDepositVO smalldeposit = paymentBillVO.getSmalldeposit();
                OrderDepositCardInfo generalcard = paymentBillVO.getGeneralcard();

                // The unpaid total drives doPayment's channel check.
                mTrade.setUnpaidTotalAmount(paymentBillVO.getPayment_money());
                mTrade.setPaymentBillVO(paymentBillVO);
                // For example, a payment_money of 0 disables every third-party row and shows the
                // tip that the order is fully covered. A payment_money of 12.5 re-enables the rows
                // and hides the tip.
                boolean isNeedNetPay = paymentBillVO.getPayment_money() > 0;
                mPaymentMoneyTV.setText(PriceUtils.formatPrice(paymentBillVO.getPayment_money()));
                mCreateTradeTipsTV.setVisibility(isNeedNetPay ? View.GONE : View.VISIBLE);

                List<PaymentChannelItem> channelItems = mPaymentChannelAdapter.getData();
                for (PaymentChannelItem item : channelItems) {
                    if (item.getItemType() == PaymentChannelItemAdapter.ITEM_OUTER) {
                        PaymentChannelVO channelVO = item.getPaymentChannelVO();
                        if (channelVO != null) {
                            // Only third-party rows are toggled here. Balance rows keep their
                            // disabled flags.
                            channelVO.setDisable(!isNeedNetPay);
                        }
                    }
                }

                // Refreshes what each balance channel may still cover after the new deductions.
                rebateBalanceChannelVO.setAvailableAmount(huhuibao.getUseable());
                electronicCardChannelVO.setAvailableAmount(smalldeposit.getUseable());
                depositCardChannelVO.setAvailableAmount(generalcard.getUsable_generalcard());
                pointChannelVO.setAvailableAmount(Double.valueOf(paymentBillVO.getPoints_usable_point_number()));
                pointChannelVO.point = Double.valueOf(paymentBillVO.getPoints_usable_point());

                // Closes the card dialog once its selection has been priced successfully.
                if (mSelectDialog != null && mSelectDialog.isShowing()) {
                    mSelectDialog.dismiss();
                }
                // A full rebind is needed because the VO objects were changed in place and not
                // replaced.
                mPaymentChannelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                // On failure with cards selected, the dialog password is cleared and the deposit
                // card is unticked, so the cards must be confirmed again.
                super.onFail(task);
                hideLoading();
                if (mSelectDialog != null) {
                    if (mSelectNumbersArr.size() != 0) {
                        mSelectDialog.payPassword = "";
                        depositCardChannelVO.setChoice(false);
                    }
                }
                showToast(task.getMessage());
            }
        };
        task.shopId = mTrade.getShopId();
        task.totalAmount = mTrade.getTotalAmount() + mTrade.getDiscountFree();
        // Needs mPaymentBillVO from the full load. Before that load succeeds this line has no bill
        // to read.
        task.exceptionAmount = mPaymentBillVO.getException_amount();
        if (electronicCardChannelVO.isChoice()) {
            task.smallDepositAmount = electronicCardChannelVO.getAvailableAmount();
        }
        if (rebateBalanceChannelVO.isChoice()) {
            task.voucherAmount = rebateBalanceChannelVO.getAvailableAmount();
        }
        task.couponCode = mTrade.getCouponCode();
        task.couponId = mTrade.getCouponId();
        task.numbers = numbers;
        // An empty selection sends "" as the password.
        task.password = mSelectNumbersArr.size() == 0 ? "" : mPayPassword;
        // The point count is sent only when the points channel is ticked.
        if (pointChannelVO.isChoice()) {
            task.point = pointChannelVO.getAvailableAmount();
        }
        task.start();
    }

    /**
     * False until updateOnlineCid runs. Once set, it stays true for the life of this fragment, so
     * later full loads run without the page loading indicator.
     */
    private boolean noShowLoading = false;

    /**
     * Recalculation for types 0, 1, 2 and 4. It sends the chosen voucher and electronic card
     * amounts, or 0. Points are truncated to a whole count, so 150.7 available points sends 150.
     * Card numbers and the password are sent only while the deposit card is ticked, and the
     * password also requires a non-empty selection.
     */
    private void getNormalSum() {
        showLoading();

        String addressId = mTrade.getAddressId();
        String shippingParams = mTrade.getShippingParams();
        double voucher = rebateBalanceChannelVO.isChoice() ?
                rebateBalanceChannelVO.getAvailableAmount() : 0;
        double deposit = electronicCardChannelVO.isChoice() ? electronicCardChannelVO.getAvailableAmount() : 0;

        double point = 0;
        if (pointChannelVO.isChoice()) {
            point = (int) pointChannelVO.getAvailableAmount();
        }

        showLoading();
        String numbers = new String();
        for (int i = 0; i < mSelectNumbersArr.size(); i++) {
            if (i == mSelectNumbersArr.size() - 1) {
                numbers = numbers + mSelectNumbersArr.get(i);
            } else {
                numbers = numbers + mSelectNumbersArr.get(i) + ",";
            }
        }

        RetrofitClient.getInstance()
                .getApiService()
                .getOrderSum(mTrade.getMode(), addressId, shippingParams, voucher, deposit, mTrade.isService(),
                        mTrade.isMarkets(), mTrade.getIsPickup(), mTrade.getDeliveryTime(),
                        depositCardChannelVO.isChoice() ? numbers : "", mSelectNumbersArr.size() == 0 ? "" : (depositCardChannelVO.isChoice() ? mPayPassword : ""), (int) point)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((OrderSumVO orderSumVO) -> {
                    hideLoading();
                    mOrderSumVO = orderSumVO;
                    double needPayment;
                    // The unpaid total comes from total.getAllPayment when total is present,
                    // otherwise from the top-level allPayment. The next lines still read the
                    // available amounts from top-level fields.
                    if (mOrderSumVO.getTotal() != null) {
                        needPayment = mOrderSumVO.getTotal().getAllPayment();
                        mTrade.setUnpaidTotalAmount(needPayment);
                    } else {
                        needPayment = mOrderSumVO.getAllPayment();
                        mTrade.setUnpaidTotalAmount(needPayment);
                    }
                    boolean isNeedNetPay = needPayment > 0;
                    mPaymentMoneyTV.setText(PriceUtils.formatPrice(needPayment));
                    mCreateTradeTipsTV.setVisibility(isNeedNetPay ? View.GONE : View.VISIBLE);

                    List<PaymentChannelItem> channelItems = mPaymentChannelAdapter.getData();
                    for (PaymentChannelItem item : channelItems) {
                        // Header rows carry no channel object and are skipped.
                        if (item.isHeader) {
                            continue;
                        }
                        if (item.getItemType() == PaymentChannelItemAdapter.ITEM_OUTER) {
                            PaymentChannelVO channelVO = item.getPaymentChannelVO();
                            if (channelVO != null) {
                                channelVO.setDisable(!isNeedNetPay);
                            }
                        } else if (item.getItemType() == PaymentChannelItemAdapter.ITEM_INNER) {
                            LiansPaymentChannelVO liansPaymentChannelVO = item.getLiansPaymentChannelVO();
                            // A ticked balance channel is left enabled so the user can still
                            // untick it when nothing remains to pay. Only unticked ones get
                            // disabled.
                            if (liansPaymentChannelVO.isChoice()) {

                            } else {
                                liansPaymentChannelVO.setDisable(!isNeedNetPay);
                            }
                        }
                    }

                    rebateBalanceChannelVO.setAvailableAmount(mOrderSumVO.getTotal_voucher_allPayment());
                    electronicCardChannelVO.setAvailableAmount(mOrderSumVO.getSmalldeposit_value());
                    depositCardChannelVO.setAvailableAmount(mOrderSumVO.getUsable_generalcard());
                    pointChannelVO.setAvailableAmount(mOrderSumVO.getUsable_point_number());
                    pointChannelVO.point = mOrderSumVO.getUsable_point();

                    // A successful price closes the card dialog. A failed one leaves it open.
                    if (mSelectDialog != null && mSelectDialog.isShowing()) {
                        mSelectDialog.dismiss();
                    }
                    mPaymentChannelAdapter.notifyDataSetChanged();

                }, (Throwable throwable) -> {
                    hideLoading();
                    // Failure with cards selected clears the dialog password and unticks the
                    // deposit card, the same as the bill path.
                    if (mSelectDialog != null) {
                        if (mSelectNumbersArr.size() != 0) {
                            mSelectDialog.payPassword = "";
                            depositCardChannelVO.setChoice(false);
                        }
                    }
                    // A stock shortage opens the popup that leads back to the goods or the cart.
                    // Other errors only show their message.
                    if (throwable instanceof GoodsStoreNotEnoughException) {
                        showInvalidStorePopup();
                    } else {
                        showToast(throwable.getMessage());
                    }
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Terminal state after the countdown ends. The amount label shows the timeout text, the timer
     * is hidden and the pay button is disabled. Acknowledging the popup closes the page.
     */
    private void showPaymentTimeout() {
        mAmountMoneyTV.setText("支付超时，请重新下单");
        mPaymentTimeoutLy.setVisibility(View.GONE);
        mPaymentBtn.setEnabled(false);
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("支付超时，请重新下单");
        promptPopup.withKnownClick(view -> pop());
        promptPopup.showPopupWindow();
    }

    /**
     * Shown by checkDeliveryEnable when the chosen delivery slot cannot be served. Its button
     * returns to the previous page.
     */
    private void showDeliveryDisablePopup() {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("当前时间段订单已满,请选择自提或其他预约送达时间");
        promptPopup.withKnownClick("返回订单确认页", view -> pop());
        promptPopup.showPopupWindow();
    }

    /**
     * Asks the user to go back and fix the order. Service trades, where isService() returns 1,
     * open the goods detail page with the include-target flag set, so an existing
     * GoodsDetailWrapFragment on the stack is replaced too. Other trades pop back to MainFragment
     * and then post a tab event that selects the cart tab.
     */
    private void showInvalidStorePopup() {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("订单存在库存不足，已下架商品，请返回修改");
        promptPopup.withKnownClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mTrade.isService()==1){
                            String goodsId = mTrade.getGoodsId();
                            startWithPopTo(GoodsDetailWrapFragment.newInstance(goodsId), GoodsDetailWrapFragment.class, true);
                        }else {
                            popTo(MainFragment.class, false, () -> EventBus.getDefault()
                                    .post(new TabBarEvent()
                                            .setPageType(TabBarEvent.PAGE_HOME)
                                            .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                                            .setIndex(MainFragment.TAB_INDEX_CART)));
                        }
                    }
                });
        promptPopup.showPopupWindow();
    }

    /**
     * With a payment id already present, the existing order is paid again with the chosen channel
     * instead of creating a new one, for example after a failed or cancelled attempt. Otherwise
     * the order is created by trade type.
     */
    private void doPayment() {
        if (mPaymentChannelAdapter == null) {
            return;
        }
        //需要网络支付，但是没有选择支付方式
        if (mTrade.getUnpaidTotalAmount() != 0 && mPaymentChannelAdapter.getChoiceOuterChannel() == null) {
            showToast("请选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(mTrade.getPaymentId())) {
            switch (mTrade.getType()) {
                case 0:
                case 4:// 新的商城支付
                    createOrder();
                    break;
                case 2://服务费支付
                    checkStoreWithCreateServiceOrderPayment();
                    break;
                case 3://一键买单
                    createConsumeOrder();
                    break;
                case 1:
                    createOrder();
                    break;
                default:
                    break;
            }
        } else {
            getPaymentInfoByChannel(mTrade.getPaymentId(), mPaymentChannelAdapter.getChoiceOuterChannel());
        }
    }

    /**
     * Checks that the trade's delivery slot still has capacity before creating the order. The time
     * is sent as a JSON array with one string, and the reply is read as a list of maps keyed by
     * that same string. A true entry for the slot creates the order. A null or empty reply, or a
     * false entry, shows the full-slot popup.
     */
    private void checkDeliveryEnable() {
        showLoading();
        String deliveryTime = String.valueOf(mTrade.getDeliveryTime());
        RetrofitClient.getInstance()
                .getApiService()
                .isDeliveryEnable(
                        mTrade.getShopId(),
                        JsonHelper.parseObj2Json(Arrays.asList(deliveryTime))
                )
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Map<String, Boolean>> enableList) -> {
                    hideLoading();
                    if (enableList == null || enableList.isEmpty()) {
                        showDeliveryDisablePopup();
                        return;
                    }
                    if (enableList.get(0).get(deliveryTime)) {
                        createOrder();
                    } else {
                        showDeliveryDisablePopup();
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                    Timber.e(throwable);
                });
    }

    /**
     * Creates the type 3 order from the amounts of the latest priced bill, so the last
     * recalculation decides what is charged. A positive payment_money continues to channel
     * payment. Otherwise the order is complete and the result page opens.
     */
    private void createConsumeOrder() {
        showLoading();
        String shopId = mTrade.getShopId();
        RetrofitClient.getInstance()
                .getApiService()
                .createConsumeOrder(
                        shopId,
                        mPaymentBillVO.getTotal_amount(),
                        mPaymentBillVO.getException_amount(),
                        mPaymentBillVO.getUseprice_blance_voucher(),
                        mPaymentBillVO.getUseprice_smalldeposit(),
                        mTrade.getCouponId(),
                        mTrade.getCouponCode())
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    // The payment id is stored first, so a later pay tap retries the payment
                    // instead of creating a duplicate order.
                    mTrade.setPaymentId(vo.getPayment_id());
                    if (mPaymentBillVO.getPayment_money() > 0) {
                        getPaymentInfoByChannel(mTrade.getPaymentId(), mPaymentChannelAdapter.getChoiceOuterChannel());
                    } else {
                        startWithPop(YJGPaymentResultFragment.newInstance(mTrade));
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Creates a shop order for types 0, 1 and 4 from the trade's checkout fields. A positive
     * unpaid total continues to channel payment, otherwise the result page opens. A stock shortage
     * error opens the invalid store popup.
     */
    private void createOrder() {
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .createOrder(mTrade.getMode(), mTrade.getAddressId(), mTrade.getMd5_cart_info(), mTrade.getPaymentType(), mTrade.getShippingParams(),
                        mTrade.getRemarkParams(), mTrade.getMakeInvoiceType(), mTrade.getInvoiceParams(), mTrade.getAddressId(), mTrade.isOversea(), mTrade.isMarkets(),
                       mTrade.getIsPickup() ,mTrade.getDeliveryTime()
                )
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    mTrade.setPaymentId(vo.getPayment_id());
                    if (mTrade.getUnpaidTotalAmount() > 0) {
                        getPaymentInfoByChannel(mTrade.getPaymentId(), mPaymentChannelAdapter.getChoiceOuterChannel());
                    } else {
                        startWithPop(YJGPaymentResultFragment.newInstance(mTrade));
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    if (throwable instanceof GoodsStoreNotEnoughException) {
                        showInvalidStorePopup();
                    } else {
                        showToast(throwable.getMessage());
                    }
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Stock check that must pass before a service order is created. Any error, or any status other
     * than "success", opens the invalid store popup instead.
     */
    private void checkStoreWithCreateServiceOrderPayment() {
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .fastCheckStore()
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((StatusVO vo) -> {
                    hideLoading();
                    if ("success".equals(vo.getStatus())) {
                        createServiceOrder();
                    } else {
                        showInvalidStorePopup();
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    showInvalidStorePopup();
                });
    }

    /**
     * Creates the service order with the totals serialized by getSerTotalParams and the chosen
     * channel id. When no third-party channel is chosen, which doPayment allows only when nothing
     * is owed, "deposit" is sent as the channel id.
     */
    private void createServiceOrder() {
        showLoading();
        PaymentChannelVO choiceOuterChannel = mPaymentChannelAdapter.getChoiceOuterChannel();
        String appId = choiceOuterChannel != null ? choiceOuterChannel.getApp_id() : "deposit";
        RetrofitClient.getInstance()
                .getApiService()
                .createServiceOrder(mTrade.getMode(), mTrade.getTotalAmount(), getSerTotalParams(),
                        mTrade.getMobile(), mTrade.getMd5_cart_info(), mTrade.getPaymentType(), appId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    mTrade.setPaymentId(vo.getPayment_id());
                    if (mTrade.getUnpaidTotalAmount() > 0) {
                        getPaymentInfoByChannel(mTrade.getPaymentId(), mPaymentChannelAdapter.getChoiceOuterChannel());
                    } else {
                        startWithPop(YJGPaymentResultFragment.newInstance(mTrade));
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Copies the loaded summary's top-level figures into a Total and returns it as JSON. total_fee
     * comes from the trade total. It reads mOrderSumVO, so a summary must have loaded first.
     */
    private String getSerTotalParams() {
        Total total = new Total();
        total.setTotal_fee(mTrade.getTotalAmount());
        total.setAllPayment(mOrderSumVO.getAllPayment());
        total.setObtain_point_fee(mOrderSumVO.getObtain_point_fee());
        total.setTotalCoupon(mOrderSumVO.getTotalCoupon());
        total.setTotalVoucher(mOrderSumVO.getTotalVoucher());
        total.setVoucher(mOrderSumVO.getTotal_voucher_allPayment());
        total.setSmalldeposit(mOrderSumVO.getSmalldeposit_value());
        total.setTotalVoucher(mOrderSumVO.getTotalVoucher());
        total.setVoucher(mOrderSumVO.getTotal_voucher_allPayment());
        total.setPost_fee(mOrderSumVO.getAllPostfee());
        total.setReduction(mOrderSumVO.getTotal_discount_fee());

        return JsonHelper.parseObj2Json(total);
    }

    /**
     * Asks the server for the channel's payment payload for an existing payment id. PaymentHelper
     * then runs the channel flow with it. The outcome comes back later as a PayEvent, not through
     * this method.
     */
    private void getPaymentInfoByChannel(String paymentId, PaymentChannelVO channelVO) {
        if (channelVO == null) {
            showToast("请选择支付渠道信息");
            return;
        }
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .doPaymentByChannel(channelVO.getApp_id(), paymentId, mTrade.isService())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String data) -> {
                    hideLoading();
                    Timber.w("Result: %s", data);
                    // The raw response string goes to PaymentHelper unchanged, keyed by the
                    // channel id.
                    PaymentHelper.getInstance().paymentByChannel(channelVO.getApp_id(), data, getActivity(), false);
                }, (Throwable throwable) -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Types 3 and 2 go to the consume order list, and every other type goes to the shop order
     * list. Both open on the waiting-for-payment tab and replace this page.
     */
    private void startOrderPageByTradeType() {
        int type = mTrade.getType();
        if (3 == type || 2 == type) {
            startWithPop(YJGConsumeOrderFragment.newInstance(YJGConsumeOrderFragment.TYPE_WAITE_PAY));
        } else {
            startWithPop(YJGOrderFragment.newInstance(YJGOrderFragment.TYPE_WAITE_PAY, false));
        }
    }

    /**
     * Sectioned list with header rows and two item types. Inner rows are the balance channels and
     * outer rows are the third-party channels. It also tracks the single chosen outer channel,
     * which doPayment and the order methods read.
     */
    public class PaymentChannelItemAdapter extends BaseSectionMultiItemQuickAdapter<PaymentChannelItem, BaseViewHolderExt> {
        /**
         * Type values returned by PaymentChannelItem.getItemType for balance rows and third-party
         * rows.
         */
        public static final int ITEM_INNER = 0;
        public static final int ITEM_OUTER = 1;

        /**
         * Only a tap on an outer row sets this field, so it stays null until the user picks a
         * third-party channel.
         */
        private PaymentChannelVO choiceOuterChannel;

        /**
         * The layout passed to super is used for header rows. The two item types get their own
         * layouts.
         */
        public PaymentChannelItemAdapter(List data) {
            super(R.layout.fragment_payment_list_header, data);
            addItemType(ITEM_INNER, R.layout.fragment_payment_list_inner_item);
            addItemType(ITEM_OUTER, R.layout.fragment_payment_list_item);
        }

        /**
         * Header rows show only the section title.
         */
        @Override
        protected void convertHead(BaseViewHolderExt helper, PaymentChannelItem item) {
            helper.setText(R.id.tv_channel_type, item.header);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PaymentChannelItem item) {
            switch (item.getItemType()) {

                case ITEM_OUTER:
                    PaymentChannelVO paymentChannelVO = item.getPaymentChannelVO();
                    helper
                            .loadImage(R.id.iv_logo, YJGPaymentFragment.this.getContext(), paymentChannelVO.getImg())
                            .setText(R.id.tv_channel_name, paymentChannelVO.getApp_display_name())
                            .setText(R.id.tv_tips, paymentChannelVO.getApp_des())
                            .setGone(R.id.tv_tips, !TextUtils.isEmpty(paymentChannelVO.getApp_des()));
                    int tickId = R.drawable.tick_n;
                    Resources resources = mContext.getResources();
                    // Store-pay trades read isStorePayDisable and other trades read isDisable,
                    // both when drawing the tick and when handling the tap.
                    if (mTrade.getIsStorePay() ? paymentChannelVO.isStorePayDisable() : paymentChannelVO.isDisable()) {
                        tickId = R.drawable.tick_d;
                    } else {
                        if (!paymentChannelVO.isChoice()) {
                            tickId = R.drawable.tick_n;
                        } else {
                            tickId = R.drawable.tick_s;
                        }
                    }
                    helper.setImageDrawable(R.id.cb_item_choice, resources.getDrawable(tickId));
                    helper.setOnClickListener(R.id.ly_item, view -> {
                        if (mTrade.getIsStorePay() ? paymentChannelVO.isStorePayDisable() : paymentChannelVO.isDisable()) {
                            return;
                        }
                        // Tapping the channel that is already chosen keeps it chosen and does
                        // nothing else. Tapping another one clears every outer row, marks the new
                        // one and rebinds, so at most one third-party channel is ticked.
                        if (paymentChannelVO.equals(choiceOuterChannel)) {
                            paymentChannelVO.setChoice(true);
                        } else {
                            List<PaymentChannelItem> channelItems = getData();
                            for (PaymentChannelItem item1 : channelItems) {
                                if (item1.getItemType() == ITEM_OUTER) {
                                    item1.getPaymentChannelVO().setChoice(false);
                                }
                            }
                            paymentChannelVO.setChoice(true);
                            choiceOuterChannel = paymentChannelVO;
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case ITEM_INNER:
                    LiansPaymentChannelVO liansPaymentChannelVO = item.getLiansPaymentChannelVO();
                    helper
                            .setImageResource(R.id.iv_logo, liansPaymentChannelVO.getIconRes())
                            .setText(R.id.tv_channel_name, liansPaymentChannelVO.getApp_display_name())
                            .setText(R.id.tv_balance, "余额" + (liansPaymentChannelVO.getApp_pay_type() == "point"
                            ? ((int) liansPaymentChannelVO.getBalance() + "积分") : PriceUtils.formatPrice(liansPaymentChannelVO.getBalance())))
                            .setText(R.id.tv_available_money, "可使用" + (liansPaymentChannelVO.getApp_pay_type() == "point"
                                    ? (int) liansPaymentChannelVO.getAvailableAmount() + "积分，抵扣" + PriceUtils.formatPrice(liansPaymentChannelVO.point)
                                    : PriceUtils.formatPrice(liansPaymentChannelVO.getAvailableAmount()))
                            )
                            .setGone(R.id.ly_recharge_tips, "card".equals(liansPaymentChannelVO.getApp_pay_type()))
                            .addOnClickListener(R.id.ly_recharge_tips);

                    int tickId2;
                    Resources resources2 = mContext.getResources();
                    // The tick image has three states. Disabled wins over chosen, and chosen wins
                    // over the plain tick.
                    if (liansPaymentChannelVO.isDisable()) {
                        tickId2 = R.drawable.tick_d;
                    } else {
                        if (liansPaymentChannelVO.isChoice()) {
                            tickId2 = R.drawable.tick_s;
                        } else {
                            tickId2 = R.drawable.tick_n;
                        }
                    }
                    helper.setImageDrawable(R.id.cb_item_choice, resources2.getDrawable(tickId2));

                    // Taps on the tick are ignored while the row is disabled. For the deposit
                    // card, a tick while it is chosen clears the card selection in the list and
                    // the dialog. Otherwise the dialog opens to pick cards, and the callback sets
                    // the choice flag from whether any card was picked, then reprices.
                    helper.setOnClickListener(R.id.cb_item_choice, view -> {
                        if (liansPaymentChannelVO.isDisable()) {
                            return;
                        }
                        //如果是通用卡，判断是否选中
                        if (liansPaymentChannelVO.getApp_pay_type() == "deposit_card") {
                            if (liansPaymentChannelVO.isChoice()) {
                                mSelectNumbersArr.clear();
                                mSelectDialog.cancelAllSelect();
                            } else {
                                if (mSelectDialog == null) {
                                    mSelectDialog = new DepositCardSelectDialog(mContext);
                                    // The callback is set once, when the dialog is created. It
                                    // replaces the selection and password, then reprices through
                                    // getTradeSumByType.
                                    mSelectDialog.mCallBack = new DepositCardSelectDialog.CardCallBack() {
                                        @Override
                                        public void cardConfirmCallBack(String payPassword, ArrayList<String> selectNumbers) {
                                            mSelectNumbersArr = selectNumbers;
                                            mPayPassword = payPassword;
                                            depositCardChannelVO.setChoice(selectNumbers.size() != 0);
                                            getTradeSumByType();
                                        }
                                    };
                                }
                                // The dialog receives the available amount as text, for example
                                // 50.0 becomes "50.0", before it is shown.
                                mSelectDialog.money = String.valueOf(depositCardChannelVO.getAvailableAmount());
                                mSelectDialog.show();
                            }
                        } else {
                            // Every other balance channel simply flips its choice and reprices
                            // immediately.
                            liansPaymentChannelVO.setChoice(!liansPaymentChannelVO.isChoice());
                            getTradeSumByType();
                        }
                    });


                    // A tap on the row body reopens the card dialog only when the deposit card is
                    // already chosen. For other channels it flips the choice and reprices like the
                    // tick, without the disabled check the tick applies.
                    helper.setOnClickListener(R.id.ly_item, view -> {
                        if (liansPaymentChannelVO.getApp_pay_type() == "deposit_card") {
                            if (liansPaymentChannelVO.isChoice()) {
                                mSelectDialog.money = String.valueOf(depositCardChannelVO.getAvailableAmount());
                                mSelectDialog.show();
                            }
                        } else {
                            liansPaymentChannelVO.setChoice(!liansPaymentChannelVO.isChoice());
                            getTradeSumByType();
                        }
                    });
                    break;
                default:
                    break;
            }
        }


        /**
         * Null until the user has tapped an outer row. doPayment and getPaymentInfoByChannel
         * reject a null channel when payment is needed.
         */
        public PaymentChannelVO getChoiceOuterChannel() {
            return choiceOuterChannel;
        }

    }

}
