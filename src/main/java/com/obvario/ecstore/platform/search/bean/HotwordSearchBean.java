package com.obvario.ecstore.platform.search.bean;

import java.util.List;

/** Reply of getAdSource for the search page's ad code "search_hotword": the hot search words. */
public class HotwordSearchBean {
    /**
     * Has no setter, so code can only read it. Stays null unless the reply fills it.
     */
    private List<HotWord> search_hotword;

    public List<HotWord> getSearch_hotword() {
        return search_hotword;
    }

    /** One hot word ad. */
    public static class HotWord {
        private String content;
        private String linkUrl;

        public String getContent() {
            return content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
