// Stand-in for razerdp.basepopup.QuickPopupConfig (BasePopup 2.x, not served by any registry): the
// fluent settings a QuickPopup is built with, written from the app's callers.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import razerdp.util.SimpleAnimationUtils;

public class QuickPopupConfig {
    /** A click handler bound to a view id, and whether the click also dismisses the popup. */
    public static final class ClickEntry {
        public final View.OnClickListener listener;
        public final boolean dismissWhenClick;

        ClickEntry(View.OnClickListener listener, boolean dismissWhenClick) {
            this.listener = listener;
            this.dismissWhenClick = dismissWhenClick;
        }
    }

    Animation showAnimation;
    Animation dismissAnimation;
    int gravity = Gravity.CENTER;
    boolean dismissOnOutSideTouch = true;
    boolean outSideTouchable;
    Integer backgroundColor;
    BasePopupWindow.OnDismissListener dismissListener;
    final SparseArray<ClickEntry> clicks = new SparseArray<>();

    /** Centred popup that scales in and out. */
    public static QuickPopupConfig generateDefault() {
        return new QuickPopupConfig()
                .gravity(Gravity.CENTER)
                .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false));
    }

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig dismissOnOutSideTouch(boolean dismiss) {
        dismissOnOutSideTouch = dismiss;
        return this;
    }

    public QuickPopupConfig outSideDismiss(boolean dismiss) {
        return dismissOnOutSideTouch(dismiss);
    }

    public QuickPopupConfig outSideTouchable(boolean touchable) {
        outSideTouchable = touchable;
        return this;
    }

    public QuickPopupConfig backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public QuickPopupConfig dismissListener(BasePopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /** Binds a click on the view with this id; listener may be null (then the click only dismisses, if asked). */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(viewId, new ClickEntry(listener, dismissWhenClick));
        return this;
    }

    public Animation getShowAnimation() {
        return showAnimation;
    }

    public Animation getDismissAnimation() {
        return dismissAnimation;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isDismissOnOutSideTouch() {
        return dismissOnOutSideTouch;
    }

    public boolean isOutSideTouchable() {
        return outSideTouchable;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public BasePopupWindow.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public SparseArray<ClickEntry> getClicks() {
        return clicks;
    }
}
