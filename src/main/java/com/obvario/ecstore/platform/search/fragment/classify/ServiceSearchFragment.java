package com.obvario.ecstore.platform.search.fragment.classify;

import android.os.Bundle;

import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;

/**
 * The service goods (operate type 3) of a category, opened from the category page of the service
 * home page: the goods result list narrowed to the category.
 */
public class ServiceSearchFragment extends SearchAllGoodsResultFragment {

    /**
     * The type 3 and the "10" sort are fixed. Only the keyword and the category ids vary.
     */
    public static ServiceSearchFragment newInstance(String keyword, String navCategoryIds) {
        Bundle args = SearchAllGoodsResultFragment.newInstance(3, keyword, "10").getArguments();
        // putAll overwrites keys both bundles set with the second bundle's values. Both calls pass
        // type 3, so they agree on it.
        args.putAll(SearchAllGoodsResultFragment.newInstance(3, navCategoryIds, true).getArguments());
        ServiceSearchFragment fragment = new ServiceSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
