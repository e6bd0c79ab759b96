/*
 * Shows a bottom-sheet recharge dialog where the user picks one of six fixed amounts and one
 * payment channel, then starts a top-up and reacts to its outcome. Choosing both enables the
 * recharge button, which calls doRecharge: it creates a recharge order, requests channel payment
 * data for it, and hands off to PaymentHelper. Results come back as PayEvent posts on EventBus,
 * which the popup receives only between being shown and being dismissed. A second route first asks
 * the server whether to use "cmb" or "php" and, for "cmb", opens a returned page in the WebView or
 * a mini program, sets isPaying, and later polls the order on each AppEvent. The selections,
 * isPaying, orderId and paymentId are fields shared by these steps.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.AppEvent;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.bean.AliOnlinePayCmbBean;
import com.obvario.ecstore.features.bean.CheckoutPayChannelBean;
import com.obvario.ecstore.features.bean.CmbOrderQueryBean;
import com.obvario.ecstore.features.bean.model.RechargeAmount;
import com.obvario.ecstore.features.bean.vo.OrderVO;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * <p>类描述：充值弹窗</p>
 */
public class RechargePopup extends BasePopupWindow {

    RecyclerView mRechargeAmountRV;
    RecyclerView mRechargeChannelRV;
    RechargeAmountItemAdapter mRechargeAmountItemAdapter;
    RechargeChannelItemAdapter mRechargeChannelItemAdapter;
    TextView mRechargeAmountTV;
    StateButton mRechargeBtn;
    /**
     * Holds only the channels that setPaymentChannelVOList kept after filtering.
     */
    List<PaymentChannelVO> paymentChannelVOList;
    /**
     * Set by the channel list's click handler; once set, it stays set for the rest of the popup's
     * life.
     */
    PaymentChannelVO choicePaymentChannelVO;
    RechargeAmount choiceRechargeAmount;
    OnRechargeListener onRechargeListener;
    WebView webView;
    /**
     * True once a "cmb" payment has been started. It lets onPayEvent act even when PaymentHelper
     * is not in recharge mode, turns a success into a direct dismiss, and gates the order query in
     * onAppEvent.
     */
    boolean isPaying = false;
    /**
     * Order id returned by aliOnlinePay; onAppEvent sends it to the orderQuery endpoint.
     */
    String orderId;
    /**
     * Written inside doRecharge's flatMap from the recharge response; read later by
     * checkTradePaymentStateByPayId to confirm the trade.
     */
    String paymentId;

