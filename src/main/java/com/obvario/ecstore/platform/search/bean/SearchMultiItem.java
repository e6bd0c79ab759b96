package com.obvario.ecstore.platform.search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One section of the combined search page: its item type (1 shops, 2 group deals, 3/4/5 goods of
 * operate type 3/2/1) picks the provider that draws it; module holds the search answer.
 */
public class SearchMultiItem implements MultiItemEntity {
    /**
     * All fields are final, so an item never changes after it is built; a different answer needs a
     * new item. getItemType picks the provider that draws it.
     */
    private final int itemType;
    private final SearchAllDataBean module;
    private final String keyword;

    public SearchMultiItem(int itemType, SearchAllDataBean module, String keyword) {
        this.itemType = itemType;
        this.module = module;
        this.keyword = keyword;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchAllDataBean getModule() {
        return module;
    }

    public String getKeyword() {
        return keyword;
    }
}
