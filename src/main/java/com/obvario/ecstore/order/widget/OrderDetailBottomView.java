/*
 * Shows the bottom bar of an order detail page: a row of order buttons and, while the order awaits
 * payment, a countdown to the payment deadline that updates once a second. setOrderInfo passes the
 * order and fragment to the button container, then starts or stops the timer depending on the
 * status. Attaching to the window restarts the timer and detaching stops it. When the countdown
 * ends, the view marks the order CANCELED, rebinds itself and posts an OrderEvent on the default
 * EventBus.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.order.model.OrderDetailInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.CountDownTimer;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailBottomView extends FrameLayout {

    private TextView mTimeTextView;
    private OrderButtonContainer mButtonContainer;
    private OrderDetailInfo mOrderInfo;
    /**
     * startTimer creates this only when it is null, and stopTimer sets it back to null, so a
     * non-null value means a timer has been built since the last stop.
     */
    private CountDownTimer mCountDownTimer;

    private SupportFragment mFragment;

    public OrderDetailBottomView(@NonNull Context context) {
        super(context);
    }

    public OrderDetailBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTimeTextView = findViewById(R.id.time);
        mButtonContainer = findViewById(R.id.order_button);
    }

    /**
     * Call this only after inflation, because it uses mButtonContainer. Any status other than
     * WAIT_BUYER_PAY stops the timer and hides the time container.
     */
    public void setOrderInfo(OrderDetailInfo info, SupportFragment fragment) {
        mFragment = fragment;
        mOrderInfo = info;
        mButtonContainer.setOrderInfo(info);
        mButtonContainer.setFragment(fragment);
        if ("WAIT_BUYER_PAY".equals(mOrderInfo.getOrderStatus())) {
            startTimer();
        } else {
            stopTimer();
            findViewById(R.id.time_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow discards the timer, so reattaching builds a new one while the order
        // still awaits payment. Before setOrderInfo runs, mOrderInfo is null and nothing starts.
        if (mOrderInfo != null && "WAIT_BUYER_PAY".equals(mOrderInfo.getOrderStatus())) {
            startTimer();
        }
    }

    private void startTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(DateUtil.getMicroTimestamp(mOrderInfo.payEndTimeStamp), 1000) {
                @Override
                public void onFinish() {
                    // Rebinding with CANCELED takes the else branch of setOrderInfo. That branch
                    // stops and drops this same timer and hides the countdown before the event is
                    // posted.
                    mOrderInfo.setOrderStatus("CANCELED");
                    setOrderInfo(mOrderInfo, mFragment);
                    EventBus.getDefault().post(new OrderEvent(OrderDetailBottomView.this, OrderEvent.TYPE_SYSTEM_CANCELED, mOrderInfo.orderNo));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // The value is whole seconds, truncated: 125,400 ms remaining gives 125.
                    mTimeTextView.setText(DateUtil.formatSeconds((int) (millisUntilFinished / 1000)));
                }
            };
        }

        // The remaining time is recomputed on every start from the payment deadline and
        // TimerHelper's current timestamp, so a reused timer still counts down to the same
        // deadline.
        mCountDownTimer.setMillisToCountDown(DateUtil.getMicroTimestamp(mOrderInfo.payEndTimeStamp) - TimerHelper.getInstance().getCurrentTimestamp());

        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }
}
