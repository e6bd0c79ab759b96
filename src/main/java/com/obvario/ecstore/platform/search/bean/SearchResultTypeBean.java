package com.obvario.ecstore.platform.search.bean;

/** One sort tab of a search result list: its label and the sortType sent to the search. */
public class SearchResultTypeBean {
    private String name;
    /**
     * Both values are fixed at construction and have no setters, so a tab's sort order cannot
     * change.
     */
    private String sortType;

    public SearchResultTypeBean(String name, String sortType) {
        this.name = name;
        this.sortType = sortType;
    }

    public String getName() {
        return name;
    }

    public String getSortType() {
        return sortType;
    }
}
