// Stand-in for com.lxj.xpopup.animator.ShadowBgAnimator (XPopup, not served by any registry): fades the
// dimming colour in and out on targetView's background.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

public class ShadowBgAnimator {
    public static final int SHADOW_COLOR = 0x7f000000;
    public static final long DURATION = 300;

    /** The view whose background is dimmed; a popup may point it at part of itself. */
    public View targetView;

    public ShadowBgAnimator(View targetView) {
        this.targetView = targetView;
    }

    public void animateShow() {
        animate(Color.TRANSPARENT, SHADOW_COLOR);
    }

    public void animateDismiss() {
        animate(SHADOW_COLOR, Color.TRANSPARENT);
    }

    private void animate(int from, int to) {
        if (targetView == null) {
            return;
        }
        final View target = targetView;
        target.setBackgroundColor(from);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> target.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
