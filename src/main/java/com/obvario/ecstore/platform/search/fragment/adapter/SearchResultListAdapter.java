/*
 * Renders the combined search page's mixed sections. Each SearchMultiItem is handed to the
 * provider registered for its item type. The adapter starts with no data, and every provider
 * receives the same fragment.
 */
package com.obvario.ecstore.platform.search.fragment.adapter;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.fragment.provider.SearchCountryProvider;
import com.obvario.ecstore.platform.search.fragment.provider.SearchGlobalProvider;
import com.obvario.ecstore.platform.search.fragment.provider.SearchGroupDiscountProvider;
import com.obvario.ecstore.platform.search.fragment.provider.SearchGroupProvider;
import com.obvario.ecstore.platform.search.fragment.provider.SearchHomeProvider;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

/**
 * The sections of the combined search page, one provider per item type: 1 shops, 2 group deals,
 * 3/4/5 goods of operate type 3/2/1.
 */
public class SearchResultListAdapter extends MultipleItemRvAdapter<SearchMultiItem, BaseViewHolderExt> {

    private final BaseFragment mFragment;

    public SearchResultListAdapter(BaseFragment fragment) {
        // The base adapter replaces null data with an empty list, so nothing shows until items are
        // supplied.
        super(null);
        this.mFragment = fragment;
        // finishInitialize calls registerItemProvider, so it must follow the assignment of
        // mFragment; called earlier, every provider would receive null.
        finishInitialize();
    }

    @Override
    protected int getViewType(SearchMultiItem item) {
        // The returned value must equal the view type of one registered provider; an item with any
        // other type has no provider to bind it.
        return item.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SearchHomeProvider(mFragment));
        mProviderDelegate.registerProvider(new SearchGroupProvider(mFragment));
        mProviderDelegate.registerProvider(new SearchGroupDiscountProvider(mFragment));
        mProviderDelegate.registerProvider(new SearchGlobalProvider(mFragment));
        mProviderDelegate.registerProvider(new SearchCountryProvider(mFragment));
    }
}
