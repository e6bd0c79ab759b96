// Stand-in for razerdp.util.SimpleAnimationUtils (BasePopup 2.x, not served by any registry; 3.x dropped
// it): ready-made view animations for popups, written from the app's callers.
package razerdp.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class SimpleAnimationUtils {
    private static final long DEFAULT_DURATION = 300;

    private SimpleAnimationUtils() {
    }

    /**
     * Vertical slide, in fractions of the view's own height: (1, 0) slides up from just below its
     * place, (0, 1) slides back down.
     */
    public static Animation getTranslateVerticalAnimation(float fromPercent, float toPercent, int duration) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromPercent, Animation.RELATIVE_TO_SELF, toPercent);
        anim.setDuration(duration);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    public static Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
            int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        ScaleAnimation anim = new ScaleAnimation(fromX, toX, fromY, toY,
                pivotXType, pivotXValue, pivotYType, pivotYValue);
        anim.setDuration(DEFAULT_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /** Grows from nothing to full size about the centre (in), or shrinks back (out). */
    public static Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        return getScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    /** Fades in (in) or out. */
    public static Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation anim = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        anim.setDuration(DEFAULT_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }
}
