// The pay-password pad: six dots and a digit keypad (missing from the first commit; written from its
// caller PaymentFragment). The sixth digit calls onPassFinish with the password; the close and
// "忘记密码" buttons call onPayClose and onPayForget.
package com.obvario.ecstore.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its whole layout in code: a title row, a row of six cells and a 3×4 keypad. It keeps the
 * typed digits itself, and the host learns of them only through OnPayClickListener.
 */
public class PayPassView extends LinearLayout {

    /**
     * Sets both the number of cells and the digit count at which onPassFinish fires, so changing
     * it changes both.
     */
    public static final int PASSWORD_LENGTH = 6;

    private final TextView[] dots = new TextView[PASSWORD_LENGTH];
    /**
     * Holds the digits typed so far and is never longer than PASSWORD_LENGTH. Only the backspace
     * key and cleanAllTv shorten it.
     */
    private final StringBuilder password = new StringBuilder();
    /**
     * May stay null. Key taps then still edit and show the digits, but nothing is reported and the
     * close and forget buttons do nothing.
     */
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout title = new LinearLayout(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text(context, "✕", 18);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onPayClose();
        });
        TextView caption = text(context, "请输入支付密码", 16);
        TextView forget = text(context, "忘记密码?", 14);
        forget.setTextColor(Color.parseColor("#FF4050"));
        forget.setOnClickListener(v -> {
            if (listener != null) listener.onPayForget();
        });
        title.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        // Width 0 with weight 1 lets the caption take all the space left between the close and
        // forget buttons.
        title.addView(caption, new LayoutParams(0, dp(48), 1));
        title.addView(forget, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        addView(title);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            dots[i] = text(context, "", 20);
            dots[i].setBackgroundColor(Color.parseColor("#F5F5F5"));
            // The same zero-width, weight-1 layout shares the row equally among the six cells,
            // with 4 dp of margin on every side.
            LayoutParams lp = new LayoutParams(0, dp(44), 1);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(dots[i], lp);
        }
        addView(row);

        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        // Twelve labels in three columns give four rows. The blank label fills the cell left of 0
        // and types nothing.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        for (String label : labels) {
            TextView key = text(context, label, 20);
            key.setOnClickListener(v -> onKey(label));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.height = dp(52);
            keys.addView(key, lp);
        }
        addView(keys);
    }

    private void onKey(String label) {
        // Once the password is full, every key but backspace is ignored, so more taps neither
        // change it nor fire onPassFinish again.
        if (!"⌫".equals(label) && password.length() >= PASSWORD_LENGTH) return;
        if ("⌫".equals(label)) {
            if (password.length() > 0) password.deleteCharAt(password.length() - 1);
        } else if (!label.isEmpty() && password.length() < PASSWORD_LENGTH) {
            password.append(label);
        }
        showDots();
        // Fires only on the tap that reaches six digits. Typing 123456 fires once; backspace then
        // 7 gives 123457 and fires again; backspace alone from six digits never fires.
        if (password.length() == PASSWORD_LENGTH && !label.equals("⌫") && listener != null) {
            listener.onPassFinish(password.toString());
        }
    }

    private void showDots() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Shows a bullet for each typed digit and blanks the rest, so three digits fill cells
            // 0 to 2.
            dots[i].setText(i < password.length() ? "●" : "");
        }
    }

    /** Clears the digits typed so far. */
    public void cleanAllTv() {
        // Leaves the listener in place, so the next six digits fire onPassFinish again.
        password.setLength(0);
        showDots();
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    private TextView text(Context context, String s, int sp) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.parseColor("#333333"));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setPadding(dp(12), 0, dp(12), 0);
        return t;
    }

    private int dp(int v) {
        // Truncates the scaled float: at density 2.75, dp(44) is 121 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * onPassFinish receives the digits exactly as typed; onPayClose and onPayForget come from the
     * title row's two buttons.
     */
    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }
}
