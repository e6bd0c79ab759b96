/*
 * Provides a custom numeric keypad in a bottom popup that types a yuan amount into an EditText the
 * caller attaches. Digits and the decimal key go through appendCodeToInput, which puts a "￥" sign
 * before the first character and allows one decimal point with at most two digits after it. The
 * delete key rebuilds the text without its last character, keeping the sign. The confirm key calls
 * the caller's callback, then closes the keypad. withEditText must be called before any key is
 * pressed, since every key handler reads mInputET.
 */
package com.obvario.ecstore.features.popup;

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

    /**
     * Public and assigned by the caller; the confirm key calls it without a null check, so it must
     * be set before the keypad is used.
     */
    public ConfirmCallBack mCallBack;

    EditText mInputET;

    public PaymentKeyboardPopup(Context context) {
        super(context);
        // The keypad stays open on outside touches and has no background, so only the delete-free
        // paths (confirm) or code can close it.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackground(0);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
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

    public void withEditText(EditText editText) {
        this.mInputET = editText;
        // Text watcher: an empty field uses 15sp, which fits a hint, and any amount uses 22sp.
        this.mInputET.addTextChangedListener(new OnSimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(TextUtils.isEmpty(s)) {
                    mInputET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    mInputET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
            }
        });
    }

    /**
     * One listener serves every key; the view id picks the action, and each digit key appends its
     * own character.
     */
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_delete:
                removeLastCode();
                break;
            case R.id.tv_confirm:
                // The callback runs before dismiss, so it can still read the amount from the
                // field.
                mCallBack.confirm();
                dismiss();
                break;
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
        }
    };
    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    /**
     * Works on the trimmed field text, which begins with "￥" once anything has been typed.
     */
    private void appendCodeToInput(String code) {
        String text = mInputET.getText().toString().trim();
        if(TextUtils.isEmpty(text)) {
            // First key: sets the whole text to a smaller "￥" span followed by the key, so the
            // sign is added only here and by removeLastCode.
            SpanLite.with(mInputET)
                    .append(SpanBuilder.Builder("￥").drawTextSizeAbsolute(ScreenUtil.sp2px(18)).build())
                    .append(SpanBuilder.Builder(code).build()).active();
        } else {
            if(text.contains(".")) {
                // only one decimal point is allowed
                if(".".equals(code)) {
                    return;
                }
                // With text "￥12.5" the point is at index 3 and length minus 2 is 3, so another
                // digit is allowed and gives "￥12.55"; then length minus 2 is 4, which is more
                // than 3, so any further digit is refused.
                int index = text.indexOf(".");
                int length = text.length() -2;
                // at most two digits after the decimal point
                if(length > index) {
                    return;
                }
                mInputET.append(code);
            } else {
                mInputET.append(code);
            }
        }
    }

    /**
     * Deletes the last typed character while keeping the "￥" sign at the front.
     */
    private void removeLastCode() {
        String text = mInputET.getText().toString().trim();
        // A length of 2 means just the sign and one character, so deleting leaves the field empty
        // instead of a lone "￥".
        if(TextUtils.isEmpty(text) || text.length() == 2) {
            mInputET.setText("");
        } else {
            // Rebuilds the text: "￥12.5" gives substring(1, 4) = "12.", which is shown again as
            // "￥12.".
            SpanLite.with(mInputET)
                    .append(SpanBuilder.Builder("￥").drawTextSizeAbsolute(ScreenUtil.sp2px(18)).build())
                    .append(SpanBuilder.Builder(text.substring(1, text.length() - 1)).build()).active();
        }
    }

    /**
     * Fired by the confirm key just before the keypad closes.
     */
    public interface ConfirmCallBack {
        public void confirm();
    }
}
