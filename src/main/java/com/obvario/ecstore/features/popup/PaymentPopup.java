/*
 * Shows a bottom payment sheet: it shows the amount still due, lists payment channels from the
 * server and pays the order through the selected channel. After the sheet is built,
 * setOrderNoWithPaymentAmount must be called to fetch the payment id; doPayment refuses to run
 * until both a channel is chosen and that id has arrived. The payment itself is handed to
 * PaymentHelper, and the result comes back as a PayEvent on EventBus. The popup subscribes just
 * before it shows and unsubscribes on dismiss. On a successful payment it closes and notifies the
 * optional listener.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * Shared state: choiceChannel is set by a row tap, paymentId by the server reply, and isService by
 * the caller; doPayment reads all three.
 */
public class PaymentPopup extends BasePopupWindow {

    TextView mPaymentAmountTV;
    PaymentChannelItemAdapter mChannelAdapter;
    StateButton mImmediatelyPaymentBtn;

    PaymentChannelVO choiceChannel;
    String paymentId;
    int isService;

    OnPaymentListener onPaymentListener;

    /**
     * Non-zero limits the channel list to the three app ids kept by
     * getEnableChannelIfOverseasFilter; zero keeps every channel.
     */
    int isOverseas;

    public PaymentPopup(Context context, int is_overseas) {
        super(context);

        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);

        this.isOverseas = is_overseas;

