/*
 * Bottom sheet for paying a set amount through a channel picked from a list the server supplies;
 * no order code is sent with the payment. Building the popup wires its views and at once requests
 * the channel list, whose rows act as a single-choice group that enables the pay button. The pay
 * button posts a payment request built from the chosen channel, the stored user mobile and the
 * amount from setPaymentAmount, then hands the reply to PaymentHelper. The outcome comes back as a
 * PayEvent over EventBus, which the popup listens to only between its pre-show registration and
 * its dismiss.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.model.PayGatewayInfo;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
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

public class OpenVipPaymentPopup extends BasePopupWindow {

    /**
     * Shared by the close icon and the pay button; any other view id falls through with no effect.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.btn_immediately_payment:
                doPayment();
                break;
        }
    };
    PaymentChannelItemAdapter mChannelAdapter;
    StateButton mImmediatelyPaymentBtn;
    /**
     * Row picked in the list; null until the first row click, and it is the same object that sits
     * in the adapter's data.
     */
    PaymentChannelVO choiceChannel;
    OnPaymentListener onPaymentListener;
    /**
     * Sent as payAmount; it stays 0.0 until setPaymentAmount is called.
     */
    double amount;

    public OpenVipPaymentPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // Registration runs just before each show and is guarded by isRegistered, so showing again
        // after a dismiss, or twice in a row, registers only once.
        setOnBeforeShowCallback((anchorView, contentView, animate) -> {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return true;
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the pre-show registration so a dismissed popup stops receiving
                // payment events.
                EventBus.getDefault().unregister(OpenVipPaymentPopup.this);
            }
        });
        initViews();
    }

    /**
     * Delivered on the main thread, which dismiss and the toasts need as UI calls. Type 0
     * dismisses before notifying the listener; types 1 and 2 only show a toast and leave the popup
     * open; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        switch (event.getType()) {
            case 0: // success
                dismiss();
                if (onPaymentListener != null) {
                    onPaymentListener.onPaymentSuccess();
                }
                ToastUtil.alert(getContext(), "支付成功");
                break;
            case 1: // failure
                ToastUtil.alert(getContext(), "支付失败");
                break;
            case 2: // cancelled
                ToastUtil.alert(getContext(), "支付取消");
                break;
        }
    }

    /**
     * Only stores the value; doPayment reads it when the pay button is pressed, so it must be set
     * before then.
     */
    public void setPaymentAmount(double amount) {
        this.amount = amount;
    }

    public void setOnPaymentListener(OnPaymentListener onPaymentListener) {
        this.onPaymentListener = onPaymentListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_open_vip_payment);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1.0F, 0.0F, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0.0F, 1.0F, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        mChannelAdapter = new PaymentChannelItemAdapter(null);
        // A click on the row already chosen does nothing. Otherwise every row's flag is cleared,
        // the clicked one is set and remembered, and the whole list is redrawn so each checkbox
        // matches its flag. For example, choosing row 2 after row 0 clears row 0, ticks row 2 and
        // enables the pay button.
        mChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            PaymentChannelVO channel = mChannelAdapter.getItem(position);
            if (!channel.isChoice()) {
                for (PaymentChannelVO channelVO : mChannelAdapter.getData()) {
                    channelVO.setChoice(false);
                }
                channel.setChoice(true);
                choiceChannel = channel;
                mChannelAdapter.notifyDataSetChanged();
                mImmediatelyPaymentBtn.setEnabled(true);
            }
        });

        RecyclerView channelRV = findViewById(R.id.rv_channel_list);
        channelRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_e8e8e8)
                .sizeResId(R.dimen.dp_1_half)
                .build());
        channelRV.setAdapter(mChannelAdapter);
        mImmediatelyPaymentBtn = findViewById(R.id.btn_immediately_payment);
        mImmediatelyPaymentBtn.setOnClickListener(onClickListener);

        // Called from the constructor, so the fetch starts as soon as the popup object is built,
        // before any show.
        getPaymentChannelList();
    }

    private void doPayment() {
        long paymentConfigId = choiceChannel.getPaymentConfigId();
        String app_id = choiceChannel.getApp_id();
        // The mobile comes from preferences and falls back to an empty string when nothing is
        // stored.
        String mobile = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("payOrderType", "5");
        map.put("paymentConfigId", paymentConfigId);
        map.put("needOrder", "0");
        map.put("platformId", 0);
        map.put("lang", "zh_CN");
        // amount is boxed as a Double, so the request carries whatever setPaymentAmount last
        // stored.
        map.put("payAmount", amount);

        // subscribeOn governs the upstream call wherever it sits in the chain, so the request runs
        // on the io scheduler even though observeOn comes first; both callbacks run on the main
        // thread. This reply is not passed through the ResultCodeTransformFunction step used for
        // the channel list.
        RetrofitClient.getInstance()
                .getNewApiService().createPay(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(payInfo -> {
                    // Hands the reply to PaymentHelper together with the chosen channel's app_id.
                    PaymentHelper.getInstance().paymentByChannel(app_id, payInfo, getContext(), false);
                }, throwable -> {
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    private void getPaymentChannelList() {
        String appId = "fpsc";
        Map<String, Object> params = new HashMap<>();
        params.put("flag", appId);
        params.put("orderCode", "");
        params.put("platformId", 0);
        // The map step runs on the io thread, and anything it throws reaches the error callback
        // instead of the success path.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPayGateway(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    DialogUtil.dismissLoadingDialog();
                    // The second argument is true here, where PaymentPopup passes false for the
                    // same call; setNewData replaces the whole list.
                    List<PaymentChannelVO> paymentChannelList = PayGatewayInfo.getInstance().getPayGatewayList(body, true);
                    mChannelAdapter.setNewData(paymentChannelList);
                },
                __throwable -> {
                    // dismissLoadingDialog is called on both paths; on failure the error is logged
                    // and its message shown.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(__throwable);
                    ToastUtil.alert(getContext(), __throwable.getMessage());
                });
    }

    public interface OnPaymentListener {
        void onPaymentSuccess();
    }

    public class PaymentChannelItemAdapter extends BaseQuickAdapter<PaymentChannelVO, BaseViewHolderExt> {

        public PaymentChannelItemAdapter(@Nullable List<PaymentChannelVO> data) {
            super(R.layout.popup_payment_channel_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PaymentChannelVO item) {
            // Binds one row: logo, name and description. The checkbox comes from the row's choice
            // flag, which the click handler keeps in step with choiceChannel.
            helper.loadImage(R.id.iv_logo, OpenVipPaymentPopup.this.getContext(), item.getImg())
                    .setText(R.id.tv_channel_name, item.getApp_display_name())
                    .setText(R.id.tv_tips, item.getApp_des())
                    .setGone(R.id.tv_tips, !TextUtils.isEmpty(item.getApp_des()))
                    .setChecked(R.id.cb_item_choice, item.isChoice());
        }
    }
}
