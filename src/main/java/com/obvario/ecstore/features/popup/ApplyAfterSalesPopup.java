/*
 * Shows an after-sales panel anchored to the bottom of the screen, which slides up from below when
 * shown and back down when dismissed. Tapping outside, the close icon, the return row or the
 * refund row dismisses it. The shared listener's switch takes no separate action for any view, so
 * all three taps end the same way.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.obvario.ecstore.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class ApplyAfterSalesPopup extends BasePopupWindow {

    /**
     * The close case only breaks out of the switch, so every wired view, close or not, reaches
     * dismiss.
     */
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_close:
                break;
        }

        dismiss();
    };

    public ApplyAfterSalesPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_after_sales);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        findViewById(R.id.ly_return).setOnClickListener(onClickListener);
        findViewById(R.id.ly_refund).setOnClickListener(onClickListener);
    }
}
