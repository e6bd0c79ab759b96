// Binds one page of a BannerViewPager to its data (missing from the first commit; written from its
// callers).
package com.obvario.ecstore.widget.viewpager.banner.callback;

import android.view.View;

/**
 * T is the type of one item in the list the pages are made from.
 */
public interface PageHelperListener<T> {

    /** Binds the page's view to the data at the index in the caller's list. */
    void bindView(View view, T data, int position);
}