    public RechargePopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // Registers just before each show. The isRegistered check matters because the popup can be
        // shown again after a dismiss, and a second register call on the same subscriber would
        // fail.
        setOnBeforeShowCallback((contentView, anchorView, anchorViewInScreen) -> {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return true;
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unregistering on dismiss means any PayEvent or AppEvent posted while the popup
                // is hidden is not delivered to it.
                EventBus.getDefault().unregister(RechargePopup.this);
            }
        });

        initViews();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // Handles an event only if PaymentHelper is in recharge mode or a "cmb" payment is in
        // progress. Payment events meant for other screens are ignored.
        if (PaymentHelper.getInstance().isRecharge() || isPaying) {
            switch (payEvent.getType()) {
                case PayEvent.TYPE_PAY_SUCCESS:
                    Run.alert(getContext(), "充值成功");
                    // A "cmb" success comes from onAppEvent after its own order query has already
                    // confirmed it, so the popup closes at once. Any other success is checked on
                    // the server first, using the paymentId saved by doRecharge.
                    if (isPaying) {
                        dismiss();
                        if (onRechargeListener != null) {
                            onRechargeListener.onRechargeSuccess();
                        }
                    } else {
                        checkTradePaymentStateByPayId(paymentId);
                    }

                    break;
                case PayEvent.TYPE_PAY_FAIL:
                    Run.alert(getContext(), "充值失败");
                    break;
                case PayEvent.TYPE_PAY_CANCEL:
                    Run.alert(getContext(), "充值取消");
                    break;
            }
        }

    }

    public void setOnRechargeListener(OnRechargeListener onRechargeListener) {
        this.onRechargeListener = onRechargeListener;
    }

    /**
     * A null list returns before either adapter is filled, so both grids stay empty. Otherwise
     * only channels whose app_id is "alipayApp", "wxpayApp", "cmbpayApp" or "deposit" are kept, in
     * their original order.
     */
    public void setPaymentChannelVOList(List<PaymentChannelVO> paymentChannelVOList) {
        if (paymentChannelVOList == null) {
            return;
        }
        List<PaymentChannelVO> tCollection = new ArrayList<>();
        for (PaymentChannelVO paymentChannelVO : paymentChannelVOList) {
            if ("alipayApp".equals(paymentChannelVO.getApp_id()) || "wxpayApp".equals(paymentChannelVO.getApp_id())
                    || "cmbpayApp".equals(paymentChannelVO.getApp_id())
                    || "deposit".equals(paymentChannelVO.getApp_id())) {
                tCollection.add(paymentChannelVO);
            }
        }
        this.paymentChannelVOList = tCollection;

        // A new list of the six fixed amounts is built on every call. Earlier selection flags are
        // dropped, but choiceRechargeAmount keeps pointing at the old item.
        List<RechargeAmount> rechargeAmountList = new ArrayList<>();
        rechargeAmountList.add(new RechargeAmount(100));
        rechargeAmountList.add(new RechargeAmount(200));
        rechargeAmountList.add(new RechargeAmount(500));
        rechargeAmountList.add(new RechargeAmount(800));
        rechargeAmountList.add(new RechargeAmount(1000));
        rechargeAmountList.add(new RechargeAmount(3000));

        mRechargeAmountItemAdapter.setNewData(rechargeAmountList);
        mRechargeChannelItemAdapter.setNewData(tCollection);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_recharge);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content up from fully below (1f) to its resting place (0f) over 400 ms; the
        // dismiss animation reverses this.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_question).setOnClickListener(onClickListener);
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        mRechargeBtn = findViewById(R.id.btn_recharge);
        mRechargeBtn.setOnClickListener(onClickListener);

        // Hidden WebView used only by the "cmb" route to load the page returned by aliOnlinePay.
        // Its client decides which URLs are handed off to external apps.
        webView = findViewById(R.id.for_alipay_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        webView.setWebViewClient(mWebViewClient);

        mRechargeAmountTV = findViewById(R.id.tv_recharge_amount);
        mRechargeAmountItemAdapter = new RechargeAmountItemAdapter(null);
        // Single selection: all flags are cleared and the tapped item flagged, and the grid is
        // redrawn only when the selection changes. The label always updates, so picking 500 shows
        // "500元".
        mRechargeAmountItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                RechargeAmount orderVO = mRechargeAmountItemAdapter.getItem(position);
                if (!orderVO.isChoice()) {
                    List<RechargeAmount> orderVOS = mRechargeAmountItemAdapter.getData();
                    for (RechargeAmount item : orderVOS) {
                        item.setChoice(false);
                    }
                    orderVO.setChoice(true);
                    mRechargeAmountItemAdapter.notifyDataSetChanged();
                }
                choiceRechargeAmount = orderVO;
                mRechargeAmountTV.setText(String.format("%d元", orderVO.getAmount()));
                verifyRechargeEnable();
            }
        });
        mRechargeAmountRV = findViewById(R.id.rv_recharge_amount_list);
        mRechargeAmountRV.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .horSize(ScreenUtil.dp2px(12))
                .showLastDivider(true)
                .build()
        );
        mRechargeAmountRV.setAdapter(mRechargeAmountItemAdapter);


        mRechargeChannelItemAdapter = new RechargeChannelItemAdapter(null);
        mRechargeChannelItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                PaymentChannelVO paymentChannelVO = mRechargeChannelItemAdapter.getItem(position);
                if (!paymentChannelVO.isChoice()) {
                    List<PaymentChannelVO> paymentChannelVOS = mRechargeChannelItemAdapter.getData();
                    for (PaymentChannelVO item : paymentChannelVOS) {
                        item.setChoice(false);
                    }
                    paymentChannelVO.setChoice(true);
                    mRechargeChannelItemAdapter.notifyDataSetChanged();
                }
                choicePaymentChannelVO = paymentChannelVO;
                verifyRechargeEnable();
            }
        });
        mRechargeChannelRV = findViewById(R.id.rv_channel_list);
        mRechargeChannelRV.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .horSize(ScreenUtil.dp2px(8))
                .showLastDivider(true)
                .build()
        );
        mRechargeChannelRV.setAdapter(mRechargeChannelItemAdapter);

    }

    /**
     * The button is enabled only when both an amount and a channel are selected.
     */
    private void verifyRechargeEnable() {
        if (choiceRechargeAmount != null && choicePaymentChannelVO != null) {
            mRechargeBtn.setEnabled(true);
        } else {
            mRechargeBtn.setEnabled(false);
        }
    }

    View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_question) {
            // The question icon opens a separate intro popup whose close icon dismisses it. The
            // recharge popup stays open beneath it.
            QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.popup_recharge_intro)
                    .config(QuickPopupConfig.generateDefault().withClick(R.id.iv_close, null, true))
                    .show();
        } else if (id == R.id.btn_recharge) {
            doRecharge();
        }
    };

    /**
     * Only "alipayApp" and "wxpayApp" go through the server's routing check. Every other channel
     * goes straight to doRecharge.
     */
    private void checkoutWXAndAil() {
        String app_id = choicePaymentChannelVO.getApp_id();
        if ("alipayApp".equals(app_id) || "wxpayApp".equals(app_id)) {
            checkoutPayChannel();
        } else {
            doRecharge();
        }
    }

    /**
     * The host prefix chooses which checkoutPayChannel endpoint is called. The reply's msg picks
     * the route: "cmb" leads to checkoutCmb, "php" to doRecharge, and any other value or an error
     * only hides the loading dialog.
     */
    private void checkoutPayChannel() {
        String url = "";
        if (Constant.getHost().startsWith("https://www")) {
            url = "https://ids.mall.example/mall/api/checkoutPayChannel";
        } else {
            url = "http://203.0.113.10:8020/api/checkoutPayChannel";
        }

        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance().getApiService().checkoutPayChannel(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (CheckoutPayChannelBean message) -> {
                            DialogUtil.dismissLoadingDialog();
                            if ("cmb".equals(message.getMsg())) {
                                checkoutCmb();
                            } else if ("php".equals(message.getMsg())) {
                                doRecharge();
                            }
                        },
                        e -> DialogUtil.dismissLoadingDialog());
    }


    /**
     * Both ifs are checked independently. Since app_id holds one value, at most one of them runs,
     * and other channels do nothing here.
     */
    private void checkoutCmb() {
        int payAmount = choiceRechargeAmount.getAmount();
        String app_id = choicePaymentChannelVO.getApp_id();
        if ("alipayApp".equals(app_id)) {
            checkoutCmbAilPay(payAmount);
        }

        if ("wxpayApp".equals(app_id)) {
            checkoutCmbWXPay(payAmount);
        }
    }

    /**
     * userId stays 0 when no one is logged in; otherwise it is parsed from the cached
     * "com.obvario.user.id" preference. The request body carries the amount and that id.
     */
    private void checkoutCmbAilPay(int payAmount) {
        int userId = 0;
        if (AccountHelper.getInstance().isLogin()) {
            userId = StringUtil.parseInt(CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", ""));
        }
        String url = "";
        if (Constant.getHost().startsWith("https://www")) {
            url = "https://ids.mall.example/mall/api/aliOnlinePay";
        } else {
            url = "https://api.mall.example/api/aliOnlinePay";
        }
        Map<String, Integer> requestMap = new HashMap<>();
        requestMap.put("payAmount", payAmount);
        requestMap.put("userId", userId);

        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance().getApiService().aliOnlinePay(url, requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (AliOnlinePayCmbBean message) -> {
                            DialogUtil.dismissLoadingDialog();
                            // A null qrCode alerts and returns before isPaying and orderId are
                            // set. That failed attempt therefore never triggers the order polling
                            // in onAppEvent.
                            if (message.getQrCode() != null) {
                                webView.loadUrl(message.getQrCode());
                            } else {
                                Run.alert(getContext(), "充值失败");
                                return;
                            }
                            isPaying = true;
                            orderId = message.getOrderId();
                        },
                        e -> DialogUtil.dismissLoadingDialog());
    }

    /**
     * isPaying is set before the mini program launches, because the result only comes back later
     * through onAppEvent. For amount 200 the path ends "?type=cmb&payAmount=200&userId=" followed
     * by the cached user id.
     */
    private void checkoutCmbWXPay(int payAmount) {
        isPaying = true;
        String userId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = "pages/SubShopingCart/pages/pay/aggregatePayment/aggregatePayment?type=cmb" + "&payAmount=" + payAmount + "&userId=" + userId; // 拉起小程序页面的可带参路径（可为空）
        req.miniprogramType = 2; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Runs whenever the recharge button is tapped. It alerts instead of calling the network if
     * either selection is missing.
     */
    private void doRecharge() {
        if (choiceRechargeAmount == null || choicePaymentChannelVO == null) {
            Run.alert(getContext(), "请选择充值金额和支付方式");
            return;
        }
        DialogUtil.showLoadingDialog(getContext());
        String mobile = AccountHelper.getInstance().getAccount().getUserInfo().getMobile();
        Log.v("mobile", "mobile==" + mobile);
        int amount = choiceRechargeAmount.getAmount();
        // app_id is read once here, so the doPaymentByChannel request uses the channel chosen at
        // tap time. The success handler, however, reads the current choice again.
        String app_id = choicePaymentChannelVO.getApp_id();
        RetrofitClient.getInstance()
                .getApiService()
                .recharge(mobile, amount, Constant.getWapHost())
                .map(new ResultTransformFunction<>())
                .flatMap(rechargeVO -> {
                    // Saves paymentId on the popup before the payment call so a later success
                    // PayEvent can be verified. Both requests run in sequence on the io scheduler.
                    String paymentId = rechargeVO.getPaymentId();
                    RechargePopup.this.paymentId = paymentId;
                    return RetrofitClient.getInstance().getApiService().doPaymentByChannel(app_id, paymentId, 0);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        paymentId -> {
                            DialogUtil.dismissLoadingDialog();
                            // Passes true to PaymentHelper.paymentByChannel. Completion is
                            // reported back asynchronously through PayEvent, not through this
                            // callback.
                            PaymentHelper.getInstance().paymentByChannel(choicePaymentChannelVO.getApp_id(), paymentId, getContext(), true);
                        }, e -> {
                            DialogUtil.dismissLoadingDialog();
                            Run.alert(getContext(), e.getMessage());
                            Timber.e(e, e.getMessage());
                        }
                );
    }


    /**
     * Any failure shows an alert, but only a non-empty trade list is checked, and only its first
     * entry. A status other than "TRADE_FINISHED" raises an alert, while an empty or null list
     * raises none.
     */
    private void checkTradePaymentStateByPayId(String paymentId) {
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance().getApiService()
                .getPaymentTradeInfo(paymentId)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rechargeInfo -> {
                            DialogUtil.dismissLoadingDialog();
                            List<OrderVO> orderVOList = rechargeInfo.getTradeInfo();
                            if (orderVOList != null && !orderVOList.isEmpty()) {
                                String status = orderVOList.get(0).getStatus();
                                if (!"TRADE_FINISHED".equals(status)) {
                                    Run.alert(getContext(), "充值订单异常");
                                }
                            }

                            // The listener is notified and the popup dismissed whatever the status
                            // was. The error path below does the same before showing the error
                            // message.
                            if (onRechargeListener != null) {
                                onRechargeListener.onRechargeSuccess();
                            }
                            dismiss();
                        }, e -> {
                            DialogUtil.dismissLoadingDialog();
                            if (onRechargeListener != null) {
                                onRechargeListener.onRechargeSuccess();
                            }
                            dismiss();
                            Run.alert(getContext(), e.getMessage());
                            Timber.e(e, e.getMessage());
                        }
                );
    }

    /**
     * 可充值金额
     */
    public class RechargeAmountItemAdapter extends BaseQuickAdapter<RechargeAmount, BaseViewHolderExt> {
        public RechargeAmountItemAdapter(List<RechargeAmount> data) {
            super(R.layout.popup_recharge_money_item, data);
        }

        /**
         * The selected cell turns its "可获得" line white and its amount red; unselected cells use
         * the neutral color for both. For example, an item with obtain amount 550 reads "可获得550元".
         */
        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, RechargeAmount orderVO) {
            baseViewHolder
                    .setSelected(R.id.ly_item, orderVO.isChoice())
                    .setTextColorRes(R.id.tv_obtain_amount, orderVO.isChoice() ? R.color.color_white : R.color.color_333333)
                    .setTextColorRes(R.id.tv_amount, orderVO.isChoice() ? R.color.color_ff101b : R.color.color_333333)
                    .setText(R.id.tv_obtain_amount, String.format("可获得%d元", orderVO.getObtainAmount()))
                    .setText(R.id.tv_amount, "" + orderVO.getAmount());
        }
    }

    /**
     * 可充值支付方式
     */
    public class RechargeChannelItemAdapter extends BaseQuickAdapter<PaymentChannelVO, BaseViewHolderExt> {
        public RechargeChannelItemAdapter(List<PaymentChannelVO> data) {
            super(R.layout.popup_recharge_channel_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, PaymentChannelVO orderVO) {
            // Each channel cell shows its selection state, the channel logo loaded from getImg and
            // its display name.
            baseViewHolder
                    .setSelected(R.id.ly_item, orderVO.isChoice())
                    .loadImage(R.id.iv_logo, RechargePopup.this.getContext(), orderVO.getImg())
                    .setText(R.id.tv_channel_name, orderVO.getApp_display_name());
        }
    }


    public interface OnRechargeListener {
        void onRechargeSuccess();
    }


    protected WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap loadedIcon) {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {

        }

        // Defers to shouldOpenURL, and returns the inverse of its result to the WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean openAliHandled = shouldOpenURL(webView, url);
            return !openAliHandled;
        }


        // Only URLs accepted by parseScheme are turned into an Intent and started outside the
        // WebView. BROWSABLE is added, component and selector are cleared, and URI grant flags are
        // removed. This way the page can only reach activities that accept browsable links, and it
        // cannot hand out URI permissions.
        private boolean shouldOpenURL(WebView webView, String url) {
            if (parseScheme(url)) {
                try {
                    Uri parsedUri = Uri.parse(url);
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            return true;
        }
    };


    /**
     * Returns true only for URLs containing "platformapi/startapp". URLs with "web-other" and all
     * others return false.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (url.contains("web-other")) {
            return false;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent payEvent) {
        String url = "";
        if (Constant.getHost().startsWith("https://www")) {
            url = "https://ids.mall.example/mall/api/orderQuery";
        } else {
            url = "https://api.mall.example/api/orderQuery";
        }

        if (isPaying) {
            RetrofitClient.getInstance().getApiService().cmbOrderQuery(url, orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (CmbOrderQueryBean message) -> {
                                DialogUtil.dismissLoadingDialog();
                                // Success requires both code 200 and tradeState "S". The resulting
                                // PayEvent goes back through onPayEvent, where isPaying leads to
                                // the alert, the dismiss and the listener callback.
                                if (message.getCode() == 200) {
                                    if ("S".equals(message.getTradeState())) {
                                        EventBus.getDefault().post(new PayEvent(RechargePopup.this, PayEvent.TYPE_PAY_SUCCESS));

                                    }
                                }
                            },
                            e -> DialogUtil.dismissLoadingDialog());
        }
    }
}
