/*
 * Builds a centred confirmation dialog with an optional icon, title, scrolling body and two text
 * buttons. Chained setters each reveal the view they fill and return the same popup. The
 * constructor looks up the five views once in initView and wires both buttons to a shared listener
 * that only dismisses; withLeftClick and withRightClick later replace those listeners. Show and
 * dismiss use the library's default scale animations. Call the setters before showing, because the
 * icon, the left button and the body start hidden.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.ecstore.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PromptNew2Popup extends BasePopupWindow {
    /**
     * Filled in initView from the inflated layout, and every setter dereferences them, so they
     * cannot be used before the constructor has finished.
     */
    ImageView ivType;
    TextView tvTitle;
    TextView tvContent;
    TextView tvLeft;
    TextView tvRight;

    public PromptNew2Popup(Context context) {
        super(context);
        // initView runs afterwards and calls setDismiss(true), so the popup does end up closing on
        // outside taps despite this false.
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

        ivType.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        // Lets long body text scroll inside its own view instead of growing the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With these default handlers, a button that never gets withLeftClick or withRightClick
        // still closes the popup when tapped.
        tvLeft.setOnClickListener(onClickListener);
        tvRight.setOnClickListener(onClickListener);

        setDismiss(true);
    }

    protected void setDismiss(boolean outSideDismiss) {
        setOutSideDismiss(outSideDismiss);
    }

    /**
     * Field initializers run before the constructor body, so this is already assigned when
     * initView attaches it to the buttons.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public PromptNew2Popup setImg() {
        return setImg(R.mipmap.ic_del_shopping_cart_goods);
    }

    public PromptNew2Popup setImg(int imgId) {
        ivType.setVisibility(View.VISIBLE);
        ivType.setImageResource(imgId);
        return this;
    }

    public PromptNew2Popup setTitle(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public PromptNew2Popup setContent(CharSequence content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public PromptNew2Popup setLeftText(CharSequence s) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(s);
        return this;
    }

    public PromptNew2Popup setRightText(CharSequence s) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(s);
        return this;
    }

    /**
     * Shorthand that always dismisses after the listener runs.
     */
    public PromptNew2Popup withLeftClick(final View.OnClickListener listener) {
        return withLeftClick(listener, true);
    }

    /**
     * Replaces the default handler on the view with id tv_left rather than adding to it. The
     * listener is called without a null check, so it must be non-null, and the popup dismisses
     * afterwards only when dismissWhenClick is true.
     */
    public PromptNew2Popup withLeftClick(final View.OnClickListener listener, final boolean dismissWhenClick) {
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

    public PromptNew2Popup withRightClick(final View.OnClickListener listener) {
        return withRightClick(listener, true);
    }

    /**
     * Mirrors withLeftClick for the right button: it replaces the dismiss-only default, the
     * listener must be non-null, and the dismissWhenClick flag decides whether the popup closes
     * afterwards.
     */
    public PromptNew2Popup withRightClick(final View.OnClickListener listener, final boolean dismissWhenClick) {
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
}
