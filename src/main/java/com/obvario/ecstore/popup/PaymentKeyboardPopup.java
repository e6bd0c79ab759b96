/*
 * Popup keypad that writes an amount into an EditText supplied through withEditText. withEditText
 * must be called before any key is pressed, because every key handler reads that field. The first
 * key writes a ￥ prefix followed by the key, later keys append, and delete rebuilds the text one
 * character shorter. The confirm key only dismisses, and the dismiss listener then calls
 * mCallBack.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PaymentKeyboardPopup extends BasePopupWindow {

    EditText mInputET;
    /**
     * Public field that callers set directly; only the dismiss listener reads it.
     */
    public ConfirmCallBack mCallBack;
    public interface ConfirmCallBack {
        void confirm();
    }

    /**
     * Each digit key and the decimal key go through appendCodeToInput; delete and confirm have
     * their own actions.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_number_0:
                appendCodeToInput("0");
                break;
            case R.id.tv_number_1:
                appendCodeToInput("1");
                break;
            case R.id.tv_number_2:
                appendCodeToInput("2");
                break;
            case R.id.tv_number_3:
                appendCodeToInput("3");
                break;
            case R.id.tv_number_4:
                appendCodeToInput("4");
                break;
            case R.id.tv_number_5:
                appendCodeToInput("5");
                break;
            case R.id.tv_number_6:
                appendCodeToInput("6");
                break;
            case R.id.tv_number_7:
                appendCodeToInput("7");
                break;
            case R.id.tv_number_8:
                appendCodeToInput("8");
                break;
            case R.id.tv_number_9:
                appendCodeToInput("9");
                break;
            case R.id.tv_number_decimal:
                appendCodeToInput(".");
                break;
            case R.id.iv_delete:
                removeLastCode();
                break;
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    };

    public PaymentKeyboardPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setOutSideTouchable(false);
        setBackground(0b0);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, including an outside tap, not only on the confirm key;
                // nothing runs while no callback is set.
                if (mCallBack != null) {
                    mCallBack.confirm();
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_payment_keyboard);
    }

    private void initViews() {
        findViewById(R.id.tv_number_0).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_1).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_2).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_3).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_4).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_5).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_6).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_7).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_8).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_9).setOnClickListener(onClickListener);
        findViewById(R.id.tv_number_decimal).setOnClickListener(onClickListener);
        findViewById(R.id.iv_delete).setOnClickListener(onClickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
    }

    /**
     * Keeps the field for the key handlers and adds a watcher: empty text shows at 15sp and
     * anything else at 22sp, so clearing through delete returns the field to 15sp. Each call adds
     * one more watcher to the given field.
     */
    public void withEditText(EditText editText) {
        mInputET = editText;
        editText.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    mInputET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    mInputET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1.0F, 0.0F, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0.0F, 1.0F, 400);
    }

    /**
     * Input is read trimmed and includes its prefix. When it is empty, the field is rebuilt as a ￥
     * sized at 18sp in pixels followed by the key, so a first "." gives "￥.".
     */
    private void appendCodeToInput(String code) {
        String input = mInputET.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            SpanLite.with(mInputET)
                    .append(SpanBuilder.Builder("￥")
                            .drawTextSizeAbsolute(ScreenUtil.sp2px(18))
                            .build())
                    .append(SpanBuilder.Builder(code).build()).active();
        } else {
            // at most two digits after the decimal point
            if (input.contains(".")) {
                int index = input.indexOf(".");
                // With a decimal point, keys are refused once two digits follow it. For "￥1.25",
                // index is 2 and length 5, so 5 - 2 = 3 > 2 and the key is dropped. A second "."
                // is always refused.
                if (".".equals(code) || (input.length() - 2) > index) {
                    return;
                }
            }
            // Accepted keys land here. For "￥1.2", index is 2 and length 4, and 4 - 2 = 2 is not
            // above 2, so "5" gives "￥1.25".
            mInputET.append(code);
        }
    }

    /**
     * Deletes by rebuilding: the first character is taken as the prefix and dropped, the last
     * character is cut, and the rest is rewritten after a fresh ￥ span.
     */
    private void removeLastCode() {
        String input = mInputET.getText().toString().trim();
        // Length 2 is the prefix plus one character, so deleting empties the field instead of
        // leaving a bare ￥.
        if (TextUtils.isEmpty(input) || input.length() == 2) {
            mInputET.setText("");
        } else {
            // For example, "￥1.25" gives substring(1, 4) = "1.2", shown as "￥1.2".
            SpanLite.with(mInputET)
                    .append(SpanBuilder.Builder("￥")
                            .drawTextSizeAbsolute(ScreenUtil.sp2px(18))
                            .build())
                    .append(SpanBuilder.Builder(input.substring(1, input.length() - 1)).build()).active();
        }
    }
}
