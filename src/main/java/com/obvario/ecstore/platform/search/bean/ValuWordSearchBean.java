package com.obvario.ecstore.platform.search.bean;

/** One keyword suggestion of search/rest/auto (getSearchValuList) for the text typed so far. */
public class ValuWordSearchBean {
    private String keyword;
    /**
     * Has only a getter, so it stays 0 unless the reply sets it.
     */
    private int count;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCount() {
        return count;
    }
}
