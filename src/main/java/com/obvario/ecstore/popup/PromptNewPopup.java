/*
 * Builds the same prompt layout as the icon-and-two-button dialog, but leaves each view with the
 * visibility the layout gives it, so callers hide what they do not need. Views are looked up once
 * in initView. Both buttons first get a listener that only dismisses, which withLeftClick or
 * withRightClick can replace. Chained setters each make their view visible and return this. Extra
 * setters restyle the right button, hide the icon or change whether an outside tap dismisses the
 * popup.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.ecstore.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PromptNewPopup extends BasePopupWindow {
    ImageView ivType;
    TextView tvTitle;
    TextView tvContent;
    TextView tvLeft;
    TextView tvRight;

    public PromptNewPopup(Context context) {
        super(context);
        // Overridden almost at once: initView runs next and calls setDismiss(true), so outside
        // taps do dismiss unless setNewDismiss changes it later.
        setOutSideDismiss(false);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_propmt_new);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    private void initView() {
        ivType = findViewById(R.id.iv_type);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);

        // Lets long body text scroll inside its own view instead of growing the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A button that never gets a custom handler still closes the popup through this default.
        tvLeft.setOnClickListener(onClickListener);
        tvRight.setOnClickListener(onClickListener);

        setDismiss(true);
    }

    protected void setDismiss(boolean outSideDismiss) {
        setOutSideDismiss(outSideDismiss);
    }

    /**
     * Public, chainable form of setDismiss, so callers can undo the true that initView sets.
     */
    public PromptNewPopup setNewDismiss(boolean outSideDismiss) {
        setOutSideDismiss(outSideDismiss);
        return this;
    }

    /**
     * Assigned by the field initializer before the constructor body runs, which is why initView
     * can attach it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public PromptNewPopup setImg() {
        return setImg(R.mipmap.ic_del_shopping_cart_goods);
    }

    public PromptNewPopup setImg(int imgId) {
        ivType.setVisibility(View.VISIBLE);
        ivType.setImageResource(imgId);
        return this;
    }

    public PromptNewPopup setTitle(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public PromptNewPopup setContent(CharSequence content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public PromptNewPopup setLeftText(CharSequence s) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(s);
        return this;
    }

    public PromptNewPopup setRightText(CharSequence s) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(s);
        return this;
    }

    public PromptNewPopup withLeftClick(final View.OnClickListener listener) {
        return withLeftClick(listener, true);
    }

    public PromptNewPopup withLeftClick(final View.OnClickListener listener, final boolean dismissWhenClick) {
        // Replaces the default handler instead of adding to it. The listener is called without a
        // null check, and the popup dismisses afterwards only when dismissWhenClick is true.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (dismissWhenClick) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public PromptNewPopup withRightClick(final View.OnClickListener listener) {
        return withRightClick(listener, true);
    }

    public PromptNewPopup withRightClick(final View.OnClickListener listener, final boolean dismissWhenClick) {
        // Same replacement rule as the left button: the listener must be non-null, and
        // dismissWhenClick decides whether the popup closes after it.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (dismissWhenClick) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public PromptNewPopup setRightBg() {
        // Swaps only the right button's background drawable and text colour; its visibility and
        // click handling stay as they were.
        tvRight.setBackgroundResource(R.drawable.shape_r20_null_gray_999);
        tvRight.setTextColor(Color.parseColor("#333333"));
        return this;
    }

    /**
     * Needed here because, unlike the sibling prompt, initView leaves the icon with whatever
     * visibility the layout gives it.
     */
    public PromptNewPopup setImgGone(){
        ivType.setVisibility(View.GONE);
        return this;
    }

}