        // Registers for PayEvent before each show; the isRegistered check avoids registering twice
        // when the popup is shown again after a dismiss.
        setOnBeforeShowCallback((contentView, parent, showAsDropDown) -> {
            if (!EventBus.getDefault().isRegistered(PaymentPopup.this)) {
                EventBus.getDefault().register(PaymentPopup.this);
            }
            // Returning true lets the show go ahead.
            return true;
        });

        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unregistering on dismiss stops a closed sheet from reacting to later payment
                // results.
                EventBus.getDefault().unregister(PaymentPopup.this);
            }
        });
        initViews();
    }

    /**
     * Delivered on the main thread, so it can dismiss and show alerts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        switch (event.getType()) {
            case PayEvent.TYPE_PAY_SUCCESS:
                // Only success closes the sheet; after a failure or cancel it stays open so the
                // user can try again.
                dismiss();
                if(onPaymentListener != null) {
                    onPaymentListener.onPaymentSuccess();
                }
                Run.alert(getContext(), "支付成功");
                break;
            case PayEvent.TYPE_PAY_FAIL:
                Run.alert(getContext(), "支付失败");
                break;
            case PayEvent.TYPE_PAY_CANCEL:
                Run.alert(getContext(), "支付取消");
                break;
        }
    }

    /**
     * Shows the formatted remaining amount, then clears the old payment id so a payment can't be
     * sent with the previous order's id while the new one is loading.
     */
    public void setOrderNoWithPaymentAmount(String orderNo, double payment_amount, int isService, int isOverseas) {
        this.isService = isService;
        mPaymentAmountTV.setText(String.format("剩余支付金额：%s", PriceUtils.formatPrice(payment_amount)));
        this.paymentId = null;
        getPaymentIdByOrderNo(orderNo);
    }

    public void setOnPaymentListener(OnPaymentListener onPaymentListener) {
        this.onPaymentListener = onPaymentListener;
    }

    private void getPaymentIdByOrderNo(String orderNo) {
        RetrofitClient.getInstance().getApiService().getPaymentIdByOrderNo(orderNo)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentIdVO -> {
                    // Stores the id for doPayment; on failure paymentId stays null and doPayment
                    // keeps refusing.
                    this.paymentId = paymentIdVO.getPayment_id();
                }, throwable -> {
                    Run.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_payment);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);

        mPaymentAmountTV = (TextView) findViewById(R.id.tv_payment_money);

        // Starts empty and is filled by getPaymentChannelList.
        mChannelAdapter = new PaymentChannelItemAdapter(null);
        mChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            PaymentChannelVO channelVO = mChannelAdapter.getItem(position);
            // Single choice: tapping an unselected row clears every flag, marks this row,
            // remembers it and enables the pay button; tapping the selected row changes nothing.
            if(!channelVO.isChoice()) {
                List<PaymentChannelVO> data = mChannelAdapter.getData();
                for (PaymentChannelVO vo : data) {
                    vo.setChoice(false);
                }
                channelVO.setChoice(true);
                this.choiceChannel = channelVO;
                // Rebinds every row so the checkboxes match the new flags.
                mChannelAdapter.notifyDataSetChanged();
                mImmediatelyPaymentBtn.setEnabled(true);
            }
        });

        RecyclerView mChannelListRV = (RecyclerView) findViewById(R.id.rv_channel_list);
        mChannelListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_e8e8e8).sizeResId(R.dimen.dp_1_half).build());
        mChannelListRV.setAdapter(mChannelAdapter);

        mImmediatelyPaymentBtn = (StateButton) findViewById(R.id.btn_immediately_payment);
        mImmediatelyPaymentBtn.setOnClickListener(onClickListener);
        
        // The channel list is requested once, while the sheet is being built.
        getPaymentChannelList();
    }

    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_immediately_payment:
                doPayment();
                break;
        }
    };

    /**
     * Checks run in order: a missing channel is reported before a missing payment id.
     */
    private void doPayment() {
        if (choiceChannel == null) {
            Run.alert(getContext(), "请选择支付方式");
            return;
        } else if (paymentId == null) {
            Run.alert(getContext(), "支付不能为空");
            return;
        }

        DialogUtil.showLoadingDialog(getContext());
        String app_id = choiceChannel.getApp_id();
        // The raw response from the channel call is not mapped through ResultTransformFunction; it
        // goes straight to PaymentHelper with the channel's app id.
        RetrofitClient.getInstance().getApiService().doPaymentByChannel(app_id, paymentId, isService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    DialogUtil.dismissLoadingDialog();
                    // The outcome arrives later as a PayEvent, which onPayEvent handles.
                    PaymentHelper.getInstance().paymentByChannel(app_id, json, getContext(), false);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Run.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void getPaymentChannelList() {
        RetrofitClient.getInstance().getApiService().getPaymentList()
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentChannelVOS -> {
                    // The overseas filter is applied before the rows are shown, so only allowed
                    // channels can be picked.
                    List<PaymentChannelVO> data = getEnableChannelIfOverseasFilter(paymentChannelVOS);
                    mChannelAdapter.setNewData(data);
                }, throwable -> {
                    Run.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    // 海淘过滤支付方式
    private List<PaymentChannelVO> getEnableChannelIfOverseasFilter(List<PaymentChannelVO> data) {
        // Builds a new list in server order; when isOverseas is non-zero it keeps only the
        // "alipayApp", "wxpayApp" and "deposit" entries, else it copies everything.
        List<PaymentChannelVO> validVO = new ArrayList<>();
        if(isOverseas != 0) {
            for(PaymentChannelVO vo : data) {
                if("alipayApp".equals(vo.getApp_id())) {
                    validVO.add(vo);
                }
                if("wxpayApp".equals(vo.getApp_id())) {
                    validVO.add(vo);
                }
                if("deposit".equals(vo.getApp_id())) {
                    validVO.add(vo);
                }
            }
        } else {
            validVO.addAll(data);
        }
        return validVO;
    }

    public class PaymentChannelItemAdapter extends BaseQuickAdapter<PaymentChannelVO, BaseViewHolderExt> {

        public PaymentChannelItemAdapter(List<PaymentChannelVO> data) {
            super(R.layout.popup_payment_channel_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PaymentChannelVO item) {
            // Binds logo, name, the optional description and the checkbox; the description view's
            // visibility follows whether its text is empty.
            helper.loadImage(R.id.iv_logo, PaymentPopup.this.getContext(), item.getImg())
                    .setText(R.id.tv_channel_name, item.getApp_display_name())
                    .setText(R.id.tv_tips, item.getApp_des())
                    .setGone(R.id.tv_tips, !TextUtils.isEmpty(item.getApp_des()))
                    .setChecked(R.id.cb_item_choice, item.isChoice());
        }
    }

    /**
     * Called once a successful PayEvent arrives, after the sheet is dismissed.
     */
    public interface OnPaymentListener {
        void onPaymentSuccess();
    }
}
