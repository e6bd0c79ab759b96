/*
 * Shows an order's number and amount below its list entry and, while the order awaits buyer
 * payment, a per-second countdown to the payment deadline. setOrderInfo picks the paid or
 * awaiting-payment layout and starts or stops a CountDownTimer to match. The window attach and
 * detach callbacks stop and restart that same timer, so it runs only while the view is on screen.
 * When the countdown ends, the order object is marked cancelled, the footer re-binds itself, and
 * an OrderEvent is posted on the default EventBus. onFinishInflate must run before any binding,
 * because that is where the child views are looked up.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.CountDownTimer;

import org.greenrobot.eventbus.EventBus;

public class OrderListSectionFooter extends LinearLayout {

    private OrderInfo mOrderInfo;

    private TextView mOrderNoTextView;
    private TextView mAmountTitleTextView;
    private TextView mAmountTextView;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private OrderButtonContainer mButtonContainer;

    /**
     * Null whenever no countdown is running; stopTimer clears it, so the next startTimer builds a
     * fresh instance.
     */
    private CountDownTimer mCountDownTimer;

    public OrderListSectionFooter(Context context) {
        super(context);
    }

    public OrderListSectionFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListSectionFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mOrderNoTextView = (TextView) findViewById(R.id.order_no);
        mAmountTitleTextView = (TextView) findViewById(R.id.amount_title);
        mAmountTextView = (TextView) findViewById(R.id.amount);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mSubtitleTextView = (TextView) findViewById(R.id.subtitle);
        mButtonContainer = (OrderButtonContainer) findViewById(R.id.order_button);
    }

    /**
     * Requires a non-null order and an inflated view. Any status other than WAIT_BUYER_PAY shows
     * the total amount, clears both countdown texts and stops the timer. WAIT_BUYER_PAY shows the
     * unpaid amount and (re)starts the countdown.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;

        mOrderNoTextView.setText("订单号：" + mOrderInfo.orderNo);

        if (!"WAIT_BUYER_PAY".equals(mOrderInfo.getOrderStatus())) {
            mAmountTitleTextView.setText("支付金额：");
            mTitleTextView.setText("");
            mSubtitleTextView.setText("");
            mAmountTextView.setText(PriceUtils.formatPrice(mOrderInfo.totalAmount));

            stopTimer();
        } else {
            mAmountTitleTextView.setText("待支付金额：");
            mTitleTextView.setText("付款剩余时间");
            mAmountTextView.setText(PriceUtils.formatPrice(mOrderInfo.waitePayAmount));

            startTimer();
        }

        mButtonContainer.setOrderInfo(mOrderInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops and drops the timer so a detached footer keeps no ticking callbacks;
        // onAttachedToWindow restarts it if the order is still awaiting payment.
        stopTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mOrderInfo != null && "WAIT_BUYER_PAY".equals(mOrderInfo.getOrderStatus())) {
            startTimer();
        }
    }

    private void startTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(DateUtil.getMicroTimestamp(mOrderInfo.payEndTimeStamp), 1000) {
                @Override
                public void onFinish() {
                    // payment window expired: the order is treated as cancelled
                    mOrderInfo.setOrderStatus("CANCELED");

                    // Re-binding with the new status takes the non-waiting branch, which stops and
                    // nulls this timer and clears the countdown text.
                    setOrderInfo(mOrderInfo);

                    EventBus.getDefault().post(new OrderEvent(OrderListSectionFooter.this, OrderEvent.TYPE_SYSTEM_CANCELED,
                            mOrderInfo.orderNo));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds remaining, truncated; for example 65,900 ms becomes 65
                    // before formatting.
                    mSubtitleTextView.setText(DateUtil.formatSeconds((int) (millisUntilFinished / 1000)));
                }
            };
        }

        // Reset on every start, so a reused timer counts down to the current order's deadline from
        // the time reported by TimeUtils rather than from when it was constructed.
        mCountDownTimer.setMillisToCountDown(DateUtil.getMicroTimestamp(mOrderInfo.payEndTimeStamp) - TimeUtils.getInstance().getTimeStamp());
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }
}
