// Stand-in for com.chad.library.adapter.base.loadmore.SimpleLoadMoreView (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): the adapter's default load-more row, a TextView built in code.
package com.chad.library.adapter.base.loadmore;

/**
 * Built in code here, unlike the library, which inflates its own layout.
 */
public final class SimpleLoadMoreView extends LoadMoreView {
}
