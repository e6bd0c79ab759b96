// Keeps the subviews a view group drops so that the next group (or the same one) can take them
// again instead of building new ones (missing from the first commit; written from its callers,
// which share one controller among the rows of a list).
package com.obvario.ecstore.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One controller shared by many groups keeps a pool of dropped subviews. Pooled views have been
 * removed from their parent, so any group can add them.
 */
public class ReuseViewsController<V extends View, P extends ViewGroup> {

    /** What a view group tells the controller about its subviews. */
    public interface OnSubviewHandler<V extends View, P extends ViewGroup> {

        /** A new subview, when there is none to reuse. */
        V getSubviewNewInstance();

        /** Binds the subview at the index of the group. */
        void onLayout(P parent, V subview, int index);
    }

    private final ArrayList<V> mReusableViews = new ArrayList<>();

    /**
     * Gives the parent exactly count subviews, keeping the ones it has, taking kept ones before
     * building new ones and keeping the ones it no longer needs, then binds each of them.
     */
    @SuppressWarnings("unchecked")
    public void addSubviews(P parent, int count, OnSubviewHandler<V, P> handler) {
        // Children are trimmed from the end, so the first count children keep their places.
        while (parent.getChildCount() > count) {
            V subview = (V) parent.getChildAt(parent.getChildCount() - 1);
            parent.removeViewAt(parent.getChildCount() - 1);
            mReusableViews.add(subview);
        }
        while (parent.getChildCount() < count) {
            V subview = mReusableViews.isEmpty()
                    ? handler.getSubviewNewInstance()
                    : mReusableViews.remove(mReusableViews.size() - 1);
            parent.addView(subview);
        }
        // Every subview is bound again, reused or new, so onLayout must set all of a view's state.
        for (int i = 0; i < count; i++) {
            handler.onLayout(parent, (V) parent.getChildAt(i), i);
        }
    }
}
