// Stand-in for com.chad.library.adapter.base.MultipleItemRvAdapter (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): each view type is drawn by a registered BaseItemProvider.
// Subclasses register providers in registerItemProvider() and call finishInitialize() once.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;
    private SparseArray<BaseItemProvider> mItemProviders;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Creates the delegate and lets the subclass register its providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
    }

    /** View type of an item; must equal the viewType() of a registered provider. */
    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Provider click handlers are not bound in this stub, unlike the library, whose convert
        // also wires the provider's onClick and onLongClick to the row.
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = mItemProviders == null ? null : mItemProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException(getClass().getName() + ": no provider registered for view type "
                    + viewType + (mItemProviders == null ? " (finishInitialize() not called)" : ""));
        }
        return provider;
    }
}
