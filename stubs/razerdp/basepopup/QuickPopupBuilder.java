// Stand-in for razerdp.basepopup.QuickPopupBuilder (BasePopup 2.x, not served by any registry): builds a
// QuickPopup from a layout id and a QuickPopupConfig, written from the app's callers.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

import razerdp.widget.QuickPopup;

public class QuickPopupBuilder {
    private final Context mContext;
    private int mLayoutId;
    private QuickPopupConfig mConfig = QuickPopupConfig.generateDefault();

    private QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        mConfig = config != null ? config : QuickPopupConfig.generateDefault();
        return this;
    }

    public QuickPopup build() {
        return new QuickPopup(mContext, mLayoutId, mConfig);
    }

    public QuickPopup show() {
        QuickPopup popup = build();
        popup.showPopupWindow();
        return popup;
    }

    public QuickPopup show(View anchorView) {
        QuickPopup popup = build();
        popup.showPopupWindow(anchorView);
        return popup;
    }
}
