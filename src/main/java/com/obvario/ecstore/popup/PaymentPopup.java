/*
 * Bottom sheet that pays the remaining amount of an existing order through a channel chosen from a
 * list the server supplies. The caller passes the order code and amount through
 * setOrderNoWithPaymentAmount, which also fills the amount label; the channel list is requested as
 * soon as the popup is built. Picking a row enables the pay button, which posts a payment request
 * for that order and channel and passes the reply to PaymentHelper. Results come back as PayEvent
 * posts, received only between the pre-show registration and the dismiss.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.model.PayGatewayInfo;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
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

public class PaymentPopup extends BasePopupWindow {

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

    TextView mPaymentAmountTV;
    PaymentChannelItemAdapter mChannelAdapter;
    StateButton mImmediatelyPaymentBtn;
    PaymentChannelVO choiceChannel;
    /**
     * orderCode and amount are set only by setOrderNoWithPaymentAmount and are read when the pay
     * button is pressed.
     */
    String orderCode;
    double amount;

    OnPaymentListener onPaymentListener;

    public PaymentPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // Guarded registration before each show, so a repeated show does not register twice.
        setOnBeforeShowCallback((anchorView, contentView, animate) -> {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return true;
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the registration so a closed popup no longer reacts to payment events.
                EventBus.getDefault().unregister(PaymentPopup.this);
            }
        });
        initViews();
    }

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
     * Can be called at any time after construction, since initViews finds the label during the
     * constructor; PriceUtils.formatPrice formats the amount into the label text.
     */
    public void setOrderNoWithPaymentAmount(String orderNo, double amount) {
        this.amount = amount;
        this.orderCode = orderNo;
        mPaymentAmountTV.setText(String.format("剩余支付金额：%s", PriceUtils.formatPrice(amount)));
    }

    public void setOnPaymentListener(OnPaymentListener onPaymentListener) {
        this.onPaymentListener = onPaymentListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_payment);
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
        mPaymentAmountTV = findViewById(R.id.tv_payment_money);

        mChannelAdapter = new PaymentChannelItemAdapter(null);
        // A click on an unchosen row clears the flag on every row, sets it on the clicked one,
        // remembers it, redraws all rows and enables the pay button. Clicking the chosen row again
        // changes nothing.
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

        // Runs during construction, before setOrderNoWithPaymentAmount can be called, so the fetch
        // cannot carry the order code and sends an empty one.
        getPaymentChannelList();
    }

    private void doPayment() {
        Map<String, Object> map = new HashMap<>();
        long paymentConfigId = choiceChannel.getPaymentConfigId();
        String app_id = choiceChannel.getApp_id();

        // Besides the channel, the request carries the order code and amount from
        // setOrderNoWithPaymentAmount. needOrder is the integer 0 here, where OpenVipPaymentPopup
        // sends the string "0".
        map.put("paymentConfigId", paymentConfigId);
        map.put("orderCode", orderCode);
        map.put("platformId", 0);
        map.put("lang", "zh_CN");
        map.put("platform", "1");
        map.put("promotionId", "");
        map.put("needOrder", 0);
        map.put("payAmount",amount);

        // The request runs on the io scheduler, because subscribeOn governs the upstream call even
        // when placed after observeOn; both callbacks run on the main thread.
        RetrofitClient.getInstance()
                .getNewApiService()
                .createPay(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(payInfo -> {
                    // Hands the reply and the chosen channel's app_id to PaymentHelper, with the
                    // same final false as the other popup's call.
                    PaymentHelper.getInstance().paymentByChannel(app_id, payInfo, getContext(), false);
                }, throwable -> {
                    // A failed request only shows the error message; the popup stays open with the
                    // same choice.
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    private void getPaymentChannelList() {
        String appId = "fpsc";
        Map<String, Object> params = new HashMap<>();
        params.put("flag", appId);
        params.put("orderCode", "");
        params.put("platformId", 0);
        // Errors thrown while mapping through ResultCodeTransformFunction end up in the error
        // callback.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPayGateway(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    DialogUtil.dismissLoadingDialog();
                    // Passes false as the second argument, unlike OpenVipPaymentPopup's true;
                    // setNewData replaces the whole list.
                    List<PaymentChannelVO> paymentChannelList = PayGatewayInfo.getInstance().getPayGatewayList(body, false);
                    mChannelAdapter.setNewData(paymentChannelList);
                },
                __throwable -> {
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
            // Each row shows the channel logo, name and description and ticks its checkbox from
            // the choice flag. The description view's visibility is set from whether the
            // description text is empty.
            helper.loadImage(R.id.iv_logo, PaymentPopup.this.getContext(), item.getImg())
                    .setText(R.id.tv_channel_name, item.getApp_display_name())
                    .setText(R.id.tv_tips, item.getApp_des())
                    .setGone(R.id.tv_tips, !TextUtils.isEmpty(item.getApp_des()))
                    .setChecked(R.id.cb_item_choice, item.isChoice());
        }
    }
}
