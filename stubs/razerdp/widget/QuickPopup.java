// Stand-in for razerdp.widget.QuickPopup (BasePopup 2.x, not served by any registry): a BasePopupWindow
// whose content is a layout id and whose behaviour comes from a QuickPopupConfig.
package razerdp.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Runs applyConfig once, in the constructor after delayInit, copying the config's gravity,
 * outside-touch, background and dismiss-listener settings and wiring each config click onto its
 * view, skipping ids that findViewById does not find.
 */
public class QuickPopup extends BasePopupWindow {
    private final int mLayoutId;
    private final QuickPopupConfig mConfig;

    public QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(context, 0, 0, true);
        mLayoutId = layoutId;
        mConfig = config != null ? config : QuickPopupConfig.generateDefault();
        delayInit();
        applyConfig();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(mLayoutId);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return mConfig.getShowAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return mConfig.getDismissAnimation();
    }

    public QuickPopupConfig getConfig() {
        return mConfig;
    }

    private void applyConfig() {
        setPopupGravity(mConfig.getGravity());
        setOutSideDismiss(mConfig.isDismissOnOutSideTouch());
        setOutSideTouchable(mConfig.isOutSideTouchable());
        if (mConfig.getBackgroundColor() != null) {
            setBackgroundColor(mConfig.getBackgroundColor());
        }
        setOnDismissListener(mConfig.getDismissListener());
        for (int i = 0; i < mConfig.getClicks().size(); i++) {
            int id = mConfig.getClicks().keyAt(i);
            QuickPopupConfig.ClickEntry entry = mConfig.getClicks().valueAt(i);
            View view = findViewById(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (entry.listener != null) {
                    entry.listener.onClick(v);
                }
                if (entry.dismissWhenClick) {
                    dismiss();
                }
            });
        }
    }
}
