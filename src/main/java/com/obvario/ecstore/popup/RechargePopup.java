/*
 * Builds a bottom-anchored popup where the user picks one top-up amount and one payment channel,
 * then asks the server to create a payment and hands the reply to PaymentHelper. The caller
 * supplies the channels through setPaymentChannelVOList, which also starts the fetch of amount
 * options. A tap on a row clears the other rows' flags, stores that row in a choice field, and the
 * two choice fields together gate the recharge button. The popup registers with the EventBus each
 * time it is about to show and unregisters on dismiss, so PayEvent results reach onPayEvent only
 * while it is visible. A sync request keyed by the cached phone number is also sent once at
 * construction.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.order.platform.bean2.PayGatewayListBean;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.bean.RechargeAmountBean;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class RechargePopup extends BasePopupWindow {

    StateButton mRechargeBtn;
    /**
     * Null until the user taps a row in the matching list; nothing resets them afterwards, and
     * both must be non-null before verifyRechargeEnable turns the button on or doRecharge sends a
     * request.
     */
    RechargeAmountBean choiceRechargeAmount;
    PaymentChannelVO choicePaymentChannelVO;
    RecyclerView mRechargeAmountRV;
    RecyclerView mRechargeChannelRV;
    RechargeChannelItemAdapter mRechargeChannelItemAdapter;
    RechargeAmountItemAdapter mRechargeAmountItemAdapter;
    List<PayGatewayListBean.CommonPayGatewayList> paymentChannelVOList;

    String paymentId;
    OnRechargeListener onRechargeListener;

    /**
     * Notified only for a success event (type 0) that arrives while PaymentHelper reports recharge
     * mode; failure and cancel just show a toast.
     */
    public interface OnRechargeListener {
        void onRechargeSuccess();
    }

    public RechargePopup(Context context) {
        super(context);

        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // Registration happens on each show rather than in the constructor so it pairs with the
        // unregister on dismiss; the isRegistered check keeps a second show from registering
        // twice, and returning true lets the show go ahead.
        setOnBeforeShowCallback((anchorView, contentView, animate)
                -> {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return true;
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Without this the EventBus would keep a reference to the dismissed popup and keep
                // delivering PayEvents to it.
                EventBus.getDefault().unregister(RechargePopup.this);
            }
        });
        // initViews must run first: it creates the two adapters that setPaymentChannelVOList and
        // getRechargeAmount later fill.
        initViews();
        syncCid();
    }


    /**
     * Delivered on the main thread, so the toasts and the listener call can touch views directly.
     * A PayEvent posted while PaymentHelper does not report recharge mode produces no toast and no
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (PaymentHelper.getInstance().isRecharge()) {
            // Type 0 is the only case that reaches the listener; any type other than 0, 1 or 2 is
            // dropped silently.
            switch (event.getType()) {
                case 0:
                    ToastUtil.alert(getContext(), "充值成功");
                    if (onRechargeListener != null) {
                        onRechargeListener.onRechargeSuccess();
                    }
                    break;
                case 1: // 支付失败
                    ToastUtil.alert(getContext(), "充值失败");
                    break;
                case 2: // 支付取消
                    ToastUtil.alert(getContext(), "充值取消");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the cached mobile number, or an empty string when none is stored, as idKeyWord to the
     * syncCid endpoint. Nothing waits on it: both the success and error handlers are empty, so the
     * reply never changes the popup's state.
     */
    private void syncCid() {
        String phoneNumber = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        Map<String, Object> map = new HashMap<>();
        map.put("idKeyWord", phoneNumber);
        // subscribeOn applies to the source wherever it sits in the chain, so the call still runs
        // on the io scheduler even though observeOn comes first.
        RetrofitClient.getInstance().getNewApiService()
                .syncCid(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> {

                        }, error -> {

                        }
                );
    }

    public void setOnRechargeListener(OnRechargeListener onRechargeListener) {
        this.onRechargeListener = onRechargeListener;
    }

    /**
     * Loads the amount options from userCommissionAccount; ResultCodeTransformFunction turns the
     * wrapped response into the list the amount adapter takes before it reaches the main thread.
     */
    private void getRechargeAmount() {
        RetrofitClient.getInstance().getNewApiService()
                .userCommissionAccount()
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The shared loading dialog is closed on both outcomes; setNewData replaces
                    // any earlier amount list, but choiceRechargeAmount keeps whatever bean was
                    // picked before.
                    DialogUtil.dismissLoadingDialog();
                    mRechargeAmountItemAdapter.setNewData(result);
                }, error -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(error);
                    ToastUtil.alert(getContext(), error.getMessage());
                });
    }

    /**
     * A null list is ignored and starts no amount fetch either. For a non-null list the channels
     * appear at once, while the amount list stays empty until the request returns.
     */
    public void setPaymentChannelVOList(List<PaymentChannelVO> paymentChannelVOList) {
        if (paymentChannelVOList == null) {
            return;
        }
        getRechargeAmount();
        mRechargeChannelItemAdapter.setNewData(paymentChannelVOList);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_recharge);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content in as the vertical translation runs from 1 to 0 over 400; the dismiss
        // animation runs the same path in reverse.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    /**
     * Both adapters start with no data (a null list) and are filled later by
     * setPaymentChannelVOList and getRechargeAmount.
     */
    private void initViews() {
        mRechargeBtn = findViewById(R.id.btn_recharge);
        mRechargeBtn.setOnClickListener(onClickListener);
        mRechargeAmountItemAdapter = new RechargeAmountItemAdapter(null);
        // Single choice: tapping an unchosen row clears every row's flag, sets the tapped one and
        // redraws the list; with row A chosen and B tapped, A goes false and B true. Tapping the
        // already chosen row skips the redraw but still records it and rechecks the button.
        mRechargeAmountItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                RechargeAmountBean amountBean = mRechargeAmountItemAdapter.getItem(position);
                if (!amountBean.isChoice()) {
                    for (RechargeAmountBean tmpItem : mRechargeAmountItemAdapter.getData()) {
                        tmpItem.setChoice(false);
                    }
                    amountBean.setChoice(true);
                    mRechargeAmountItemAdapter.notifyDataSetChanged();
                }
                choiceRechargeAmount = amountBean;
                verifyRechargeEnable();
            }
        });

        mRechargeAmountRV = findViewById(R.id.rv_recharge_amount_list);
        // Spacing of 12 dp converted to pixels, with the divider drawn after the last item as
        // well.
        mRechargeAmountRV.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .horSize(ScreenUtil.dp2px(12))
                .showLastDivider(true).build());
        mRechargeAmountRV.setAdapter(mRechargeAmountItemAdapter);

        mRechargeChannelItemAdapter = new RechargeChannelItemAdapter(null);
        // Same single-choice pattern as the amount list, applied to payment channels.
        mRechargeChannelItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                PaymentChannelVO paymentChannelVO = mRechargeChannelItemAdapter.getItem(position);
                if (!paymentChannelVO.isChoice()) {
                    for (PaymentChannelVO tmpItem : mRechargeChannelItemAdapter.getData()) {
                        tmpItem.setChoice(false);
                    }
                    paymentChannelVO.setChoice(true);
                    mRechargeChannelItemAdapter.notifyDataSetChanged();
                }
                choicePaymentChannelVO = paymentChannelVO;
                verifyRechargeEnable();
            }
        });
        mRechargeChannelRV = findViewById(R.id.rv_channel_list);
        mRechargeChannelRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_transparent)
                .sizeResId(R.dimen.dp_16)
                .showLastDivider().build());
        mRechargeChannelRV.setAdapter(mRechargeChannelItemAdapter);
    }

    /**
     * The only place in this class that changes the button's enabled state; it runs after every
     * row tap.
     */
    private void verifyRechargeEnable() {
        if (choiceRechargeAmount == null || choicePaymentChannelVO == null) {
            mRechargeBtn.setEnabled(false);
            return;
        }
        mRechargeBtn.setEnabled(true);
    }

    private void doRecharge() {
        // Checked again because the button is only disabled by verifyRechargeEnable, which has not
        // run before the first row tap, so a click can arrive with either choice still null.
        if (choiceRechargeAmount == null || choicePaymentChannelVO == null) {
            ToastUtil.alert(getContext(), "请选择充值金额和支付方式");
            return;
        }
        // appId is read before the request, so the callback uses the channel chosen at click time
        // even if the user picks another while the request is in flight.
        String payAmount = choiceRechargeAmount.getValue();
        long paymentConfigId = choicePaymentChannelVO.getPaymentConfigId();
        String appId = choicePaymentChannelVO.getApp_id();
        String phoneNumber = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        // Fixed request values are sent as given, mixing strings (payOrderType, needOrder) and a
        // number (platformId); payAmount is the chosen bean's value string.
        map.put("payOrderType", "4");
        map.put("paymentConfigId", paymentConfigId);
        map.put("needOrder", "0");
        map.put("platformId", 0);
        map.put("lang", "zh_CN");
        map.put("payAmount", payAmount);

        RetrofitClient.getInstance().getNewApiService()
                .createPay(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The reply goes to PaymentHelper with the appId of the chosen channel; the
                    // outcome is not read here, and onPayEvent reports results that arrive as
                    // PayEvents.
                    PaymentHelper.getInstance().paymentByChannel(appId, result, getContext(), true);
                }, error -> {
                    // Errors only show their message; no state is reset, so the user can tap again
                    // with the same choices.
                    ToastUtil.alert(getContext(), error.getMessage());
                });
    }

    /**
     * Field initializers run after super(context) returns and before the constructor body, so this
     * listener already exists when initViews attaches it.
     */
    View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.btn_recharge) {
            doRecharge();
        }
    };

    /**
     * Each row shows the channel logo and display name, with the item layout marked selected when
     * the bean's choice flag is set; the click handler's notifyDataSetChanged reruns convert for
     * all rows.
     */
    public class RechargeChannelItemAdapter extends BaseQuickAdapter<PaymentChannelVO, BaseViewHolderExt> {

        public RechargeChannelItemAdapter(List<PaymentChannelVO> data) {
            super(R.layout.popup_recharge_channel_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PaymentChannelVO item) {
            helper.setSelected(R.id.ly_item, item.isChoice())
                    .loadImage(R.id.iv_logo, RechargePopup.this.getContext(), item.getImg())
                    .setText(R.id.tv_channel_name, item.getApp_display_name());
        }
    }

    public class RechargeAmountItemAdapter extends BaseQuickAdapter<RechargeAmountBean, BaseViewHolderExt> {

        public RechargeAmountItemAdapter(List<RechargeAmountBean> data) {
            super(R.layout.popup_recharge_money_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, RechargeAmountBean item) {
            // The chosen row gets white text on both labels; other rows use grey for the
            // description and red for the amount. tv_amount shows the bean's name, while
            // doRecharge sends getValue.
            helper.setSelected(R.id.ly_item, item.isChoice())
                    .setTextColorRes(R.id.tv_obtain_amount, item.isChoice() ? R.color.color_white : R.color.color_757575)
                    .setTextColorRes(R.id.tv_amount, item.isChoice() ? R.color.color_white : R.color.card_red_color)
                    .setText(R.id.tv_obtain_amount, item.getDesc())
                    .setText(R.id.tv_amount, item.getName());
        }
    }
}
