package com.obvario.ecstore.platform.search.fragment.classify;

import com.obvario.ecstore.platform.search.fragment.all.SearchAllHomeResultFragment;

/**
 * The shops (到家, delivered from a store) of a category, opened from the category page of the
 * supermarket, food and pharmacy home pages: the shop result list narrowed to the category.
 */
public class DaoJiaSearchFragment extends SearchAllHomeResultFragment {

    /**
     * The parent factory's instance is used only for its arguments and then discarded. Returning
     * this subclass matters because Android recreates a restored fragment from its class and
     * reapplies these arguments.
     */
    public static DaoJiaSearchFragment newInstance(String keyword, String navCategoryIds) {
        DaoJiaSearchFragment fragment = new DaoJiaSearchFragment();
        fragment.setArguments(SearchAllHomeResultFragment.newInstance(navCategoryIds, keyword, true).getArguments());
        return fragment;
    }
}
