package com.obvario.ecstore.platform.search.bean;

import java.util.List;

/**
 * Reply of cms-web/config/list (getSearchTypeList): config entries by key; the value of
 * "search_list_title" is a JSON list of SearchTypeItemBean, the section tabs of the search page.
 */
public class SearchTypeBean {
    private String code;
    private String message;
    /**
     * Null when never set. getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One config entry. */
    public static class DataBean {
        private String key;
        /**
         * Kept as raw text. For search_list_title it holds JSON that the reader parses, not this
         * class.
         */
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        // Setters: the JSON converter fills only fields that have one.
        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
