/*
 * A text-view button that counts down once per second and can switch to a skip label near the end.
 * startTimer schedules a java.util.Timer whose task only posts a message, and the Handler updates
 * the view on its own thread. When the count falls below zero, the handler stops the timer and
 * calls performClick. That call reaches the listener given to setOnClickListener.
 */
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义倒计时按钮
 */

public class SplashCountDownTimerButton extends TextView implements View.OnClickListener {

    /**
     * 倒计时时间长度
     */
    private long duration = 5000;
    /**
     * At or below this many milliseconds the skip prefix shows and the button is enabled; the
     * no-argument startTimer leaves it unchanged, 0 by default.
     */
    private long skipTimeDuration;
    private long remainingDuration;
    /**
     * 倒计时结束后显示的文本
     */
    private String clickBeffor = "";
    /**
     * 文本之后的描述:秒
     */
    private String clickAfter = "s";
    private OnClickListener mOnClickListener;
    /**
     * 用来控制计时器的暂停和停止
     */
    private Timer mTimer;
    private TimerTask mTask;
    private Context mContext;

    /**
     * 是否可以启动计时器了
     */
    private boolean mCanStartTimer = false;//默认是false

    /**
     * With startTimer(5000, 3000) the ticks show 5s, 4s, 跳过3s, 跳过2s, 跳过1s, 跳过0s; that sixth tick
     * takes the count to -1000, restores clickBeffor and fires the click.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setText(remainingDuration / 1000 + clickAfter);
            if (remainingDuration <= skipTimeDuration) {
                setText("跳过" + remainingDuration / 1000 + clickAfter);
                setEnabled(true);
            }
            remainingDuration = remainingDuration - 1000;
            if (remainingDuration < 0) {
                setEnabled(true);
                setText(clickBeffor);
                stopTimer(true);
            }
        }
    };

    public SplashCountDownTimerButton(Context context) {
        super(context);
        mContext = context;
        setOnClickListener(this);
    }

    public SplashCountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnClickListener(this);
    }

    /**
     * 设置是否可以开始计时器了
     *
     * @param can true可以启动，false不可以启动
     */
    public void setStartTimerFlag(boolean can) {
        mCanStartTimer = can;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The constructors register the button itself as the real View listener; any other
        // listener is stored and called from onClick, so it cannot replace the timer handling.
        if (l instanceof SplashCountDownTimerButton) {
            super.setOnClickListener(l);
        } else {
            // 自己维护的listener
            this.mOnClickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        // With the flag set, every click starts a new countdown, including the one performClick
        // makes when a countdown ends.
        if (mCanStartTimer) {
            startTimer();
        }
    }

    public void startTimer() {
        remainingDuration = duration;
        setEnabled(false);
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only sends a message and leaves
                // the view alone.
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    public void startTimer(long duration, long skipTimeDuration) {
        this.remainingDuration = duration;
        this.skipTimeDuration = skipTimeDuration;
        setEnabled(false);
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * 暂停或停止计时器
     */
    public void stopTimer(boolean isClick) {
        // Both references are nulled after cancelling, so a repeated stopTimer skips both cancels.
        if (mTask != null) {
            mTask.cancel();//将原任务从队列中移除
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();  //终止计时器
            mTimer = null;
        }
        if (isClick) {
            performClick();//执行被点击的方法
        }
    }

    /**
     * 设置倒计时时长
     */
    private void setSuration(int mDuration) {
        this.remainingDuration = mDuration;
    }

}
