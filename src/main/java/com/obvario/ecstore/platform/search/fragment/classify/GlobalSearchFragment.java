package com.obvario.ecstore.platform.search.fragment.classify;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;

/**
 * The goods of a category on the global (全球购, operate type 2) or selected-goods (精选好货,
 * operate type 1) home pages: the goods result list narrowed to the category.
 */
public class GlobalSearchFragment extends SearchAllGoodsResultFragment {

    /**
     * isGlobal: cross-border goods (operate type 2); isChoice: selected goods (operate type 1).
     * An empty sortType sorts by the default order.
     */
    public static GlobalSearchFragment newInstance(String keyword, String sortType, String navCategoryIds,
                                                   boolean isGlobal, boolean isChoice) {
        // isChoice gives 1 only when isGlobal is false. For example, isGlobal true gives 2,
        // isChoice true with isGlobal false gives 1, and both false gives 2.
        int type = isChoice && !isGlobal ? 1 : 2;
        Bundle args = SearchAllGoodsResultFragment.newInstance(type, keyword,
                TextUtils.isEmpty(sortType) ? "10" : sortType).getArguments();
        // putAll overwrites keys both bundles set with the second bundle's values. Both calls get
        // the same type.
        args.putAll(SearchAllGoodsResultFragment.newInstance(type, navCategoryIds, true).getArguments());
        GlobalSearchFragment fragment = new GlobalSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
