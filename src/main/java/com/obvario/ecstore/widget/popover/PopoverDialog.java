// A dialog showing a popover over the whole window (missing from the first commit; written from
// its subclass): the subclass gives the content for the bubble; a tap on the overlay closes the
// dialog.
package com.obvario.ecstore.widget.popover;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog filling the window with a PopoverContainer. The subclass supplies the bubble's content.
 */
public abstract class PopoverDialog extends Dialog {

    protected Context mContext;
    private final PopoverContainer mContainer;

    public PopoverDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new PopoverContainer(context);
        // This runs inside the constructor, before the subclass's fields are set, so the subclass
        // must not rely on them here. A null leaves the bubble empty.
        View content = getContentView(mContainer.getPopoverLayout());
        if (content != null) {
            mContainer.setContentView(content);
        }
        mContainer.setPopoverHandler(new PopoverContainer.PopoverHandler() {
            @Override
            public void onPopoverShow() {
            }

            @Override
            public void onPopoverDismiss() {
                // The dialog closes only after the container's fade-out, so a tap on the overlay
                // fades and then closes it.
                PopoverDialog.super.dismiss();
            }
        });
        setContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background so only the overlay's dimming shows, and a
            // full-window size so the overlay covers the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** The content of the bubble, made for the given popover layout. */
    public abstract View getContentView(PopoverLayout parent);

    public PopoverContainer getContainer() {
        return mContainer;
    }

    @Override
    public void show() {
        super.show();
        // With no anchor the bubble sits at the container's top padding, and its arrow x is -1.
        mContainer.show(null, true);
    }
}
