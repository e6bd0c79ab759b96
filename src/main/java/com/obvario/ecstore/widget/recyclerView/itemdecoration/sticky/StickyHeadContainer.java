// The holder of a list's pinned header (missing from the first commit; written from its callers):
// it lies over the top of the list and StickyItemDecoration shows it while the list's header row
// of its kind has scrolled away.
package com.obvario.ecstore.widget.recyclerView.itemdecoration.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only the container. Callers put the header view inside it, and StickyItemDecoration only changes
 * its translationY and visibility.
 */
public class StickyHeadContainer extends FrameLayout {

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
