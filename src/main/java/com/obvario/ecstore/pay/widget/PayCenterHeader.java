/*
 * The pay-screen header, with the amount and a 15-minute payment countdown. startTimer() creates
 * the timer once, and each one-second tick writes the remaining time into the tip. When the time
 * runs out, payTimeout() hides the amount, centres the tip to show a timeout message, and shows
 * the re-order alert at most once unless setAlert() resets the flag. stopTimer() keeps the stopped
 * instance, so a later startTimer() call does not start a new countdown.
 */
package com.obvario.ecstore.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.ActivityStack;
import com.obvario.ecstore.order.fragment.OrderConfirmFragment;
import com.obvario.ecstore.widget.CountDownTimer;
import com.obvario.ecstore.widget.dialog.AlertController;

import java.util.Locale;

public class PayCenterHeader extends FrameLayout {

    private TextView mAmountTextView;

    private TextView mTipTextView;

    /**
     * Set to true once the timeout alert has been shown. Callers can set it beforehand with
     * setAlert(true) to suppress the alert.
     */
    private boolean mAlert;

    private CountDownTimer mCountDownTimer;

    public PayCenterHeader(Context context) {
        super(context);
    }

    public PayCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayCenterHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAmountTextView = findViewById(R.id.amount);
        mTipTextView = findViewById(R.id.tip);
    }

    public TextView getAmountTextView() {
        return mAmountTextView;
    }

    public void startTimer() {
        // The null check makes repeated calls harmless, but it also means a stopped timer is never
        // replaced.
        if (mCountDownTimer == null) {
            // The countdown runs for 900000 ms (15 minutes) and ticks every 1000 ms.
            mCountDownTimer = new CountDownTimer(15 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    formatMillis(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    payTimeout();
                }
            };
            mCountDownTimer.start();
        }
    }

    public void stopTimer() {

        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
    }

    private void formatMillis(long millis) {

        // Worked example: 899500 ms becomes 899 s, which is 14 min and 59 s with 0 h, so the tip
        // shows "00:14:59". The hour field stays 0 within this 15-minute limit.
        int totalSecond = (int) (millis / 1000);
        int totalMinute = totalSecond / 60;
        int second = totalSecond % 60;
        int minute = totalMinute % 60;
        int hour = totalMinute / 60;
        String timeStr = String.format(Locale.getDefault(),"付款剩余时间 %02d:%02d:%02d", hour, minute, second);
        mTipTextView.setText(timeStr);
    }

    private void payTimeout() {
        mAmountTextView.setVisibility(GONE);
        // Edits the tip's FrameLayout params in place, so the timeout text sits in the middle of
        // the header instead of above the hidden amount.
        LayoutParams layoutParams = (LayoutParams) mTipTextView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        layoutParams.gravity = Gravity.CENTER;

        // This overload of setTextSize takes the value in sp.
        mTipTextView.setTextSize(14);
        String content = "支付超时，请重新下单";
        mTipTextView.setText(content);

        // The flag stops repeated timeout calls from stacking several alerts.
        if (!mAlert) {
            mAlert = true;
            AlertController controller = AlertController.buildAlert(getContext(),
                    content, "重新下单");
            controller.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
            controller.setOnItemClickListener(new AlertController.OnItemClickListener() {
                @Override
                public void onItemClick(AlertController controller, int position) {
                    // The alert's only button hands OrderConfirmFragment's class name to
                    // ActivityStack.finishActivities.
                    ActivityStack.finishActivities(OrderConfirmFragment.class.getName(), true);
                }
            });
            controller.show();
        }
    }

    public void setAlert(boolean alert) {
        mAlert = alert;
    }
}
