// Stand-in for ExpandableLayout (library ExpandableLayout, not served by any registry): a
// FrameLayout that shows or hides its content when expanded or collapsed (no animation).
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Toggles visibility between GONE and VISIBLE and reports fraction 1 or 0 to the listener; unlike
 * the library, this stub ignores the animate flag and layout attributes, so it never animates.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        /** fraction 0 (collapsed) .. 1 (expanded); state is one of the STATE_ constants. */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 3;

    private boolean expanded;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, false);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
        if (listener != null) {
            listener.onExpansionUpdate(expand ? 1f : 0f, expand ? STATE_EXPANDED : STATE_COLLAPSED);
        }
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void toggle() {
        setExpanded(!expanded, true);
    }

    public float getExpansion() {
        return expanded ? 1f : 0f;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }
}
