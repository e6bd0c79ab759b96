// Stand-in for com.chad.library.adapter.base.provider.BaseItemProvider (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): draws one view type of a MultipleItemRvAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Context of the row being bound; set by the adapter before each convert. */
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    /** Binds item data at data index position. */
    public abstract void convert(V helper, T data, int position);
}
