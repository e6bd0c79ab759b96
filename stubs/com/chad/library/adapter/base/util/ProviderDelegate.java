// Stand-in for com.chad.library.adapter.base.util.ProviderDelegate (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): the providers of a MultipleItemRvAdapter keyed by view type.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    /** Registers a provider; a later provider with the same viewType() replaces the earlier one. */
    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException("provider must not be null");
        }
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
