// Posted when the soft keyboard opens or closes (missing from the first commit; written from its
// caller order.layout.RemarkLayout, which saves the remark once the keyboard hides). watch(Activity)
// installs the layout listener that posts it; base.activity.BaseActivity calls it.
package com.obvario.ecstore.widget.keyboad;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Event carrying whether the keyboard is now open.
 */
public class KeyboardVisibleEvent {

    /** Part of the window height the keyboard must cover to count as open. */
    private static final float MIN_KEYBOARD_SHARE = 0.15f;

    public final boolean isVisible;

    public KeyboardVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /** Posts a KeyboardVisibleEvent whenever the keyboard over this activity opens or closes. */
    public static void watch(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        // A one-element array, because the lambda must keep state between layouts. Each watch call
        // keeps its own.
        final boolean[] visible = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = root.getRootView().getHeight();
            // Open means the space below the visible frame exceeds 15% of the root height.
            // Example: root 2000, frame bottom 1200, 800 > 300, so open. A root height of 0 counts
            // as closed.
            boolean now = height > 0 && height - frame.bottom > height * MIN_KEYBOARD_SHARE;
            // An event is posted only on a change, not on every layout pass.
            if (now != visible[0]) {
                visible[0] = now;
                EventBus.getDefault().post(new KeyboardVisibleEvent(now));
            }
        });
    }
}
