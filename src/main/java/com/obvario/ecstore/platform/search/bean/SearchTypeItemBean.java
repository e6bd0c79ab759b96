package com.obvario.ecstore.platform.search.bean;

/** One section tab of the combined search page; its place in the list is the section's item type - 1. */
public class SearchTypeItemBean {
    /**
     * The tab's label, null until set.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
