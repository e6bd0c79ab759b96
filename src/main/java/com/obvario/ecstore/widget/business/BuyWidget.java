// The "− n +" quantity picker of goods rows and the cart (missing from the first commit; written
// from its callers). The number stays between the buy minimum and the smaller of the buy maximum
// and the inventory; a step past a limit reports a warning instead. setCurrentNumber calls the
// change listener too, which is why its callers detach the listener before setting a number.
package com.obvario.ecstore.widget.business;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal row of minus, number and plus, built in code; the buttons call step, and the outside
 * can set the number and its limits.
 */
public class BuyWidget extends LinearLayout {

    /**
     * Protected so that subclasses can restyle the three views.
     */
    protected final TextView mMinusView;
    protected final TextView mNumberView;
    protected final TextView mPlusView;

    /**
     * Starts at 0, below the default minimum of 1, and nothing clamps it: − is then refused, and +
     * goes to 1.
     */
    private int mNumber;
    /**
     * The maximum and the inventory are unbounded until set, so at first only the minimum limits a
     * step.
     */
    private int mBuyMin = 1;
    private int mBuyMax = Integer.MAX_VALUE;
    private int mInventory = Integer.MAX_VALUE;
    private OnChangeValueListener mChangeListener;
    private OnWarnListener mWarnListener;

    public BuyWidget(Context context) {
        this(context, null);
    }

    public BuyWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // button() adds each view as it creates it, so the order of these calls is the on-screen
        // order: minus, number, plus.
        mMinusView = button(context, "−");
        mNumberView = new TextView(context);
        mNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mNumberView.setTextColor(Color.parseColor("#333333"));
        mNumberView.setGravity(Gravity.CENTER);
        mNumberView.setMinWidth(dp(28));
        addView(mNumberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPlusView = button(context, "+");
        mMinusView.setOnClickListener(v -> step(-1));
        mPlusView.setOnClickListener(v -> step(1));
        // Shows the starting 0 and sets the button alpha before any setter runs.
        refresh();
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(dp(24), dp(24)));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** One step up or down, as the + and − buttons do. */
    public void step(int delta) {
        // A disabled widget ignores both button clicks and direct calls; a delta of 0 changes
        // nothing and fires nothing.
        if (!isEnabled() || delta == 0) {
            return;
        }
        int next = mNumber + delta;
        if (delta > 0) {
            // The inventory warning is used only when the inventory is the lower upper limit.
            // Example: inventory 5 and max 10 at 5 warn for inventory; with inventory 8 and max 5
            // at 5, next is 6, which is not above 8, so the buy-max warning fires.
            if (next > mInventory && mInventory <= mBuyMax) {
                if (mWarnListener != null) {
                    mWarnListener.onWarningForInventory(mInventory);
                }
                return;
            }
            if (next > mBuyMax) {
                if (mWarnListener != null) {
                    mWarnListener.onWarningForBuyMax(mBuyMax);
                }
                return;
            }
        } else if (next < mBuyMin) {
            if (mWarnListener != null) {
                mWarnListener.onWarningForBuyMin(mBuyMin);
            }
            return;
        }
        // The number and the display change before the listener hears (new, old); a refused step
        // changes neither and fires only the warning.
        int old = mNumber;
        mNumber = next;
        refresh();
        if (mChangeListener != null) {
            mChangeListener.onChangeValue(mNumber, old);
        }
    }

    private void refresh() {
        mNumberView.setText(String.valueOf(mNumber));
        // Buttons at a limit are only dimmed to 0.4 alpha; they stay clickable, and a click there
        // produces the matching warning.
        mMinusView.setAlpha(mNumber > mBuyMin ? 1f : 0.4f);
        // + is dimmed at the smaller of the buy maximum and the inventory, the same bound that
        // step enforces.
        mPlusView.setAlpha(mNumber < Math.min(mBuyMax, mInventory) ? 1f : 0.4f);
    }

    public int getNumber() {
        return mNumber;
    }

    /**
     * No limits are checked here, and the listener fires even when the number stays the same.
     */
    public void setCurrentNumber(int number) {
        int old = mNumber;
        mNumber = number;
        refresh();
        if (mChangeListener != null) {
            mChangeListener.onChangeValue(mNumber, old);
        }
    }

    /**
     * The limit setters only update the dimming; they neither move the current number into range
     * nor call a listener.
     */
    public void setBuyMin(int buyMin) {
        mBuyMin = buyMin;
        refresh();
    }

    public void setBuyMax(int buyMax) {
        mBuyMax = buyMax;
        refresh();
    }

    public void setInventory(int inventory) {
        mInventory = inventory;
        refresh();
    }

    public void setOnChangeValueListener(OnChangeValueListener listener) {
        mChangeListener = listener;
    }

    public void setOnWarnListener(OnWarnListener listener) {
        mWarnListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMinusView.setEnabled(enabled);
        mPlusView.setEnabled(enabled);
    }

    /** Called after a button changed the number: the new number, then the previous one. */
    public interface OnChangeValueListener {
        void onChangeValue(int value, int oldValue);
    }

    /** The same, spelled onChange(number, oldNumber). */
    public abstract static class OnChangeNumberValueListener implements OnChangeValueListener {
        /**
         * Final, so subclasses supply only onChange and the order of the two arguments stays
         * fixed.
         */
        @Override
        public final void onChangeValue(int value, int oldValue) {
            onChange(value, oldValue);
        }

        public abstract void onChange(int number, int oldNumber);
    }

    /** A step that would pass a limit. */
    public interface OnWarnListener {
        void onWarningForBuyMax(int buyMax);

        void onWarningForBuyMin(int buyMin);

        void onWarningForInventory(int inventory);
    }

    /** OnWarnListener with empty methods. */
    public static class OnSimpleWareListener implements OnWarnListener {
        @Override
        public void onWarningForBuyMax(int buyMax) {
        }

        @Override
        public void onWarningForBuyMin(int buyMin) {
        }

        @Override
        public void onWarningForInventory(int inventory) {
        }
    }
}
