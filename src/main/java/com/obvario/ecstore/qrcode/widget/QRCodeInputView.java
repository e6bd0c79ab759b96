/*
 * A FrameLayout that wraps an inflated manual-entry panel. When inflation finishes, it colors the
 * end of the prompt text, looks up the input field and the two action buttons, and gives both
 * buttons the same rounded border. Callers then reach those children through the getters.
 */
package com.obvario.ecstore.qrcode.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class QRCodeInputView extends FrameLayout {
    private EditText mEditText;
    private TextView mChangeTextView;
    private TextView mConfirmTextView;

    public QRCodeInputView(Context context) {
        super(context);
    }

    public QRCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        TextView tip = findViewById(R.id.tip);;
        SpannableStringBuilder spanStr = new SpannableStringBuilder("请输入要添加的券/码");
        // The span runs from index 7 to the end of the string, so only the last three characters,
        // "券/码", take the color. If the prompt text changes, this index must change with it.
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff101b)), 7, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tip.setText(spanStr);

        mEditText = findViewById(R.id.edit_text);
        mChangeTextView = findViewById(R.id.change);
        mConfirmTextView = findViewById(R.id.confirm);
        // Both buttons get identical radius and color arguments so that they look alike. The
        // radius is 15dp, converted to pixels for the current display.
        CornerBorderDrawable.setDrawable(mConfirmTextView, SizeUtil.pxFormDip(15, getContext()), ColorUtil.whitePercentColor(0, 0.7f));
        CornerBorderDrawable.setDrawable(mChangeTextView, SizeUtil.pxFormDip(15, getContext()), ColorUtil.whitePercentColor(0, 0.7f));
    }

    /**
     * All three getters return null until onFinishInflate has run, because the fields are only
     * assigned there.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public TextView getChangeTextView() {
        return mChangeTextView;
    }

    public TextView getConfirmTextView() {
        return mConfirmTextView;
    }
}
