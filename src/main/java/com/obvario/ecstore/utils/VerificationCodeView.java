// Entry of a 6-digit code (SMS code, payment password): six boxes over one hidden number field.
// Missing from the first commit; written from its callers (the login and payment-password
// screens): the listener hears every change and, once all boxes are filled, the complete code.
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeView extends FrameLayout {

    private static final int LENGTH = 6;

    private final TextView[] mBoxes = new TextView[LENGTH];
    private final EditText mInput;
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    /**
     * The boxes only display the code. The real input is the hidden EditText added after the row,
     * so it lies on top, takes every tap and owns the keyboard.
     */
    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // This caps the code at six characters; longer pasted text is cut to its first six.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mInput.setCursorVisible(false);
        mInput.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the typed digits; onCodeChanged copies them into
        // the boxes instead.
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void onCodeChanged(String code) {
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Without a listener the boxes still update.
        if (mListener != null) {
            mListener.onTextChange(this, code);
            // This fires every time the text reaches six, so deleting and retyping the last digit
            // reports the code again.
            if (code.length() == LENGTH) {
                mListener.onComplete(this, code);
            }
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    /** Clears every box. */
    public void setEmpty() {
        // This also runs onCodeChanged, so the listener hears an empty code.
        mInput.setText("");
    }

    public interface OnCodeFinishListener {
        /** Called on every change with the code typed so far. */
        void onTextChange(View view, String content);

        /** Called when all boxes are filled. */
        void onComplete(View view, String content);
    }
}
